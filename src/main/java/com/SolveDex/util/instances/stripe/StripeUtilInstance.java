/*
 * Turns a Stripe Card into a token through the Stripe Android SDK and reports the result to a
 * CreditCardCreateTokenCallback. A valid card goes to the asynchronous network call, and its
 * success or error is forwarded. An invalid card instead gets one message, chosen by checking the
 * number, then the expiry date, then the CVC.
 */
package com.SolveDex.util.instances.stripe;

import android.content.Context;

import com.SolveDex.listeners.CreditCardCreateTokenCallback;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no state, so one shared instance built by the injected no-argument constructor can serve
 * every caller.
 */
@Singleton
public class StripeUtilInstance {

    @Inject
    public StripeUtilInstance() {

    }

    /**
     * stripeToken is handed to the Stripe constructor as its key, not used as a card token. A null
     * card returns without invoking the callback at all.
     */
    public void createCreditCardTokenAndContinueWithLogic(Context context, Card cardToSave, String stripeToken,
                                                          final CreditCardCreateTokenCallback creditCardCreateTokenCallback) {

        if (cardToSave != null) {
            // The branches below report only the first failing check. A card with both a bad
            // number and a bad CVC reports just the number.
            if (cardToSave.validateCard()) {
                new Stripe(context, stripeToken).createToken(
                        cardToSave,
                        new TokenCallback() {
                            public void onSuccess(Token token) {

                                if (creditCardCreateTokenCallback != null) {
                                    creditCardCreateTokenCallback.onCreditCardCreateTokenSuccess(token);
                                }

                            }

                            // Only the exception's localized message reaches the callback.
                            public void onError(Exception error) {

                                if (creditCardCreateTokenCallback != null) {
                                    creditCardCreateTokenCallback.onCreditCardCreateTokenError(error.getLocalizedMessage());
                                }

                            }
                        }
                );
            } else if (!cardToSave.validateNumber()) {
                if (creditCardCreateTokenCallback != null) {
                    creditCardCreateTokenCallback.onCreditCardCreateTokenError("The card number that you entered is invalid");
                }
            } else if (!cardToSave.validateExpiryDate()) {
                if (creditCardCreateTokenCallback != null) {
                    creditCardCreateTokenCallback.onCreditCardCreateTokenError("The expiration date that you entered is invalid");
                }
            } else if (!cardToSave.validateCVC()) {
                if (creditCardCreateTokenCallback != null) {
                    creditCardCreateTokenCallback.onCreditCardCreateTokenError("The CVC code that you entered is invalid");
                }
            } else {
                // Reached when the number, expiry and CVC each pass on their own but the card as a
                // whole still fails validation.
                if (creditCardCreateTokenCallback != null) {
                    creditCardCreateTokenCallback.onCreditCardCreateTokenError("The card details that you entered are invalid");
                }
            }
        }

    }
}
