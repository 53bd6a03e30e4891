/*
 * Builds a QR code or a Code 128 barcode bitmap from a text. DiscountView submits the task to
 * ThreadPoolHelper, and the task then posts a BitmapDisplayTask to that view's handler so that the
 * image is set on the handler's thread. The start time is carried along so the display can be
 * logged with it.
 */
package com.lantavo.en.latam.widget;

import logging.Logger;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantavo.intlapp.utils.BarcodeUtils;
import com.lantavo.intlapp.utils.QrCodeUtils;

/*package*/ class BitmapLoadTask implements Runnable {

    /*package*/ final DiscountView discountView;
    /*package*/ final boolean isQrCode;
    /*package*/ final String content;
    /*package*/ final ImageView imageView;
    /*package*/ final long startTime;

    /*package*/ BitmapLoadTask(DiscountView view, boolean isQrCode, String content, ImageView imageView
            , long startTime) {
        this.discountView = view;
        this.isQrCode = isQrCode;
        this.content = content;
        this.imageView = imageView;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap;
            // QR images are encoded at 500 by 500 pixels, and barcodes at 600 by 120.
            if(isQrCode) {
                bitmap = QrCodeUtils.createQrCode(content, 500, 500);
            } else {
                bitmap = BarcodeUtils.encodeCode128(content, 600, 120);
            }

            // The handler is taken from the view that created the task, so a detach of that view
            // removes this post before it runs.
            DiscountView.getHandler(discountView).post(new BitmapDisplayTask(this, bitmap));
        } catch (Exception e) {
            // A failure in encoding or posting is only logged, and the image view keeps what it
            // showed before.
            Logger.error(e.getMessage());
        }
    }
}
