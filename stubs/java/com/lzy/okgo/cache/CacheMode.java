package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's cache modes (OkGo is not served by any registry). The app only asks for
 * NO_CACHE: every request goes to the network.
 */
public enum CacheMode {
    NO_CACHE
}
