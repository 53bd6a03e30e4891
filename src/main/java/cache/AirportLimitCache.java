package cache;

import android.content.Context;

import com.lantavo.en.latam.net.entity.AirportProductLimitEntity;

import app.data.AirportDatabase;
import store.AirportStore;

/**
 * The product limits of airports kept in the device's database, per language and agent identity,
 * and the airport rows they refer to.
 */
public class AirportLimitCache {

    private static final AirportLimitCache INSTANCE = new AirportLimitCache();

    private AirportLimitCache() {
    }

    public static AirportLimitCache getInstance() {
        return INSTANCE;
    }

    /** The storage that holds the airport rows. */
    public static AirportLimitCache getStorage() {
        return INSTANCE;
    }

    /** Opens the database at start-up. */
    public void init(Context context) {
        AirportStore.database();
    }

    /** The product limit stored for this language and agent identity, or null. */
    public AirportProductLimitEntity find(String language, String agentIdentity) {
        return AirportStore.database().airportProductLimitDao().findByLangAndAgentIdentity(language, agentIdentity);
    }

    /** Number of product-limit rows stored for this language and agent identity. */
    public int countAirports(String language, String agentIdentity) {
        return find(language, agentIdentity) == null ? 0 : 1;
    }

    /** Number of airport rows stored for this language. */
    public int updateAirports(String language) {
        return AirportDatabase.getInstance().countAirports(language);
    }
}
