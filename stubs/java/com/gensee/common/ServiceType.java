// Stand-in for the Gensee SDK's service types (the SDK is not served by any registry).
package com.gensee.common;

/**
 * The kind of Gensee room: a training room.
 */
public enum ServiceType {
    TRAINING
}
