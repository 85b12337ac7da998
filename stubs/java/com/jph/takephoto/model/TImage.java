// Stand-in for the TakePhoto library's image record (the library is not served by any registry).
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * One image: where it came from and, once compressed, where its compressed copy is.
 */
public class TImage implements Serializable {

    /**
     * Where the original came from.
     */
    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final FromType fromType;
    private String compressPath;

    private TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
