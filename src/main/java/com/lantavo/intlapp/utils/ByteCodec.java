package com.lantavo.intlapp.utils;

import java.nio.charset.StandardCharsets;

/**
 * Bytes to and from text: hexadecimal strings, and UTF-8 text.
 */
public final class ByteCodec {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ByteCodec() {
    }

    /** The bytes a hexadecimal string stands for ("0aff" gives {0x0a, 0xff}). */
    public static byte[] toBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The bytes as hexadecimal text, or read as UTF-8 text. */
    public static String toText(byte[] bytes, boolean asHex) {
        if (!asHex) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[2 * i + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
