// Stand-in for the CC video SDK's exception type (the SDK is not served by any registry): the
// download stand-in reports its failures with it, and the message says what went wrong.
package com.bokecc.sdk.mobile.exception;

/**
 * A failure reported by the CC SDK stand-in.
 */
public class HuodeException extends Exception {

    public HuodeException(String message) {
        super(message);
    }
}
