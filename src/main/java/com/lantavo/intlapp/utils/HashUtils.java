/*
 * Computes the SHA-256 digest of a string's UTF-8 bytes as lowercase hex. Null or empty input
 * gives an empty string instead of a hash.
 */
package com.lantavo.intlapp.utils;

import android.text.TextUtils;

import com.lantavo.intlapp.utils.AppLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static String digestHex(String string, String algorithm) {
        StringBuilder result = new StringBuilder();
        // Skipping empty input means even "" does not get its digest; the caller gets "".
        if (!TextUtils.isEmpty(string)) {
            byte[] bytes;
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(string.getBytes(StandardCharsets.UTF_8));
                bytes = md.digest();
                for (byte b : bytes) {
                    // Masks to 0..255 so a negative byte such as -1 becomes 255 and prints as
                    // "ff".
                    int v = b & 0xFF;
                    String str = Integer.toHexString(v);
                    // Pads single-digit values, so 0x0a becomes "0a"; SHA-256 always yields 64 hex
                    // characters.
                    if (str.length() == 1) {
                        result.append('0');
                    }
                    result.append(str);
                }
                return result.toString();
            } catch (NoSuchAlgorithmException e) {
                AppLogger.d(e.getMessage());
            }
        }
        return result.toString();
    }

    public static String sha256(String string) {
        return digestHex(string, "SHA-256");
    }
}
