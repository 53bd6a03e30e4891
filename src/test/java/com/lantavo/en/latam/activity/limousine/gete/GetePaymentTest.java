package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying with a complimentary trip books the ride: the success screen has the order, and one trip fewer is left. */
@RunWith(RobolectricTestRunner.class)
public class GetePaymentTest extends StandInTest {
    @Test
    public void aComplimentaryTripBooksTheRide() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent success = GeteRide.book();
        assertNotNull(success.getStringExtra("orderNo"));

        GeteBookingActivity again = GeteRide.openBooking();
        String texts = Screens.visibleTexts(again).toString();
        assertTrue(texts, texts.contains("1 complimentary trip available"));
    }
}
