package com.lantavo.en.latam.asynctask;

import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.manager.AirportManager;
import com.lantavo.en.latam.net.entity.AirportEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the airports that have transfers (the limousine list) off the main thread; the callback
 * gets them on the main thread with the country code of the first one. With "init", when none are
 * stored yet for the language, they are fetched first (as the airport search's "init" does when it
 * finds none stored) and the fetched ones are given.
 */
public class LoadAirportsTask {
    public interface Callback {
        void onAirportsLoaded(List<AirportEntity> airports, String countryCode);
    }

    private final AirportTask task;
    private boolean cancelled;

    public LoadAirportsTask(String requestType, Callback callback) {
        boolean init = "init".equals(requestType);
        task = new AirportTask("limo", null, init ? "all" : requestType, "1",
                (airports, source, queryType, count) -> {
                    if (init && (airports == null || airports.isEmpty())) {
                        fetch(callback);
                    } else {
                        answer(callback, airports);
                    }
                });
    }

    private void fetch(Callback callback) {
        AirportManager.requestCarAirports(VACApp.getApp(), false, new AirportManager.AirportListCallback() {
            @Override
            public void onSuccess(List<? extends AirportEntity> airports) {
                answer(callback, airports == null ? null : new ArrayList<>(airports));
            }

            @Override
            public void onError() {
                answer(callback, null);
            }
        });
    }

    private void answer(Callback callback, List<AirportEntity> airports) {
        if (!cancelled) {
            callback.onAirportsLoaded(airports, airports == null || airports.isEmpty() ? null : airports.get(0).getIso2());
        }
    }

    public void execute(String... keyword) {
        task.execute(keyword);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        task.cancel(mayInterruptIfRunning);
    }
}
