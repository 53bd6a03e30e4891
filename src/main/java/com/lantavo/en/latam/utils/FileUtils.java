package com.lantavo.en.latam.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** Text files by path (UTF-8). */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(String path) {
        return com.lantavo.intlapp.utils.FileUtils.readTextFromPath(path);
    }

    /** Replaces the file's content with the text; returns whether it was written. */
    public static boolean writeFile(String path, String content) {
        return com.lantavo.intlapp.utils.FileUtils.writeBytes(new File(path),
                content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8), true);
    }
}
