// Stand-in for bilibili's boxing media picker (com.bilibili.boxing), which no registry here serves.
// BaseMedia: a picked file: its id, path and size in bytes.
package com.bilibili.boxing.model.entity;

import java.io.File;

public abstract class BaseMedia {
    protected String mId;
    protected String mPath;
    protected String mSize;

    public BaseMedia(String id, String path) {
        this.mId = id;
        this.mPath = path;
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public long getSize() {
        if (mSize != null) {
            try {
                return Long.parseLong(mSize);
            } catch (NumberFormatException ignored) {
                // falls through to the file's length
            }
        }
        return mPath == null ? 0 : new File(mPath).length();
    }

    public void setSize(String size) {
        this.mSize = size;
    }
}
