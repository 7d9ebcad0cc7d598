/*
 * A store error: an Error whose code is one of the store's failure cases below, together with a
 * message.
 */
package com.ea.nimble.mtx;

/**
 * An error of the store.
 */
public class NimbleMTXError extends com.ea.nimble.Error {
    public enum Code {
        BILLING_NOT_AVAILABLE,
        TRANSACTION_PENDING,
        INVALID_SKU,
        UNRECOGNIZED_TRANSACTION_ID,
        TRANSACTION_NOT_RESUMABLE
    }

    public NimbleMTXError(Code code, String message) {
        super(code, message);
    }
}
