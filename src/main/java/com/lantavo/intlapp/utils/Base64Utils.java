/*
 * Encodes bytes to standard Base64 text and decodes it back, working three bytes to four
 * characters at a time. Encoded output gets a space after every 15 groups, and the decoder skips
 * any character at or below a space before each group, so such output decodes again.
 */
package com.lantavo.intlapp.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64 编解码类
 */
public class Base64Utils {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Maps one Base64 character to its 6-bit value: uppercase gives 0 to 25, lowercase 26 to 51,
     * digits 52 to 61; padding counts as 0 so it adds no bits, and any other character throws.
     */
    private static int decodeSextet(char byteCode) {
        switch (byteCode) {
            case '=':
                return 0;
            case '+':
                return 62;
            case '/':
                return 63;
            default:
                break;
        }
        if ('A' <= byteCode && byteCode <= 'Z') {
            return byteCode - 65;
        }
        if ('a' <= byteCode && byteCode <= 'z') {
            return byteCode - 71;
        }
        if ('0' <= byteCode && byteCode <= '9') {
            return byteCode + 4;
        }
        throw new RuntimeException("unexpected code: " + byteCode);
    }

    private static void decodeInto(String s, OutputStream decoded)
            throws IOException {
        int i = 0;
        int imax = s.length();
        while (true) {
            // Whitespace is skipped only between groups, so every group must be four characters
            // with nothing inside it.
            while (i < imax && s.charAt(i) <= ' ') {
                i++;
            }
            if (i == imax) {
                break;
            }
            // Packs four sextets into one 24-bit word; 'TWFu' gives 0x4D616E, written as bytes
            // 0x4D, 0x61, 0x6E.
            int word = decodeSextet(s.charAt(i)) << 18
                    | decodeSextet(s.charAt(i + 1)) << 12
                    | decodeSextet(s.charAt(i + 2)) << 6
                    | decodeSextet(s.charAt(i + 3));
            decoded.write(word >> 16 & 0xff);
            // An '=' in the third position means the group held one byte, so decoding ends after
            // it; an '=' in the fourth means two bytes. Any text after a padded group is ignored.
            if (s.charAt(i + 2) == '=') {
                break;
            }
            decoded.write(word >> 8 & 0xff);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            decoded.write(word & 0xff);
            i += 4;
        }
    }

    public static byte[] decode(String encoded) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            decodeInto(encoded, output);
        } catch (IOException ex) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = output.toByteArray();
        try {
            output.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex);
        }
        return decodedBytes;
    }

    public static String encode(byte[] in) {
        int iLen = in.length;
        // Only a capacity hint; the real length is four characters per started three-byte group
        // plus the spaces.
        int oDataLen = iLen * 3 / 2;
        StringBuilder out = new StringBuilder(oDataLen);
        int i2 = 0;
        int octetCount = 0;
        while ((i2 + 2) < iLen) {
            int val = ((0xff & (int) in[i2]) << 16) +
                    ((0xff & (int) in[i2 + 1]) << 8) +
                    (0xff & (int) in[i2 + 2]);
            out.append(ALPHABET[(val >> 18) & 0x3f]);
            out.append(ALPHABET[(val >> 12) & 0x3f]);
            out.append(ALPHABET[(val >> 6) & 0x3f]);
            out.append(ALPHABET[val & 0x3f]);
            i2 += 3;
            octetCount++;
            // 每15组输出一个空格
            if (octetCount >= 15) {
                out.append(' ');
                octetCount = 0;
            }
        }
        // Leftover bytes: two remaining give three characters and one '=', one remaining gives two
        // characters and '=='; zero adds nothing, so empty input returns an empty string.
        if ((i2 + 2) == iLen) {
            int val = ((0xff & (int) in[i2]) << 16) +
                    ((0xff & (int) in[i2 + 1]) << 8);
            out.append(ALPHABET[(val >> 18) & 0x3f]);
            out.append(ALPHABET[(val >> 12) & 0x3f]);
            out.append(ALPHABET[(val >> 6) & 0x3f]);
            out.append("=");
        } else if ((i2 + 1) == iLen) {
            int val = (0xff & (int) in[i2]) << 16;
            out.append(ALPHABET[(val >> 18) & 0x3f]);
            out.append(ALPHABET[(val >> 12) & 0x3f]);
            out.append("==");
        }
        return out.toString();
    }
}
