package com.lantavo.en.latam.net.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A service offered for the flight, such as the limousine (row type 162). intro holds one line
 * per feature, separated by "\n".
 */
public class FlightServiceEntity implements MultiItemEntity {
    private final String serviceName;
    private final String serviceType;
    private final String price;
    private final String intro;

    public FlightServiceEntity(String serviceName, String serviceType, String price, String intro) {
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.price = price;
        this.intro = intro;
    }

    @Override
    public int getItemType() {
        return 162;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getPrice() {
        return price;
    }

    public String getIntro() {
        return intro;
    }
}
