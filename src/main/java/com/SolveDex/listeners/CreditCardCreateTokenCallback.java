package com.SolveDex.listeners;

import com.stripe.android.model.Token;

/**
 * Reports card tokenization: the created Token, or an error message.
 */
public interface CreditCardCreateTokenCallback {
    void onCreditCardCreateTokenSuccess(Token token);

    void onCreditCardCreateTokenError(String errorMessage);
}
