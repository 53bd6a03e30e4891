/*
 * Runs one pick per launch: onCreate sends a content request, and onActivityResult copies the
 * chosen stream into a cache file, returns its path as a one-element list and finishes whatever
 * the outcome.
 */
package com.lantavo.intlapp.modules.boxing.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import logging.Logger;
import media.picker.core.MediaPicker;

/**
 * The image picker: it asks the system for an image, copies it into the app's cache and hands its
 * path back (MediaPicker.getResult reads it). Cancelling returns no result.
 */
public class BoxingActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the picker is already open and its result still
        // arrives here, so asking again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && uri != null) {
            // The timestamp keeps successive picks apart; the name ends in .jpg whatever the
            // image's real type.
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes both streams before the catch runs, so the partly written
            // file can be deleted there.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(MediaPicker.EXTRA_RESULT, paths));
            } catch (Exception e) {
                Logger.error("pick failed: " + e.getMessage());
                file.delete();
                // RESULT_FIRST_USER lets the caller tell a failed copy from a cancel, which leaves
                // the default RESULT_CANCELED.
                setResult(RESULT_FIRST_USER);
            }
        }
        finish();
    }
}
