package com.lantavo.intlapp.utils;

import java.io.Closeable;
import java.io.IOException;

/** Closing without caring for the failure. */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the resource is given up either way
        }
    }
}
