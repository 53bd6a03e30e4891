/*
 * Holds one log entry as three strings, each returned as set.
 */
package com.lantavo.en.latam.net.entity;

/**
 * One collected log entry: when, a title and the content.
 */
public class LogInfoEntity {
    /**
     * The date is a string in whatever format the writer used. Nothing here parses it or orders
     * entries by it.
     */
    private String date;
    private String logTitle;
    private String logContent;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
}
