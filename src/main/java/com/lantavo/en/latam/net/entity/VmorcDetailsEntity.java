package com.lantavo.en.latam.net.entity;

public class VmorcDetailsEntity {
    private String vmorcId;

    public String getVmorcId() {
        return vmorcId;
    }

    public void setVmorcId(String vmorcId) {
        this.vmorcId = vmorcId;
    }
}
