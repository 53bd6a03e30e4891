package com.lantavo.intlapp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logging.Logger;

/**
 * Unzips a zip file into a folder in the background; the listener, when given, hears whether it
 * worked. With overwrite, files already in the folder are replaced, else they are kept.
 */
public class UnzipTask {

    public interface OnUnzipListener {
        void onUnzipped(boolean success);
    }

    private final String zipPath;
    private final String targetDir;
    private final OnUnzipListener listener;
    private final boolean overwrite;

    public UnzipTask(String zipPath, String targetDir, OnUnzipListener listener, boolean overwrite) {
        this.zipPath = zipPath;
        this.targetDir = targetDir;
        this.listener = listener;
        this.overwrite = overwrite;
    }

    public void execute() {
        ThreadPoolHelper.submitTask(() -> {
            boolean success = unzip();
            if (listener != null) {
                ThreadPoolHelper.runOnMainThread(() -> listener.onUnzipped(success));
            }
        });
    }

    private boolean unzip() {
        File target = new File(targetDir);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // An entry must stay inside the target folder.
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else if (overwrite || !out.exists()) {
                    FileUtils.ensureDirectory(out.getParentFile());
                    // The zip stream stays open for the next entry.
                    try (OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Logger.error("unzip failed: " + e.getMessage());
            return false;
        }
    }
}
