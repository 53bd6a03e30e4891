/*
 * Turns text into QR code bitmaps with ZXing at the highest error-correction level and shows them
 * in an ImageView. loadQrCodeInto encodes and sets the image on the calling thread. showQrCode and
 * showQrCodeStyled pass defaults to showQrCodeFull, which encodes on a task submitted through
 * ThreadUtils and posts the result back to the main thread. Optionally a diagonal line is drawn
 * across a copy of the code. A caller-supplied callback hears onStart before encoding and
 * onComplete after the image is set.
 */
package com.lantavo.intlapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

import com.lantavo.intlapp.utils.AppLogger;

/**
 * 绘制二维码工具类
 */
@SuppressWarnings("SuspiciousNameCombination")
public class QrCodeUtils {

    /**
     * Draws on a mutable ARGB copy so the source stays unchanged; the line runs from the
     * bottom-left corner to the top-right.
     */
    public static Bitmap drawDiagonalLine(Bitmap src, int color, int lineWith) {
        Bitmap disableBit = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(disableBit);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(lineWith);
        canvas.drawLine(0, disableBit.getHeight(), disableBit.getWidth(), 0, paint);
        return disableBit;
    }

    /**
     * Uses a fixed 500 by 500 size; empty content returns without calling the callback, and any
     * exception is logged, after which onComplete is skipped.
     */
    public static void loadQrCodeInto(String content, @NonNull ImageView imageView, QrCodeCallback callback) {
        try {
            int size = 500;
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (callback != null) {
                callback.onStart();
            }
            Bitmap bitmap = createQrCode(content, size, size);
            imageView.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onComplete();
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                AppLogger.logInfo(e.getMessage());
            }
        }
    }

    /**
     * 生成二维码 Bitmap
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        // A margin of -1 leaves ZXing's default quiet zone in place.
        return createQrCodeWithMargin(url, width, height, -1);
    }

    /**
     * 生成二维码
     *
     * @param margin 二维码边界空白大小，负数时不设置
     */
    public static Bitmap createQrCodeWithMargin(String url, int width, int height, int margin) {
        try {
            // Null or empty text returns null; only WriterException is caught below, so other
            // failures reach the caller.
            if (url == null || "".equals(url) || url.length() < 1) return null;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            if (margin >= 0) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Each pixel (x, y) is stored at y * width + x, black for a set module and white
            // otherwise.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            if (e.getMessage() != null) {
                AppLogger.logInfo(e.getMessage());
            }
            return null;
        }
    }

    /**
     * Runs on the main thread: sets the image, then reports completion.
     */
    private static void applyBitmap(ImageView imageView, Bitmap bitmap, QrCodeCallback cb) {
        imageView.setImageBitmap(bitmap);
        if (cb != null) {
            cb.onComplete();
        }
    }

    /**
     * Same steps as applyBitmap, used for the path without the diagonal line.
     */
    private static void applyBitmapNow(ImageView imageView, Bitmap bitmap, QrCodeCallback cb) {
        imageView.setImageBitmap(bitmap);
        if (cb != null) {
            cb.onComplete();
        }
    }

    private static void encodeAndShow(QrCodeCallback callback, String code, int margin,
                                      boolean showAlpha, int alphaColor, int lineWidth,
                                      ImageView iv) {
        // Runs on the worker task, so onStart is called off the main thread while onComplete is
        // posted to it.
        try {
            if (callback != null) {
                callback.onStart();
            }
            int size = 500;
            Bitmap bitmap = QrCodeUtils.createQrCodeWithMargin(code, size, size, margin);
            // If encoding returned null, the copy here throws and the catch logs it, so onComplete
            // is never reached; without the line, a null bitmap is set and onComplete still runs.
            if (showAlpha) {
                Bitmap alphaBitmap = QrCodeUtils.drawDiagonalLine(bitmap, alphaColor, lineWidth);
                ThreadUtils.runOnMainThread(() -> applyBitmap(iv, alphaBitmap, callback));
            } else {
                ThreadUtils.runOnMainThread(() -> applyBitmapNow(iv, bitmap, callback));
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                AppLogger.logError(e.getMessage());
            }
        }
    }


    public static void showQrCode(String content, ImageView iv, QrCodeCallback callback) {
        // No line, white line color, zero width and margin -1 for ZXing's default.
        showQrCodeStyled(content, iv, false, Color.WHITE, 0, callback);
    }

    public static void showQrCodeStyled(String code, ImageView iv, boolean showAlpha,
                                        @ColorInt int alphaColor, int lineWidth,
                                        QrCodeCallback callback) {
        showQrCodeFull(code, iv, showAlpha, alphaColor, lineWidth, callback, -1);
    }

    public static void showQrCodeFull(String code, ImageView iv, boolean showAlpha, @ColorInt int alphaColor, int lineWidth, QrCodeCallback callback, int margin) {
        // A null view or empty text returns before any task is submitted, so no callback fires.
        if (iv == null || TextUtils.isEmpty(code)) {
            return;
        }
        ThreadUtils.submitTask(() ->
                encodeAndShow(callback, code, margin, showAlpha, alphaColor, lineWidth, iv));
    }

    public interface QrCodeCallback {

        void onStart();

        void onComplete();
    }

}
