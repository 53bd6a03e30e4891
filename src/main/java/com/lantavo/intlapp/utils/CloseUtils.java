package com.lantavo.intlapp.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closes each given stream, ignoring failures (null entries are skipped). */
public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do: the stream is given up either way
            }
        }
    }
}
