package com.lantavo.intlapp.utils;

/**
 * One-way encodings for the older account calls: passwords are sent as their SHA-256 digest, and
 * request signatures are SHA-256 digests (see {@link HashUtils}).
 */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    /** The password as the older account calls take it: its SHA-256 digest in hex. */
    public static String encrypt(String password) {
        return HashUtils.sha256(password == null ? "" : password);
    }

    /** The SHA-256 digest of text, in hex. */
    public static String hash(String text) {
        return HashUtils.sha256(text == null ? "" : text);
    }
}
