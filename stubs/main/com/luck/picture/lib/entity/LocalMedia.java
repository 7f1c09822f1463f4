// Small replacement for the PictureSelector library (com.luck.picture.lib), written from the
// app's callers.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked photo or video: its file path and, when the picker compressed it, the compressed
 * file's path.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
