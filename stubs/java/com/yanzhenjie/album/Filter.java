// Stand-in for the Album library's filter (the Album on the registry is a support-library build
// that cannot load beside AndroidX, so the app gets this replacement).
package com.yanzhenjie.album;

/**
 * Decides whether an item is left out; true means filtered out.
 */
public interface Filter<T> {

    boolean filter(T attributes);
}
