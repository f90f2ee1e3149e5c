/*
 * Checked exception type with no fields, carrying only an optional detail message.
 */
package com.SolveDex.inAppBilling;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(final String s) {
        super(s);
    }
}
