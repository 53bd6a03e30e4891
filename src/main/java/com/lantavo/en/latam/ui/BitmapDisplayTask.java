/*
 * Puts a bitmap built off the main thread into the image view of the load task that made it,
 * running on the discount view's handler thread.
 */
package com.lantavo.en.latam.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapDisplayTask implements Runnable{
    final Bitmap bitmap;
    final BitmapLoadTask loadTask;

    BitmapDisplayTask(BitmapLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Only bar codes are stretched to fill the view; QR codes keep the scale type the layout
        // gave them.
        if (!loadTask.isQrCode) {
            loadTask.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        loadTask.imageView.setImageBitmap(bitmap);
    }
}
