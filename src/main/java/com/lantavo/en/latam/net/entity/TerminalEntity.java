/*
 * Holds a list of DataBean entries under cipList and a list of plain note strings. The outer
 * object and each entry start empty and are filled only through setters, with no checks. Every
 * DataBean field is a string, including businessHour and terminal, so this class neither parses
 * nor validates them.
 */
package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * Fast pass stations of an airport and the notes shown above them.
 */
public class TerminalEntity {
    /**
     * Both lists are returned by reference, and either may be null when it was never set.
     */
    private List<DataBean> cipList;
    private List<String> notes;

    public List<DataBean> getCipList() {
        return cipList;
    }

    public void setCipList(List<DataBean> cipList) {
        this.cipList = cipList;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    /**
     * One fast pass station.
     */
    public static class DataBean {
        private String networkCode;
        private String stationName;
        private String terminal;
        private String depTypeDesc;
        /**
         * Holds one string per entry, not a list of time ranges.
         */
        private String businessHour;

        public String getNetworkCode() {
            return networkCode;
        }

        public void setNetworkCode(String networkCode) {
            this.networkCode = networkCode;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getDepTypeDesc() {
            return depTypeDesc;
        }

        public void setDepTypeDesc(String depTypeDesc) {
            this.depTypeDesc = depTypeDesc;
        }

        public String getBusinessHour() {
            return businessHour;
        }

        public void setBusinessHour(String businessHour) {
            this.businessHour = businessHour;
        }
    }
}
