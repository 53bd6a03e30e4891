/*
 * Builds canonical File objects from paths and sets owner-only read, write and execute on each
 * resolved file; checked exceptions from canonicalization are rethrown undeclared.
 */
package com.lantavo.intlapp.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class SafeFileUtils {

    public static boolean containsWildcard(String path) {
        return !TextUtils.isEmpty(path) && path.contains("*");
    }

    public static String sanitizeName(String name) {
        if (name == null) {
            return null;
        }
        // Removes every '/' first, then every '..': "../a/b" becomes "..ab" and then "ab".
        return name.replace("/", "").replace("..", "");
    }

    public static File resolveChildFile(File parent, String child) throws IOException {
        File file = new File(parent, sanitizeName(child)).getCanonicalFile();
        makeAccessible(file);
        return file;
    }

    public static File getSafeFile(String path) {
        try {
            File file = new File(path).getCanonicalFile();
            makeAccessible(file);
            return file;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static File getSafeChildFile(String parentPath, String childName) {
        try {
            File file = new File(parentPath, childName).getCanonicalFile();
            makeAccessible(file);
            return file;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void makeAccessible(File file) {
        if (file != null) {
            // Passing true as ownerOnly limits each change to the owner; the boolean results are
            // ignored.
            file.setExecutable(true, true);
            file.setWritable(true, true);
            file.setReadable(true, true);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception such as IOException escape without a throws
        // clause; the declared return is never reached.
        throw (T) thrown;
    }
}
