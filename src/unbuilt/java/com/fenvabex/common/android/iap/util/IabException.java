package com.fenvabex.common.android.iap.util;

import c.b.t1.b.b.c.IabResult;

/**
 * IabException is a checked exception that carries an {@link IabResult}.
 */ 
public class IabException extends Exception {
    public IabResult mResult;
    
    /**
     * Delegates with a null cause.
     */
    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // r must not be null because its message is read here, and getMessage() then matches
        // getResult().message.
        super(r.message, cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result payload. */
    public IabResult getResult() { return mResult; }
}
