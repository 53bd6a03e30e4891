/*
 * Stores two integer settings, locateFrequency and pushRadius, inside the Serializable nested
 * DataBean. The outer class declares no fields of its own and only serves as the type that
 * encloses DataBean.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class PushConfigEntity implements Serializable {
    public static class DataBean implements Serializable {
        private int locateFrequency;
        private int pushRadius;

        public int getLocateFrequency() {
            return locateFrequency;
        }

        public void setLocateFrequency(int locateFrequency) {
            this.locateFrequency = locateFrequency;
        }

        public int getPushRadius() {
            return pushRadius;
        }

        public void setPushRadius(int pushRadius) {
            this.pushRadius = pushRadius;
        }
    }
}
