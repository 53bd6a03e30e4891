/*
 * Draws a QR code at 500 by 500 or a bar code at 600 by 120 from the content string on a worker
 * thread. It then posts a BitmapDisplayTask to the discount view's handler so the image view is
 * only touched on that handler's thread.
 */
package com.lantavo.en.latam.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import helper.BarCodeBitmaps;
import common.QrCodeBitmaps;

import logging.Logger;

class BitmapLoadTask implements Runnable {
    final String content;
    final DiscountView discountView;
    final boolean isQrCode;
    final ImageView imageView;

    BitmapLoadTask(DiscountView view, boolean isQrCode, String content, ImageView imageView) {
        discountView = view;
        this.isQrCode = isQrCode;
        this.content = content;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            bitmap = isQrCode
                    ? QrCodeBitmaps.create(content, 500, 500)
                    : BarCodeBitmaps.create(content, 600, 120);
            // Reached only when creation did not throw, so a failed render posts nothing and the
            // image view keeps whatever it showed before.
            discountView.handler.post(new BitmapDisplayTask(this, bitmap));
        } catch (Exception e) {
            // Every failure, including bad content, ends here with the message logged and no
            // rethrow.
            Logger.error(e.getMessage());
        }
    }
}
