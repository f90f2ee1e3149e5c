/*
 * Stand-in for the Stripe Android SDK's client (com.stripe:stripe-android), whose createToken posts the
 * card to Stripe's own servers, which are outside this host. Written from this project's one caller
 * (util/instances/stripe/StripeUtilInstance.java), which hands it only cards that pass the Card checks:
 * it refuses a secret or empty key as the SDK does, and answers later on the main thread with a new
 * card token id ("tok_" + 24 characters); the card number never leaves the device. The Parse
 * replacement's billing functions take any token id.
 */
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty() || publishableKey.startsWith("sk_")) {
            throw new IllegalArgumentException("Invalid Publishable Key");
        }
    }

    public void createToken(final Card card, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = "tok_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                callback.onSuccess(new Token(id));
            }
        });
    }
}
