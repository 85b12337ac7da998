// Stand-in for the CC video SDK's exception type (the SDK is not served by any registry): the
// download and player stand-ins report their failures with it, and the message says what went wrong.
package com.bokecc.sdk.mobile.exception;

/**
 * A failure reported by the CC SDK stand-in.
 */
public class HuodeException extends Exception {

    private int errorCode;

    public HuodeException(String message) {
        super(message);
    }

    public HuodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /** The SDK's error code, 0 when none. */
    public int getIntErrorCode() {
        return errorCode;
    }
}
