// Stand-in for the Baidu location / map SDK (com.baidu.location, com.baidu.mapapi), which no registry here
// serves.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
