package storage;

import com.lantavo.en.latam.net.entity.LocationEntity;
import com.lantavo.en.latam.net.entity.PushConfigEntity;
import com.lantavo.intlapp.manager.CacheManager;

/**
 * The push configuration of the location service and the last location it saw, kept in
 * {@link CacheManager}.
 */
public final class PushConfigCache {
    private static final String KEY_CONFIG = "push_config";
    private static final String KEY_LOCATION = "push_last_location";

    private PushConfigCache() {
    }

    /** The stored push configuration, or null when none was stored. */
    public static PushConfigEntity.DataBean getConfig() {
        return CacheManager.getObject(KEY_CONFIG, PushConfigEntity.DataBean.class);
    }

    public static LocationEntity getLocation() {
        return CacheManager.getObject(KEY_LOCATION, LocationEntity.class);
    }

    public static void setLocation(LocationEntity location) {
        CacheManager.put(KEY_LOCATION, location);
    }
}
