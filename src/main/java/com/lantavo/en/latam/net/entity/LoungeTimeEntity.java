package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class LoungeTimeEntity implements Serializable {
    public static class TimeEntity implements Serializable {
        private List<String> mins;

        public List<String> getMins() {
            return mins;
        }

        public void setMins(List<String> mins) {
            this.mins = mins;
        }
    }
}
