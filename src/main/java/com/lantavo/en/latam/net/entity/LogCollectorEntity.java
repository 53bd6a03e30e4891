package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * The log entries cached under one file name.
 */
public class LogCollectorEntity {
    private List<LogInfoEntity> logs;

    public List<LogInfoEntity> getLogs() {
        return logs;
    }

    public void setLogs(List<LogInfoEntity> logs) {
        this.logs = logs;
    }
}
