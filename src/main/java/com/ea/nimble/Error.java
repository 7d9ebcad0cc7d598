package com.ea.nimble;

/**
 * A Nimble error: an exception that carries the code saying what went wrong.
 */
public class Error extends Exception {
    public enum Code {
        MISSING_CALLBACK,
        NOT_AVAILABLE,
        SYNERGY_PURCHASE_VERIFICATION_FAILURE,
        INVALID_ARGUMENT,
        NETWORK_NO_CONNECTION
    }

    /**
     * Typed as any enum, so components can use their own codes; compare against the right enum
     * type.
     */
    private final Enum<?> mCode;

    public Error(Code code, String message) {
        this((Enum<?>) code, message);
    }

    /**
     * For errors of a component with codes of its own.
     */
    protected Error(Enum<?> code, String message) {
        super(message);
        mCode = code;
    }

    public Enum<?> getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Prints as, for example, Error(NOT_AVAILABLE): message.
        return "Error(" + mCode + "): " + getMessage();
    }
}
