// Stand-in for the Album library's file record (the Album on the registry is a support-library
// build that cannot load beside AndroidX, so the app gets this replacement).
package com.yanzhenjie.album;

/**
 * One chosen image, as a readable file on this device.
 */
public class AlbumFile {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
