// Stand-in for the CC video SDK's definition-query callback (the SDK is not served by any
// registry): Downloader.getDefinitionMap answers through it.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.util.HashMap;

/**
 * Receives the definitions (key to name) a video can be downloaded in, or why they are unknown.
 */
public interface OnProcessDefinitionListener {

    void onProcessDefinition(HashMap<Integer, String> definitions);

    void onProcessException(HuodeException e);
}
