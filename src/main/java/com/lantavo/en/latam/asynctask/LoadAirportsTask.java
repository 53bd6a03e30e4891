package com.lantavo.en.latam.asynctask;

import com.lantavo.en.latam.net.entity.AirportEntity;

import java.util.List;

/**
 * Loads the airports that have transfers (the limousine list) off the main thread; the callback
 * gets them on the main thread with the country code of the first one.
 */
public class LoadAirportsTask {
    public interface Callback {
        void onAirportsLoaded(List<AirportEntity> airports, String countryCode);
    }

    private final AirportTask task;

    public LoadAirportsTask(String requestType, Callback callback) {
        task = new AirportTask("limo", null, "init".equals(requestType) ? "all" : requestType, "1",
                (airports, source, queryType, count) -> callback.onAirportsLoaded(airports,
                        airports == null || airports.isEmpty() ? null : airports.get(0).getIso2()));
    }

    public void execute(String... keyword) {
        task.execute(keyword);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        task.cancel(mayInterruptIfRunning);
    }
}
