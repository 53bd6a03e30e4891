// Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which no registry here serves.
// ImageMedia: a picked image. compress() writes a copy no larger than 1 MiB (scaled down and JPEG
// re-encoded when the original is bigger) and keeps its path in getCompressPath(); removeExif() clears
// the location tags of that copy.
package com.bilibili.boxing.model.entity.impl;

import android.media.ExifInterface;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

public class ImageMedia extends BaseMedia {
    public static final long MAX_IMAGE_SIZE = 1024 * 1024;

    private String mCompressPath;
    private String mThumbnailPath;

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    public ImageMedia(File file) {
        super(String.valueOf(System.currentTimeMillis()), file.getAbsolutePath());
        setSize(String.valueOf(file.length()));
    }

    public boolean compress(ImageCompressor imageCompressor) {
        return compress(imageCompressor, MAX_IMAGE_SIZE);
    }

    public boolean compress(ImageCompressor imageCompressor, long maxSize) {
        if (imageCompressor == null || getPath() == null) {
            return false;
        }
        File source = new File(getPath());
        if (!source.isFile()) {
            return false;
        }
        if (source.length() <= maxSize) {
            mCompressPath = getPath();
            return true;
        }
        try {
            File out = imageCompressor.compress(source, maxSize);
            if (out == null) {
                return false;
            }
            mCompressPath = out.getAbsolutePath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void removeExif() {
        if (mCompressPath == null || mCompressPath.equals(getPath())) {
            return;
        }
        try {
            ExifInterface exif = new ExifInterface(mCompressPath);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, null);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, null);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, null);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, null);
            exif.saveAttributes();
        } catch (IOException ignored) {
            // not a file ExifInterface can rewrite: nothing to clear
        }
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public String getThumbnailPath() {
        return mThumbnailPath != null ? mThumbnailPath : getPath();
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.mThumbnailPath = thumbnailPath;
    }
}
