package com.lantavo.intlapp.utils;

import java.io.File;

/** Deletes a file, or a folder with everything in it. */
public final class FileDeleteUtils {

    private FileDeleteUtils() {
    }

    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        FileUtils.deleteFile(file);
    }
}
