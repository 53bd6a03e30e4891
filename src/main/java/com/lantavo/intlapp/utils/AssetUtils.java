package com.lantavo.intlapp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/** Copies files shipped in the app's assets. */
public final class AssetUtils {

    private AssetUtils() {
    }

    /**
     * Copies each named asset into the folder (same file name), replacing what is there. An asset
     * that cannot be copied is skipped; returns how many were copied.
     */
    public static int copyAssetFiles(Context context, String destDir, List<String> fileNames) {
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return 0;
        }
        int copied = 0;
        for (String name : fileNames) {
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(new File(dir, new File(name).getName()))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                copied++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copied;
    }
}
