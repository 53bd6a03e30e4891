package helper;

import android.graphics.Bitmap;

import com.lantavo.intlapp.utils.BarcodeUtils;

/**
 * Bar code (Code 128) images of a text.
 */
public final class BarCodeBitmaps {

    private BarCodeBitmaps() {
    }

    public static Bitmap create(String content, int width, int height) {
        return BarcodeUtils.encodeCode128(content, width, height);
    }
}
