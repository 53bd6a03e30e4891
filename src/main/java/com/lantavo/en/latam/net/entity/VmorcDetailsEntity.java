/*
 * A serializable holder of one vmorcId string, which stays null until setVmorcId is called.
 */
package com.lantavo.en.latam.net.entity;

import java.io.Serializable;

public class VmorcDetailsEntity implements Serializable {
    private String vmorcId;

    public String getVmorcId() {
        return vmorcId;
    }

    public void setVmorcId(String vmorcId) {
        this.vmorcId = vmorcId;
    }
}
