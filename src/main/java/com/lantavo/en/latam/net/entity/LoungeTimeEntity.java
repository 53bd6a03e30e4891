package com.lantavo.en.latam.net.entity;

import java.util.List;

public class LoungeTimeEntity {
    public static class TimeEntity {
        private List<String> mins;

        public List<String> getMins() {
            return mins;
        }

        public void setMins(List<String> mins) {
            this.mins = mins;
        }
    }
}
