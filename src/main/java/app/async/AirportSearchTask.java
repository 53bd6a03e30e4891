/*
 * Looks up airport entities on a background thread and hands them to a listener on the main
 * thread. The search type chosen at construction decides the path: "search" runs a keyword lookup
 * on the first execute argument, and any other value loads every airport for the current locale.
 * Both paths read the airport store from FlowViewModelFactory and turn an empty result into null.
 * The search type is passed back with the result so one listener can tell the requests apart.
 */
package app.async;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

import app.api.ApiEndpoints;
import app.encoding.EncoderProvider;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.intlapp.utils.CollectionUtils2;
import viewmodel.FlowViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class AirportSearchTask extends AsyncTask<String, Void, List<AirportEntity>> {

    private Listener listener;
    private String searchType;

    public AirportSearchTask(String searchType, Listener listener) {
        this.listener = listener;
        this.searchType = searchType;
    }

    @Override
    protected List<AirportEntity> doInBackground(String... strings) {
        // Only the "search" type reads strings[0], so execute must be given the query in that
        // case; other types ignore the arguments.
        if ("search".equals(searchType)) {
            return searchAirports(strings[0], ApiEndpoints.resolveLocale());
        }
        return loadAllAirports(ApiEndpoints.resolveLocale());
    }

    @Override
    protected void onPostExecute(List<AirportEntity> airports) {
        super.onPostExecute(airports);
        // A null listener simply drops the result.
        if (listener != null) {
            listener.onAirportsLoaded(airports, searchType);
        }
    }

    /** Copies the list, or returns null when it is empty. */
    private List<AirportEntity> nonEmptyCopy(List<? extends AirportEntity> source) {
        return CollectionUtils2.isEmptyCollection(source) ? null : new ArrayList<>(source);
    }

    @Nullable
    private List<AirportEntity> loadAllAirports(String locale) {
        return nonEmptyCopy(FlowViewModelFactory.getAirportStore().getAllByLanguage(locale));
    }

    @Nullable
    private List<AirportEntity> searchAirports(String query, String locale) {
        String encodedQuery = EncoderProvider.getInstance().encode(query);
        // The query is encoded twice before searching.
        encodedQuery = EncoderProvider.getInstance().encode(encodedQuery);
        return nonEmptyCopy(FlowViewModelFactory.getAirportStore().searchContainingKeyword(locale, encodedQuery));
    }

    public interface Listener {
        void onAirportsLoaded(List<AirportEntity> airportEntities, String searchType);
    }
}
