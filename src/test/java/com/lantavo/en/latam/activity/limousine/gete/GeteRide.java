package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.test.core.app.ActivityScenario;
import androidx.recyclerview.widget.RecyclerView;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.common.TimesSquareActivityV2;
import com.lantavo.en.latam.ktx.ui.home.HomePageTest;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.Taps;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A ride built through the Get-e screens as a member does it, step by step, for the job tests. */
public final class GeteRide {
    private GeteRide() {}

    /** A tap as a person makes it: a finger on the view, a moment after the last one (the screens drop taps within 500 ms). */
    public static void tap(View view) {
        Taps.touch(view);
    }

    /** A tap on the list's row at the adapter position, swiped to as a member swipes. */
    public static void tapRow(RecyclerView list, int index) {
        for (int i = 0; i < 30 && list.getLayoutManager().findViewByPosition(index) == null && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight() * 2 / 3);
            Taps.settle();
        }
        Taps.touch(list.getLayoutManager().findViewByPosition(index));
    }

    /** The shown views of the class (by its name) under the root. */
    static List<View> shown(View root, String className) {
        List<View> out = new ArrayList<>();
        if (!root.isShown()) return out;
        if (root.getClass().getName().equals(className)) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shown(((ViewGroup) root).getChildAt(i), className));
        }
        return out;
    }

    /** Taps the day on the app's date screen, as a member finds it under its month's title. */
    public static void tapCalendarDay(Activity calendar, java.util.Calendar day) {
        com.lantavo.en.latam.activity.airportservice.ArgentinaLoungeBookingTest.touchDay(calendar, java.time.LocalDate.of(
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH)));
    }

    /** On the date dialog: the day tapped in its month (the month turned with its arrows first), then OK. */
    public static void pickDate(Dialog dialog, java.util.Calendar day) throws ReflectiveOperationException {
        View root = dialog.getWindow().getDecorView();
        for (int i = 0; i < 24; i++) {
            View month = null;
            int[] shownMonth = null;
            for (View v : shown(root, "android.widget.SimpleMonthView")) {
                Rect r = new Rect();
                if (v.getGlobalVisibleRect(r) && r.width() > v.getWidth() / 2) {
                    month = v;
                    shownMonth = new int[]{field(v, "mYear"), field(v, "mMonth")};
                }
            }
            assertNotNull("the date dialog shows no month", month);
            int diff = (day.get(java.util.Calendar.YEAR) - shownMonth[0]) * 12 + day.get(java.util.Calendar.MONTH) - shownMonth[1];
            if (diff == 0) {
                Rect bounds = new Rect();
                java.lang.reflect.Method boundsOf = month.getClass().getDeclaredMethod("getBoundsForDay", int.class, Rect.class);
                boundsOf.setAccessible(true);
                boundsOf.invoke(month, day.get(java.util.Calendar.DAY_OF_MONTH), bounds);
                Taps.touch(month, bounds.exactCenterX(), bounds.exactCenterY());
                clickPositive(dialog);
                return;
            }
            Taps.touch(root.findViewById(root.getResources().getIdentifier(diff > 0 ? "next" : "prev", "id", "android")));
        }
        throw new AssertionError("the date dialog never turned to " + day.getTime());
    }

    /** On the time dialog (12-hour clock): the hour and then the minute (a multiple of 5) touched on the clock face, AM or PM, then OK. */
    public static void pickTime(Dialog dialog, int hourOfDay, int minute) {
        View root = dialog.getWindow().getDecorView();
        View clock = shown(root, "android.widget.RadialTimePickerView").get(0);
        touchClock(clock, (hourOfDay % 12) * 30);
        touchClock(shown(root, "android.widget.RadialTimePickerView").get(0), minute * 6);
        Taps.click(root, hourOfDay < 12 ? "AM" : "PM");
        clickPositive(dialog);
    }

    /** A finger on the clock face at the angle (degrees clockwise from 12), near its rim. */
    private static void touchClock(View clock, double degrees) {
        float radius = Math.min(clock.getWidth(), clock.getHeight()) / 2f * 0.85f;
        double rad = Math.toRadians(degrees);
        Taps.touch(clock, clock.getWidth() / 2f + (float) (radius * Math.sin(rad)), clock.getHeight() / 2f - (float) (radius * Math.cos(rad)));
    }

    private static int field(Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    /** A tap on the view with the id inside the list (its first row that has one). */
    public static void tapIn(RecyclerView list, int id) {
        Taps.touch(list.findViewById(id));
    }

    public static void clickPositive(Dialog dialog) {
        Taps.touch(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The next screen the activity starts, waiting for the app's calls (a permission prompt passed over); null if none. */
    public static Intent next(Activity a) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        Member.idleUntil(() -> {
            for (Intent i; next.get() == null && (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next.set(i);
            }
            return next.get() != null;
        });
        return next.get();
    }

    public static Intent expect(Activity a, Class<?> screen) throws InterruptedException {
        Intent next = next(a);
        assertNotNull("no screen opened after " + a.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The Get-e intro, as home's transfer banner opens it (after the card check) for the signed-in member. */
    public static Intent intro() throws Exception {
        try (ActivityScenario<MainActivity> main = Member.mainScreen()) {
            HomePageTest.tapBanner(main, 1);
            Intent intro = Taps.started(main, GeteIntroActivity.class);
            assertNotNull("the transfer banner opened no intro", intro);
            return intro;
        }
    }

    /** The booking form, as the intro's start button opens it. */
    public static GeteBookingActivity openBooking() throws Exception {
        GeteIntroActivity intro = launch(GeteIntroActivity.class, intro());
        tap(intro.findViewById(R.id.btn_start));
        GeteBookingActivity a = launch(GeteBookingActivity.class, expect(intro, GeteBookingActivity.class));
        Member.idleUntil(() -> a.findViewById(R.id.tv_pickup_location) != null);
        assertNotNull("the booking form did not load", a.findViewById(R.id.tv_pickup_location));
        return a;
    }

    /** Taps a location field, types the text on the location screen it opens and taps the first place found (once it shows the words); the choice goes back to the form. */
    public static void chooseLocation(Activity a, int field, String text, String found) throws InterruptedException {
        tap(a.findViewById(field));
        Intent opened = expect(a, GeteLocationActivity.class);
        GeteLocationActivity search = launch(GeteLocationActivity.class, opened);
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        RecyclerView list = search.findViewById(R.id.rv_location);
        Member.idleUntil(() -> {
            return list.getChildCount() > 0 && Shown.texts(list.getChildAt(0)).contains(found);
        });
        tapRow(list, 0);
        Member.idleUntil(search::isFinishing);
        shadowOf(a).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** The pick-up at Mexico City's airport, found on the location screen. */
    public static void pickUpAtTheAirport(Activity a) throws InterruptedException {
        chooseLocation(a, R.id.tv_pickup_location, "Mexico", "Mexico City International Airport");
    }

    /** Picks the default time (12 hours ahead) in the date and time pickers the time field opens. */
    public static void pickDefaultTime(Activity a) {
        tap(a.findViewById(R.id.tv_time));
        clickPositive(ShadowDialog.getLatestDialog());
        clickPositive(ShadowDialog.getLatestDialog());
    }

    /** Taps the flight field; on the flight search it opens, the number and tomorrow (tapped on the calendar the date field opens), Search, and the flight tapped in the results: it goes back to the form. */
    public static void chooseFlight(Activity a, String number) throws InterruptedException {
        tap(a.findViewById(R.id.tv_flight_number));
        Intent opened = expect(a, GeteSearchFlightActivityNew.class);
        GeteSearchFlightActivityNew search = launch(GeteSearchFlightActivityNew.class, opened);
        View form = null;
        for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lantavo.en.latam.fragment.gete.GeteSearchFlightNumberFragment) form = f.getView();
        }
        ((EditText) form.findViewById(R.id.et_flight_number)).setText(number);
        tap(form.findViewById(R.id.et_dep_date));
        Intent calendarOpened = expect(search, TimesSquareActivityV2.class);
        TimesSquareActivityV2 calendar = launch(TimesSquareActivityV2.class, calendarOpened);
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        tapCalendarDay(calendar, tomorrow);
        Member.idleUntil(calendar::isFinishing);
        shadowOf(search).receiveResult(calendarOpened, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        tap(form.findViewById(R.id.btn_search));
        Intent found = expect(search, GeteFlightResultsActivity.class);
        GeteFlightResultsActivity results = launch(GeteFlightResultsActivity.class, found);
        RecyclerView list = results.findViewById(R.id.rv_result);
        Member.idleUntil(() -> {
            return list.findViewById(R.id.cl_flight_info) != null;
        });
        tapIn(list, R.id.cl_flight_info);
        Member.idleUntil(results::isFinishing);
        shadowOf(search).receiveResult(found, shadowOf(results).getResultCode(), shadowOf(results).getResultIntent());
        Member.idleUntil(search::isFinishing);
        shadowOf(a).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Taps the passenger line; on the dialog it opens, each row's + tapped the times given (adults, children, luggage), then Confirm. */
    public static void addPassengers(Activity a, int adults, int children, int luggage) throws InterruptedException {
        tap(a.findViewById(R.id.passenger_view));
        Member.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Shown.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Luggage"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> plus = new ArrayList<>();
        for (View b : shown(dialog, "android.widget.Button")) {
            if ("+".contentEquals(((android.widget.TextView) b).getText())) plus.add(b);
        }
        int[] times = {adults, children, luggage};
        for (int row = 0; row < times.length; row++) {
            for (int i = 0; i < times[row]; i++) tap(plus.get(row));
        }
        Taps.click(dialog, "Confirm");
    }

    /** Continue on the booking form, answering the payment-type dialog with its first button. */
    public static void continueWithFirstPayment(Activity a) throws InterruptedException {
        continuePaying(a, DialogInterface.BUTTON_POSITIVE);
    }

    /** Continue on the booking form, answering the payment-type dialog with the button (negative: pay by card). */
    public static void continuePaying(Activity a, int button) throws InterruptedException {
        tap(a.findViewById(R.id.btn_continue));
        AtomicReference<Dialog> payDialog = new AtomicReference<>();
        Member.idleUntil(() -> {
            payDialog.set(ShadowDialog.getLatestDialog());
            return payDialog.get() instanceof androidx.appcompat.app.AlertDialog;
        });
        Taps.touch(((androidx.appcompat.app.AlertDialog) payDialog.get()).getButton(button));
    }

    /** The booking form filled for the airport to Paseo de la Reforma, then Continue (a trip, or by card): the car choice. */
    public static Intent toCars(boolean byCard) throws Exception {
        GeteBookingActivity a = openBooking();
        pickUpAtTheAirport(a);
        chooseLocation(a, R.id.tv_dropoff_location, "reforma", "Paseo de la Reforma 325");
        Member.idleUntil(() -> a.findViewById(R.id.tv_distance_info).getVisibility() == View.VISIBLE);
        pickDefaultTime(a);
        chooseFlight(a, "AM401");
        continuePaying(a, byCard ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        return expect(a, GeteChooseCarActivity.class);
    }

    /** The car list, once shown. */
    public static RecyclerView cars(Activity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.rv_cars);
        Member.idleUntil(() -> a.findViewById(R.id.loading_ball).getVisibility() != View.VISIBLE);
        Member.idleUntil(() -> {
            return list.getChildCount() > 0;
        });
        return list;
    }

    /** Chooses the car at the position: the passenger details screen. */
    public static Intent toPassenger(int position, boolean byCard) throws Exception {
        GeteChooseCarActivity a = launch(GeteChooseCarActivity.class, toCars(byCard));
        tapRow(cars(a), position);
        return expect(a, GetePassengerDetailsActivity.class);
    }

    /** The passenger details as filled from the account, then Continue: the review. */
    public static Intent toReview(boolean byCard) throws Exception {
        GetePassengerDetailsActivity a = launch(GetePassengerDetailsActivity.class, toPassenger(0, byCard));
        tap(a.findViewById(R.id.btn_continue));
        return expect(a, GeteReviewOrderActivity.class);
    }

    /** The review, then Continue: the entitlement choice (by card it goes on to the card payment). */
    public static Intent toPayment(boolean byCard) throws Exception {
        GeteReviewOrderActivity a = launch(GeteReviewOrderActivity.class, toReview(byCard));
        Member.idleUntil(() -> a.findViewById(R.id.btn_continue).isShown());
        tap(a.findViewById(R.id.btn_continue));
        return expect(a, GetePaymentActivity.class);
    }

    /** The first entitlement, then Book now: the success screen. */
    public static Intent book() throws Exception {
        return book(launch(GetePaymentActivity.class, toPayment(false)));
    }

    /** The same on the payment screen, once it lists the entitlements. */
    public static Intent book(GetePaymentActivity a) throws Exception {
        RecyclerView entitlements = a.findViewById(R.id.rv_entitlement);
        Member.idleUntil(() -> entitlements.getAdapter() != null && entitlements.getAdapter().getItemCount() > 0);
        tap(a.findViewById(R.id.btn_continue));
        return expect(a, GeteBookingSuccessActivity.class);
    }

    /** The texts of the dialogs the screen shows (alerts, tips), as a person reads them. */
    public static String dialogTexts(androidx.fragment.app.FragmentActivity a) {
        StringBuilder out = new StringBuilder();
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                Dialog d = ((androidx.fragment.app.DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) {
                    collect(d.getWindow().getDecorView(), out);
                }
            }
        }
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) v).getText()).append(" | ");
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
