// Stand-in for the Album library's callback (the Album on the registry is a support-library build
// that cannot load beside AndroidX, so the app gets this replacement).
package com.yanzhenjie.album;

import androidx.annotation.NonNull;

/**
 * Receives what an Album request produced: the chosen files, a photo path, or a cancel message.
 */
public interface Action<T> {

    void onAction(@NonNull T result);
}
