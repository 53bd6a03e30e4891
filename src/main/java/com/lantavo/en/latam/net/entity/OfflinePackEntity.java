/*
 * A plain Serializable record describing one pack: an id, a path, a parameter string, a checksum
 * string and a length. It has getters and setters only, and it validates nothing.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class OfflinePackEntity implements Serializable {
    /**
     * A double, so a long byte count above 2^53 loses precision when widened into it; unset reads
     * 0.0.
     */
    private double fileLength;
    private String id;
    /**
     * Stored as given; nothing here computes the checksum or compares it against any file.
     */
    private String md5Str;
    private String param;
    private String path;

    public double getFileLength() {
        return fileLength;
    }

    public String getId() {
        return id;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public String getParam() {
        return param;
    }

    public String getPath() {
        return path;
    }

    public void setFileLength(double fileLength) {
        this.fileLength = fileLength;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
