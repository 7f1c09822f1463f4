/*
 * Builds the app's cache paths once, from the application context's cache folder, and turns a path
 * string into a File only when it names an existing regular file.
 */
package com.mm.michat.utils;

import com.mm.michat.app.MiChatApplication;

import java.io.File;

/**
 * Where the app keeps the files it downloads, under its cache folder, and path to file lookups.
 */
public class FileUtil {

    /**
     * Computed when the class first loads, so the application context must already be available by
     * then; every directory below hangs off this one root.
     */
    private static final String ROOT_DIR = MiChatApplication.getContext().getCacheDir().getAbsolutePath() + "/";

    /** Downloaded voice clips (users' voice intros); ends with "/". */
    public static final String SOUND_DIR = ROOT_DIR + "sound/";

    /** The short-video player's cache; ends with "/". */
    public static final String cachePath = ROOT_DIR + "video/";

    /** The file at path, or null when path is empty or names no file. */
    public static File toFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        // A directory or a missing path also yields null, so callers only get a file they can
        // read.
        return file.isFile() ? file : null;
    }
}
