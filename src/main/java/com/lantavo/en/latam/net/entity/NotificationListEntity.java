package com.lantavo.en.latam.net.entity;

import java.util.List;

/**
 * One page of the member's notifications; total (as text) is the number of all notifications.
 */
public class NotificationListEntity {
    private String total;
    private List<Notification> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<Notification> getList() {
        return list;
    }

    public void setList(List<Notification> list) {
        this.list = list;
    }
}
