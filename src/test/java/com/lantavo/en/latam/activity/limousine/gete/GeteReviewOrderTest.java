/*
 * Walks a ride through the booking, car and passenger screens and opens the review they lead to.
 * It checks the shown route, car, passenger, distance, counts and car capacity, and then that
 * Continue opens the payment screen.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertTrue;

import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The review shows the ride as the stand-in kept it and the car's capacity, and Continue opens the entitlement choice. */
@RunWith(RobolectricTestRunner.class)
public class GeteReviewOrderTest extends StandInTest {
    @Test
    public void theReviewShowsTheRideThenGoesOnToPayment() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // toReview(false) answers the booking form's payment-type dialog with its positive button,
        // so the review is for a trip rather than a card payment.
        GeteReviewOrderActivity a = GeteRide.launch(GeteReviewOrderActivity.class, GeteRide.toReview(false));
        // The review fills its texts after launch, so reading them before the drop-off street
        // shows would fail.
        Member.idleUntil(() -> Screens.visibleTexts(a).toString().contains("Paseo de la Reforma"));

        String texts = Screens.visibleTexts(a).toString();
        assertTrue(texts, texts.contains("Standard sedan"));
        assertTrue(texts, texts.contains("Hotel Reforma, Paseo de la Reforma 325"));
        assertTrue(texts, texts.contains("Ana Silva"));
        assertTrue(texts, texts.contains("10.1 km"));
        assertTrue(texts, texts.contains("1 passenger (1 bag)"));
        // the car's capacity: three passengers, two bags
        assertTrue(texts, texts.contains("Max 3") && texts.contains("Max 2") && !texts.contains("Max 1"));

        GeteRide.tap(Taps.find(a.getWindow().getDecorView(), "Continue"));
        GeteRide.expect(a, GetePaymentActivity.class);
    }
}
