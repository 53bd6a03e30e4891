package helper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/** Receives the location fixes of a LocationHelper; onLocationChanged is told each fix. */
public class LocationCallback extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        onLocationChanged(location);
    }

    protected void onLocationChanged(BDLocation location) {
    }
}
