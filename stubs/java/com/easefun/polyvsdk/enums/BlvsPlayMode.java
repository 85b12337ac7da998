// Stand-in for the Polyv video SDK's play-mode enum (the SDK is not served by any registry): the
// screen orientation a player opens in.
package com.easefun.polyvsdk.enums;

/**
 * The player's orientation, with its code.
 */
public enum BlvsPlayMode {
    landScape(3),
    portrait(4);

    private final int code;

    BlvsPlayMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The mode of the code, or null for an unknown code.
     */
    public static BlvsPlayMode getPlayMode(int code) {
        for (BlvsPlayMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
