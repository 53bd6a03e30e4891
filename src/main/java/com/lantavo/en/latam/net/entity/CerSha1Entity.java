/*
 * Wraps a certificate entry in a data field. The outer object holds only the nested bean, and the
 * bean holds two strings as received.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class CerSha1Entity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The server's certificate file: its sha1 hash and where to download it.
     */
    public static class DataBean implements Serializable {
        /**
         * Kept as text exactly as given. Comparing it with a locally computed sha1 needs the same
         * hex encoding and letter case on both sides.
         */
        private String hash;
        private String url;

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
