package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.widget.dialog.UpgradeFeeDialog;
import devtools.Member;
import devtools.Shown;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the car: the car the trip covers goes on to the passenger details; a bigger one asks for the upgrade fee first, and the review names it. */
@RunWith(RobolectricTestRunner.class)
public class GeteChooseCarTest extends StandInTest {
    @Test
    public void theCoveredCarGoesOnToThePassengerDetails() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent passenger = GeteRide.toPassenger(0, false);
        assertNotNull(passenger.getStringExtra("uuid"));
        assertEquals("5512345678", passenger.getStringExtra("phone"));
        assertEquals(1, passenger.getIntExtra("bundle_paytype", 0));
    }

    @Test
    public void aBiggerCarAsksForTheUpgradeFeeThenTheReviewNamesIt() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteChooseCarActivity a = GeteRide.launch(GeteChooseCarActivity.class, GeteRide.toCars(false));
        GeteRide.tapRow(GeteRide.cars(a), 1);
        Member.idleUntil(() -> Shown.texts(fee(a)).contains("Continue"));
        // the dialog's own whole sentence, not the review's line that ends in ": " for the car's name
        assertEquals("You can upgrade your vehicle for a fee. | Continue | Cancel", Shown.texts(fee(a)));
        Readable.check(fee(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        // the fee accepted, the passenger details go on to the review, which names the car the fee is for
        Taps.click(fee(a), "Continue");
        GetePassengerDetailsActivity passenger = GeteRide.launch(GetePassengerDetailsActivity.class, GeteRide.expect(a, GetePassengerDetailsActivity.class));
        GeteRide.tap(passenger.findViewById(R.id.btn_continue));
        GeteReviewOrderActivity review = GeteRide.launch(GeteReviewOrderActivity.class, GeteRide.expect(passenger, GeteReviewOrderActivity.class));
        Member.idleUntil(() -> Screens.visibleTexts(review).toString().contains("Paseo de la Reforma"));
        String texts = Screens.visibleTexts(review).toString();
        assertTrue(texts, texts.contains("You can upgrade your vehicle for a fee: Executive sedan"));
    }

    @Test
    public void theLuggageChosenShowsInThePassengerSummary() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        GeteChooseCarActivity a = GeteRide.launch(GeteChooseCarActivity.class, GeteRide.toCars(false));
        GeteRide.cars(a);
        GeteRide.tap(a.findViewById(R.id.tv_luggage));
        android.view.View luggage = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Taps.click(luggage, "+");
        Taps.click(luggage, "Confirm");
        // one piece more than the ride's one: both the luggage field and the passenger summary say 2
        String shown = Screens.visibleTexts(a).toString();
        assertTrue(shown, shown.contains("tv_luggage: 2 Luggage") && shown.contains("tv_article: 1 Adult      0 Child      2 Luggage"));
    }

    /** The window of the upgrade fee dialog, or the screen's while it isn't shown. */
    private static android.view.View fee(GeteChooseCarActivity a) {
        androidx.fragment.app.DialogFragment d = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(UpgradeFeeDialog.class.getSimpleName());
        return d == null || d.getDialog() == null ? a.getWindow().getDecorView() : d.getDialog().getWindow().getDecorView();
    }
}
