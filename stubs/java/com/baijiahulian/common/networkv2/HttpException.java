// Stand-in for the BaiJiaYun SDK's network error (the SDK is not served by any registry).
package com.baijiahulian.common.networkv2;

/**
 * A failed request of the BaiJiaYun SDK, with its code.
 */
public class HttpException extends Exception {

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
