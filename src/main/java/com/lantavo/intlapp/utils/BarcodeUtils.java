/*
 * Renders text as a Code 128 barcode bitmap with ZXing, turning each set module of the bit matrix
 * into a black pixel and every other module into white.
 */
package com.lantavo.intlapp.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

import com.lantavo.intlapp.utils.AppLogger;

/**
 * 条形码工具
 */
public class BarcodeUtils {

    /**
     * Encodes with UTF-8 as the character-set hint; any encoding or bitmap failure is logged and
     * yields null instead of throwing.
     */
    public static Bitmap encodeCode128(String code, int codeWidth, int codeHeight) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new MultiFormatWriter().encode(code,BarcodeFormat.CODE_128, codeWidth, codeHeight, hints);
            return toBitmap(bitMatrix);
        } catch (Exception e) {
            AppLogger.logInfo(e.getMessage());
        }
        return null;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Rows are laid out row-major, so module (x, y) lands at index y * width + x; for
                // a 200-wide matrix, (3, 2) goes to 403.
                pixels[offset + x] = matrix.get(x, y) ?
                        0xFF000000 : 0xFFFFFFFF;
            }
        }
        return createArgbBitmap(width, height, pixels);
    }

    private static Bitmap createArgbBitmap(int width, int height, int[] pixels) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }
}
