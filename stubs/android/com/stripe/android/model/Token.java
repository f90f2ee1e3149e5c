/*
 * Stand-in for the Stripe Android SDK's Token (com.stripe:stripe-android); see ../Stripe.java. The
 * project reads only its id.
 */
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
