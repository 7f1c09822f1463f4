// Small replacement for the PictureSelector library (com.luck.picture.lib), written from the
// app's callers.
package com.luck.picture.lib.config;

/**
 * Keys of the picker's result.
 */
public final class PictureConfig {
    /** The result Intent's extra holding the picked media, an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
