/*
 * Reads a file in 10 MiB chunks into a SHA-1 digest and returns it as 40 lowercase hex characters,
 * or null if reading fails or SHA-1 is unavailable; the stream, once opened, is closed in finally.
 */
package com.lantavo.intlapp.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.lantavo.intlapp.utils.AppLogger;

public class FileDigest {

    /**
     * 计算指定文件的SHA-1值
     */
    public static String sha1Hex(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = new byte[1024 * 1024 * 10];
            int length;
            while ((length = fis.read(bytes)) > 0) {
                digest.update(bytes, 0, length);
            }

            // BigInteger drops leading zero bytes, so the hex string can be short; a digest
            // starting with 0x0a gives 39 characters, and one '0' is prepended to reach 40.
            StringBuilder builder = new StringBuilder(new BigInteger(1, digest.digest()).toString(16));
            int len = 40 - builder.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    builder.insert(0, "0");
                }
            }
            return builder.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            if (e.getMessage() != null) {
                AppLogger.logError(e.getMessage());
            }
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    if (e.getMessage() != null) {
                        AppLogger.logError(e.getMessage());
                    }
                }
            }
        }
    }
}
