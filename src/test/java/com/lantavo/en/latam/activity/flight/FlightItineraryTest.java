/*
 * Provides itinerary helpers that other tests reuse, and two tests built on them. openItinerary
 * runs the AM401 search and taps its result; follow taps Add to My Trips, confirms the common
 * dialog and returns the answer dialog's texts; followedItinerary follows the flight and reopens
 * it through a Firebase message, its notification and the notification filter screen. scrollTo and
 * seeAll scroll the itinerary list to a section and tap its link, returning the started intent.
 * The refused second follow relies on the backend state left by the first follow within the same
 * test.
 */
package com.lantavo.en.latam.activity.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.NotificationFilterActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.en.latam.activity.retails.RetailsListActivity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.service.FcmMessagingService;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a found flight opens its itinerary with the weather; "Add to My Trips" keeps it, and a
 * second follow is refused. The followed flight, opened from its notification, reads "Remove from
 * My Trips" and shows the lounges, restaurants and retail offers at its airport, each with its
 * "See all" link to their list.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightItineraryTest extends StandInTest {
    /**
     * Each call runs a fresh search and launch, so calling it twice gives two separate itinerary
     * screens of the same flight.
     */
    private static FlightItineraryActivity openItinerary() throws Exception {
        SearchFlightResultsActivity results = GeteRide.launch(SearchFlightResultsActivity.class, FlightSearchTest.searchAm401());
        RecyclerView list = results.findViewById(R.id.rv_result);
        // Result rows appear only after the search answers, so the flight info view is awaited
        // before it is tapped.
        Member.idleUntil(() -> list.findViewById(R.id.cl_flight_info) != null);
        GeteRide.tapIn(list, R.id.cl_flight_info);
        Intent itinerary = GeteRide.expect(results, FlightItineraryActivity.class);
        return GeteRide.launch(FlightItineraryActivity.class, itinerary);
    }

    /** Scrolls the screen's lists as a member swipes until it shows the text; what it shows then. */
    public static String scrollTo(Activity a, String text) throws InterruptedException {
        // Checks the text before scrolling so a text already shown causes no scroll; otherwise
        // each attempt scrolls two thirds of the list's height while it can still move down, then
        // rechecks. A 900-pixel list moves 600 pixels per attempt, keeping a third of the previous
        // view in sight.
        Member.idleUntil(() -> {
            if (Screens.visibleTexts(a).toString().contains(text)) return true;
            RecyclerView list = a.findViewById(R.id.rv_itinerary);
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() * 2 / 3);
            return Screens.visibleTexts(a).toString().contains(text);
        });
        Readable.check(a);
        return Screens.visibleTexts(a).toString();
    }

    /** The texts of the itinerary's dialog with the tag, once it shows the text. */
    private static String dialog(FragmentActivity a, String tag, String text) throws InterruptedException {
        // The dialog fragment may be added before its window shows, so both the showing dialog and
        // the text are awaited, looking the dialog up afresh on each check.
        Member.idleUntil(() -> dialogView(a, tag) != null && Shown.texts(dialogView(a, tag)).contains(text));
        assertNotNull("no dialog shows \"" + text + "\"", dialogView(a, tag));
        Readable.check(dialogView(a, tag));
        return Shown.texts(dialogView(a, tag));
    }

    private static View dialogView(FragmentActivity a, String tag) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null while the fragment is absent, has no dialog yet or its dialog is not
        // showing, so callers can poll on it; otherwise the dialog window's decor view, the root
        // for text search and taps.
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d.getDialog().getWindow().getDecorView();
    }

    /** Taps "Add to My Trips" and confirms: what the answer says. */
    private static String follow(FlightItineraryActivity a) throws Exception {
        scrollTo(a, "Add to My Trips");
        Taps.click(a, "Add to My Trips");
        // The confirmation dialog is tagged with the common dialog class's simple name, which is
        // how it is found in the fragment manager.
        String confirm = DialogCommon.class.getSimpleName();
        dialog(a, confirm, "Add this flight to My Trips?");
        Taps.touch(dialogView(a, confirm).findViewById(ViewIds.btn_positive));
        // The answer is read from the close dialog once it shows the My Trips phrase; the caller
        // decides from its texts whether the flight was added or refused.
        return dialog(a, "LacDialogClose", "My Trips.");
    }

    /** The flight AM401 tomorrow, found and followed, then opened again from its notification: the followed flight's itinerary. */
    public static FlightItineraryActivity followedItinerary() throws Exception {
        FlightItineraryActivity added = openItinerary();
        follow(added);
        // The flight's id from the itinerary's launch extra ties the notification to this flight.
        FlightListEntity.DataBean flight = added.getIntent().getParcelableExtra("extra_flight");

        // the flight's notification, tapped, opens the followed flight
        Bundle fcm = new Bundle();
        // gcm.n.e and gcm.n.title are the notification keys RemoteMessage reads; link and param
        // are custom data, with param set to the flight id.
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.title", "AM401 is on time");
        fcm.putString("google.message_id", "m-28");
        fcm.putString("link", "28");
        fcm.putString("param", flight.getId());
        // The service is created through Robolectric and handed the message directly, as the
        // platform would on arrival.
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(new RemoteMessage(fcm));
        Context context = ApplicationProvider.getApplicationContext();
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification is taken, and its content PendingIntent's saved intent is what a
        // tap would send.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        // The filter screen routes the tapped intent; the itinerary it starts is taken from the
        // application's recorded started activities.
        Robolectric.buildActivity(NotificationFilterActivity.class, tap).setup();
        Intent opened = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(FlightItineraryActivity.class.getName(), opened.getComponent().getClassName());
        return GeteRide.launch(FlightItineraryActivity.class, opened);
    }

    /** Taps "See all" in the itinerary's section with the title; the screen it opens. */
    public static Intent seeAll(FlightItineraryActivity a, String section, Class<?> screen) throws InterruptedException {
        scrollTo(a, section);
        RecyclerView list = a.findViewById(R.id.rv_itinerary);
        View row = null;
        // Finds the first row among the list's current children whose texts include the section
        // title.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (Shown.texts(list.getChildAt(i)).contains(section)) row = list.getChildAt(i);
        }
        Taps.click(row, "See all");
        // Returns the intent the tap started for the given screen class.
        return Taps.started(a, screen);
    }

    @Test
    public void aFollowedFlightIsKeptAndCannotBeFollowedTwice() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity a = openItinerary();
        assertTrue(scrollTo(a, "Trip to Toronto").contains("tv_trip_title: Trip to Toronto"));
        String texts = scrollTo(a, "19");
        assertTrue(texts, texts.contains("Mexico City") && texts.contains("19"));

        String first = follow(a);
        assertTrue(first, first.contains("Added to My Trips."));

        // A second itinerary of the same flight is opened after the first follow, so the answer
        // must be the refusal.
        FlightItineraryActivity again = openItinerary();
        String second = follow(again);
        assertTrue(second, second.contains("already in My Trips"));
    }

    @Test
    public void aFollowedFlightShowsTheBenefitsAtItsAirport() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        FlightItineraryActivity followed = followedItinerary();
        // Opened from the notification, the followed flight offers removal instead of adding.
        assertTrue(scrollTo(followed, "Remove from My Trips").contains("Remove from My Trips"));
        String lounges = scrollTo(followed, "Nearby lounges");
        assertTrue(lounges, lounges.contains("Salon Premier Mexico"));
        assertTrue(scrollTo(followed, "Nearby dining").contains("Cocina del Aeropuerto"));
        // Brings the retail section into view first; seeAll scrolls again but finds it already
        // shown.
        scrollTo(followed, "Nearby retail offers");
        Intent retail = seeAll(followed, "Nearby retail offers", RetailsListActivity.class);
        assertNotNull("the retail offers' See all opened nothing", retail);
    }
}
