package com.lantavo.intlapp.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Image compression.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The image as a JPEG of at most the given size in bytes: the quality goes down step by step,
     * then the image is halved in size, until it fits.
     */
    public static byte[] compressToMaxSize(byte[] source, long maxByteSize) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
        if (bitmap == null) {
            throw new IOException("Not an image");
        }
        int quality = 100;
        byte[] result = compress(bitmap, quality);
        while (result.length > maxByteSize) {
            if (quality > 10) {
                quality -= 10;
            } else {
                int width = bitmap.getWidth() / 2;
                int height = bitmap.getHeight() / 2;
                if (width < 1 || height < 1) {
                    break;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            result = compress(bitmap, quality);
        }
        return result;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
