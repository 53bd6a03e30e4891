package com.lantavo.en.latam.asynctask;

import android.os.AsyncTask;

import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.paperutil.AirportHistoryCache;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiEndpoints;
import store.AirportStore;

/**
 * Reads the airports of one source ("all", "limo", "vvip", or the common list for any other
 * source) from the local database, off the main thread, for the airport search screens.
 *
 * queryType "init": the recently viewed airports of the source and airport type, with the number of
 * airports stored for the source (0 means they still have to be fetched). "search": the airports
 * whose name, city, code or country contains the keyword given to execute, with their number.
 * "query_all": every stored airport of the source, with their number.
 *
 * The product limit is kept as given; no reader of it is known here, so it filters nothing.
 */
public class AirportTask extends AsyncTask<String, Void, List<AirportEntity>> {

    public interface Listener {
        /**
         * On the main thread, unless the task was cancelled. count: for "init" the number of
         * stored airports of the source, else the number of airports in the list.
         */
        void onAirportsLoaded(List<AirportEntity> airports, String source, String queryType, int count);
    }

    public interface AirportTaskListener extends Listener {
    }

    private final String source;
    private final JSONObject productLimit;
    private final String queryType;
    private final String airportType;
    private final Listener listener;
    private int count;

    public AirportTask(String source, JSONObject productLimit, String queryType, String airportType, Listener listener) {
        this.source = source;
        this.productLimit = productLimit;
        this.queryType = queryType;
        this.airportType = airportType;
        this.listener = listener;
    }

    @Override
    protected List<AirportEntity> doInBackground(String... params) {
        String lang = ApiEndpoints.resolveLocale();
        List<AirportEntity> airports;
        if ("init".equals(queryType)) {
            // Lounge and dining share the "common" history, as the search screens save it.
            String historySource = "dining".equals(source) || "lounge".equals(source) ? "common" : source;
            airports = AirportHistoryCache.getHistory(airportType, historySource);
            count = countStored(lang);
            return airports;
        }
        if ("search".equals(queryType)) {
            String keyword = params != null && params.length > 0 ? params[0] : null;
            airports = search(lang, keyword);
        } else {
            airports = all(lang);
        }
        count = airports == null ? 0 : airports.size();
        return airports;
    }

    @Override
    protected void onPostExecute(List<AirportEntity> airports) {
        if (listener != null) {
            listener.onAirportsLoaded(airports, source, queryType, count);
        }
    }

    private int countStored(String lang) {
        if ("all".equals(source)) {
            return AirportStore.allAirportDao().countByLanguage(lang);
        } else if ("limo".equals(source)) {
            return AirportStore.carAirportDao().countByLanguage(lang);
        } else if ("vvip".equals(source)) {
            List<AirportEntity> vvip = all(lang);
            return vvip == null ? 0 : vvip.size();
        }
        return AirportStore.airportDao().countByLanguage(lang);
    }

    private List<AirportEntity> search(String lang, String keyword) {
        if ("all".equals(source)) {
            return copy(AirportStore.allAirportDao().searchByKeywordAndType(lang, airportType, keyword));
        } else if ("limo".equals(source)) {
            return copy(AirportStore.carAirportDao().searchByKeywordAndType(lang, airportType, keyword));
        } else if ("vvip".equals(source)) {
            return copy(AirportStore.database().retailsAirportDao().searchByTypeOrKeyword(lang, airportType, keyword));
        }
        return copy(AirportStore.airportDao().searchByKeywordAndType(lang, airportType, keyword));
    }

    private List<AirportEntity> all(String lang) {
        if ("all".equals(source)) {
            return copy(AirportStore.allAirportDao().getSortedByLanguage(lang));
        } else if ("limo".equals(source)) {
            return copy(AirportStore.carAirportDao().getAllByLanguage(lang));
        } else if ("vvip".equals(source)) {
            // An empty keyword matches every named row.
            return copy(AirportStore.database().retailsAirportDao().searchContainingKeyword(lang, ""));
        }
        return copy(AirportStore.airportDao().getSortAirportListByLang(lang));
    }

    private static List<AirportEntity> copy(List<? extends AirportEntity> airports) {
        return airports == null ? null : new ArrayList<>(airports);
    }
}
