package com.lantavo.en.latam.activity.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.NotificationFilterActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.service.FcmMessagingService;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a found flight opens its itinerary with the weather; following it keeps it, and a second
 * follow is refused. The followed flight, opened from its notification, shows the benefits at its airport.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightItineraryTest extends StandInTest {
    private static FlightItineraryActivity openItinerary() throws Exception {
        SearchFlightResultsActivity results = GeteRide.launch(SearchFlightResultsActivity.class, FlightSearchTest.searchAm401());
        RecyclerView list = results.findViewById(R.id.rv_result);
        Member.idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0 && list.findViewById(R.id.cl_flight_info) != null;
        });
        GeteRide.tapIn(list, R.id.cl_flight_info);
        Intent itinerary = GeteRide.expect(results, FlightItineraryActivity.class);
        return GeteRide.launch(FlightItineraryActivity.class, itinerary);
    }

    /** The itinerary list laid out as the screen shows it. */
    private static RecyclerView shown(FlightItineraryActivity a) {
        RecyclerView itinerary = a.findViewById(R.id.rv_itinerary);
        itinerary.measure(0, 0);
        itinerary.layout(0, 0, 1080, 6000);
        return itinerary;
    }

    private static String follow(FlightItineraryActivity a) throws Exception {
        Member.idleUntil(() -> shown(a).findViewById(R.id.btn_flight_action) != null);
        GeteRide.tapIn(a.findViewById(R.id.rv_itinerary), R.id.btn_flight_action);
        Member.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName()) != null);
        DialogCommon confirm = (DialogCommon) a.getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName());
        GeteRide.tap(confirm.getDialog().findViewById(ViewIds.btn_positive));
        Member.idleUntil(() -> GeteRide.dialogTexts(a).contains("My Trips."));
        return GeteRide.dialogTexts(a);
    }

    @Test
    public void aFollowedFlightIsKeptAndCannotBeFollowedTwice() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity a = openItinerary();
        Member.idleUntil(() -> {
            shown(a);
            return Screens.visibleTexts(a).toString().contains("19");
        });
        String texts = Screens.visibleTexts(a).toString();
        assertTrue(texts, texts.contains("Mexico City") && texts.contains("19"));

        String first = follow(a);
        assertTrue(first, first.contains("Added to My Trips."));

        FlightItineraryActivity again = openItinerary();
        String second = follow(again);
        assertTrue(second, second.contains("already in My Trips"));
    }

    @Test
    public void aFollowedFlightShowsTheBenefitsAtItsAirport() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity added = openItinerary();
        follow(added);
        FlightListEntity.DataBean flight = added.getIntent().getParcelableExtra("extra_flight");

        // the flight's notification, tapped, opens the followed flight
        Bundle fcm = new Bundle();
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "AM401 is on time");
        fcm.putString("google.message_id", "m-28");
        fcm.putString("link", "28");
        fcm.putString("param", flight.getId());
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
        Context context = ApplicationProvider.getApplicationContext();
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationFilterActivity.class, tap).setup();
        Intent opened = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(FlightItineraryActivity.class.getName(), opened.getComponent().getClassName());

        FlightItineraryActivity followed = GeteRide.launch(FlightItineraryActivity.class, opened);
        Member.idleUntil(() -> {
            shown(followed);
            return Screens.visibleTexts(followed).toString().contains("Nearby lounges");
        });
        String texts = Screens.visibleTexts(followed).toString();
        assertTrue(texts, texts.contains("Nearby lounges") && texts.contains("Salon Premier Mexico") && texts.contains("Nearby retail offers"));
    }
}
