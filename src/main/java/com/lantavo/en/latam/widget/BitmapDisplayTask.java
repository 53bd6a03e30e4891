/*
 * Sets a bitmap built by a BitmapLoadTask into that task's image view and logs the display with
 * the task's start time and code type. It runs on the handler of the owning DiscountView.
 */
package com.lantavo.en.latam.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantavo.en.latam.ktx.util.BiometricAnalytics;

/*package*/ class BitmapDisplayTask implements Runnable {

    /*package*/ final BitmapLoadTask loadTask;
    /*package*/ final Bitmap bitmap;

    /*package*/ BitmapDisplayTask(BitmapLoadTask task, Bitmap bitmap) {
        this.loadTask = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Barcodes are stretched with FIT_XY to fill the view, while QR images keep the view's
        // current scale type.
        if (!loadTask.isQrCode) {
            loadTask.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        loadTask.imageView.setImageBitmap(bitmap);
        BiometricAnalytics.logCodeShown(loadTask.startTime, loadTask.isQrCode);
    }
}
