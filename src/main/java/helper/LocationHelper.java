package helper;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** The device location through the map SDK's location client. */
public class LocationHelper {
    /** The value the SDK gives for latitude and longitude when it has no fix. */
    public static final double DEFAULT_LOCATION = 4.9E-324;

    private final LocationClient client;

    public LocationHelper(Context context) {
        client = new LocationClient(context.getApplicationContext());
        client.setLocOption(getDefaultOption());
    }

    /** High accuracy, GPS on, bd09ll coordinates, one fix per request (scan span 0). */
    public LocationClientOption getDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setOpenGps(true);
        option.setIsNeedAddress(false);
        return option;
    }

    public LocationClientOption getOption() {
        return client.getLocOption();
    }

    public void setOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void registerListener(LocationCallback callback) {
        client.registerLocationListener(callback);
    }

    public void unregisterListener(LocationCallback callback) {
        client.unRegisterLocationListener(callback);
    }

    public void removeCallback(LocationCallback callback) {
        client.unRegisterLocationListener(callback);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void stopLocating() {
        client.stop();
    }

    /** Registers the callback and asks for a fix (starting the client when needed). */
    public void requestLocation(LocationCallback callback) {
        client.registerLocationListener(callback);
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
    }
}
