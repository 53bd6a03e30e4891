package common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantavo.intlapp.utils.QrCodeUtils;

/**
 * QR code images of a text.
 */
public final class QrCodeBitmaps {

    private QrCodeBitmaps() {
    }

    /** The QR code of the text, in the given size (px). */
    public static Bitmap create(String content, int width, int height) {
        return QrCodeUtils.createQrCode(content, width, height);
    }

    /** Shows the QR code of the text in the image view. */
    public static void show(String content, ImageView imageView) {
        QrCodeUtils.showQrCode(content, imageView, null);
    }

    public static void display(String content, ImageView imageView) {
        show(content, imageView);
    }
}
