package history;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;

/**
 * The airport the user is at or last chose; see {@link NearbyAirportCache}.
 */
public final class AirportHistory {
    private AirportHistory() {
    }

    /** The current airport: the stored one of this region and language, or the default airport. */
    public static AirportEntity getCurrent() {
        return NearbyAirportCache.getCurrentAirport();
    }

    public static void save(AirportEntity airport) {
        NearbyAirportCache.saveAirport(airport);
    }
}
