/*
 * Holds a Serializable list under data whose element type, Remind, declares no fields, so each
 * entry carries no values of its own.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;
import java.util.List;

public class RewardRemindEntity implements Serializable {
    private List<RewardRemindEntity.Remind> data;

    public List<RewardRemindEntity.Remind> getData() {
        return data;
    }

    public void setData(List<RewardRemindEntity.Remind> data) {
        this.data = data;
    }

    public static class Remind implements Serializable {
    }
}
