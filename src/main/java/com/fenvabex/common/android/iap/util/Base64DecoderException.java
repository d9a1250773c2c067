/*
 * Checked exception with only a no-argument and a message constructor, adding nothing else to
 * Exception.
 */
package com.fenvabex.common.android.iap.util;

public class Base64DecoderException extends Exception {
    public static final long serialVersionUID = 1L;

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
