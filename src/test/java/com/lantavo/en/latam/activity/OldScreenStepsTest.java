package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.card.Card2Activity;
import com.lantavo.en.latam.activity.card.Card2DetailsActivity;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.activity.common.WriteFeedbackActivity;
import com.lantavo.en.latam.activity.dining.DiningDetailActivity;
import com.lantavo.en.latam.activity.dining.DiningDiscountDetailsActivity;
import com.lantavo.en.latam.activity.dufry.DufryJoinActivity;
import com.lantavo.en.latam.activity.limousine.cabify.CabifyGuideActivity;
import com.lantavo.en.latam.activity.lounge.LoungeDetailActivity;
import com.lantavo.en.latam.activity.limousine.transport.TransportBookingActivity;
import com.lantavo.en.latam.activity.lounge.LoungeDetailActivityV2;
import com.lantavo.en.latam.activity.order.LoungeOrderDetailActivity;
import com.lantavo.en.latam.activity.order.TransportOrderDetailActivity;
import com.lantavo.en.latam.activity.profile.OfflineDownloadActivity;
import com.lantavo.en.latam.activity.register.RegisterActivationCodeActivity;
import com.lantavo.en.latam.activity.user.LoginActivity;
import com.lantavo.en.latam.activity.voucher.VoucherDetailActivity;
import com.lantavo.en.latam.activity.voucher.VouchersActivity;
import com.lantavo.en.latam.net.entity.DufryExistEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogFragment;
import devtools.Host;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first step of the richer old-version screens, each opened as its starter opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldScreenStepsTest extends StandInTest {
    /**
     * The application context builds every intent here, since these screens are opened as their
     * starters open them, not from a running screen.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Moves Shown's clock past earlier clicks before signing in, then signs the seed member in
     * without going through the login screen.
     */
    private void signIn() throws InterruptedException {
        Shown.clockPastEarlierClicks();
        Member.signIn("ana.silva@example.com", "Lounge#2024");
    }

    @Test
    public void oldLoginSignsTheMemberIn() throws Exception {
        // Content providers are installed by hand here; this test signs in through the screen
        // instead of calling signIn.
        Host.installContentProviders(context);
        try (ActivityScenario<LoginActivity> login = ActivityScenario.launch(new Intent(context, LoginActivity.class))) {
            login.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_login_id)).setText("ana.silva@example.com");
                ((EditText) a.findViewById(R.id.et_login_password)).setText("Lounge#2024");
                Taps.click(a, "Log in");
            });
            // Success means the login started MembershipActivity and LoginUtils reports a session.
            assertNotNull("no screen after login", Taps.started(login, MembershipActivity.class));
            assertTrue(LoginUtils.isLoggedIn());
        }
    }

    @Test
    public void oldLoungeDetailShowsTheLoungeUnfoldsItsAmenitiesAndMemberAccessOpensTheCard() throws Exception {
        signIn();
        try (ActivityScenario<LoungeDetailActivity> lounge = ActivityScenario.launch(new Intent(context, LoungeDetailActivity.class).putExtra("id", "4101"))) {
            Shown.waitFor(lounge, "Salon Premier Mexico");
            // Hearting lounge 4101 here is what makes the V2 page further down show it as a
            // favourite and take it off.
            tapTheHeart(lounge, "Lounge added to favourites.");
            lounge.onActivity(a -> Taps.click(a, "Show all amenities"));
            Shown.waitFor(lounge, "Show fewer amenities");
            lounge.onActivity(a -> Taps.click(a, "Member access"));
            assertNotNull("member access opened no card", Taps.started(lounge, DragonCardActivity.class));
        }
        // a lounge that takes bookings offers them
        try (ActivityScenario<LoungeDetailActivity> lounge = ActivityScenario.launch(new Intent(context, LoungeDetailActivity.class).putExtra("id", "4103"))) {
            // Shown texts appear as "view id: text", so this checks that the Pre-book button
            // itself is shown.
            assertTrue(Shown.waitFor(lounge, "Maple Lounge").contains("btn_prebooking: Pre-book"));
        }
        try (ActivityScenario<LoungeDetailActivityV2> lounge = ActivityScenario.launch(new Intent(context, LoungeDetailActivityV2.class).putExtra("id", "4101"))) {
            String page = Shown.waitFor(lounge, "Salon Premier Mexico");
            // a lounge that takes no bookings offers none
            assertTrue(page, page.contains("Walk in with your membership") && !page.contains("btn_prebook:"));
            // the lounge the member made a favourite on the page before: the heart takes it off
            tapTheHeart(lounge, "Lounge removed from favourites.");
            // On this page "Walk in" leads to the same card screen as "Member access" does on the
            // old page.
            lounge.onActivity(a -> Taps.click(a, "Walk in"));
            assertNotNull("walk in opened no card", Taps.started(lounge, DragonCardActivity.class));
        }
    }

    @Test
    public void oldDiningOffersItsRedeemAndOfflineDownloadSaysWhatItKeeps() throws Exception {
        signIn();
        try (ActivityScenario<DiningDetailActivity> dining = ActivityScenario.launch(new Intent(context, DiningDetailActivity.class).putExtra("id", "4201"))) {
            String detail = Shown.waitFor(dining, "Cocina del Aeropuerto");
            assertTrue(detail, detail.contains("15% off the bill") && detail.contains("06:00-22:00") && detail.contains("Food court, level 2")
                    && detail.contains("One offer per member per visit."));
            tapTheHeart(dining, "Restaurant added to favourites.");
            dining.onActivity(a -> Taps.click(a, "Redeem offer"));
            try (ActivityScenario<DiningDiscountDetailsActivity> offer = ActivityScenario.launch(Taps.started(dining, DiningDiscountDetailsActivity.class))) {
                String shown = Shown.waitFor(offer, "15% off the bill at Cocina del Aeropuerto");
                // The (?s) flag lets . cross newlines. The QR number must be RD followed by digits
                // and then a space, so RD4417 passes and RDX does not.
                assertTrue(shown, shown.contains("tv_title: Cocina del Aeropuerto | tv_discount: 15% off the bill") && shown.matches("(?s).*tv_qr_number: RD\\d+ .*"));
                // the QR square shows the code drawn as a QR
                AtomicReference<Drawable> qr = new AtomicReference<>();
                // The QR bitmap arrives after the text, so the test polls until the image view is
                // reachable and holds a BitmapDrawable.
                Member.idleUntil(() -> {
                    offer.onActivity(a -> qr.set(devtools.Readable.reachable(a.findViewById(R.id.iv_qrcode))
                            ? ((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable() : null));
                    return qr.get() instanceof BitmapDrawable;
                });
                assertTrue("the QR square is empty: " + qr.get(), qr.get() instanceof BitmapDrawable && ((BitmapDrawable) qr.get()).getBitmap() != null);
            }
        }
        // a restaurant with no offer: the refusal
        try (ActivityScenario<DiningDetailActivity> dining = ActivityScenario.launch(new Intent(context, DiningDetailActivity.class).putExtra("id", "4202"))) {
            Shown.waitFor(dining, "Café Andino");
            dining.onActivity(a -> Taps.click(a, "Redeem offer"));
            // Polling stops at the first toast of any text; the next line then checks that its
            // wording is the refusal.
            Member.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("This restaurant has no offer to redeem.", ShadowToast.getTextOfLatestToast());
        }
        // The offline download screen needs no extra; the test only waits for its explanation
        // text.
        try (ActivityScenario<OfflineDownloadActivity> offline = ActivityScenario.launch(new Intent(context, OfflineDownloadActivity.class))) {
            Shown.waitFor(offline, "Download the lounge details to see them without an internet connection.");
        }
    }

    /** A lounge made a favourite, opened again with no network: the detail the app kept shows it, its heart on. */
    @Test
    public void aFavouriteLoungeOpenedOfflineShowsWhatTheAppKept() throws Exception {
        signIn();
        try (ActivityScenario<LoungeDetailActivityV2> lounge = ActivityScenario.launch(new Intent(context, LoungeDetailActivityV2.class).putExtra("id", "4102"))) {
            Shown.waitFor(lounge, "Sala VIP Guarulhos");
            // The first visit, made online, is what stores this lounge's detail and its favourite
            // state.
            tapTheHeart(lounge, "Lounge added to favourites.");
        }
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try (ActivityScenario<LoungeDetailActivityV2> lounge = ActivityScenario.launch(new Intent(context, LoungeDetailActivityV2.class).putExtra("id", "4102"))) {
            Shown.waitFor(lounge, "Sala VIP Guarulhos");
            // With the backend unreachable, a selected heart can only come from the detail and
            // favourite state the app kept from the first visit.
            lounge.onActivity(a -> assertTrue("the heart is off", a.findViewById(R.id.btn_favour).isSelected()));
        } finally {
            System.setProperty("backend.url", backend.baseUrl());
        }
    }

    /** The ride-code guide opened with no network stops loading and offers its retry. */
    @Test
    public void theRideCodeGuideOfflineOffersARetry() throws Exception {
        signIn();
        // The guide is opened only after the backend has been made unreachable, so its first load
        // fails.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try (ActivityScenario<CabifyGuideActivity> guide = ActivityScenario.launch(new Intent(context, CabifyGuideActivity.class))) {
            AtomicReference<View> retry = new AtomicReference<>();
            Member.idleUntil(() -> {
                // The search starts with inLayer false, so the retry image only counts once it is
                // inside a LoadMaster.
                guide.onActivity(a -> retry.set(retryOf(a.getWindow().getDecorView(), false)));
                return retry.get() != null;
            });
            assertNotNull("the guide never offered a retry", retry.get());
        } finally {
            System.setProperty("backend.url", backend.baseUrl());
        }
    }

    /** The shown picture that takes taps on a page's loading layer (its retry), or null. */
    private static View retryOf(View v, boolean inLayer) {
        // A view that is not shown rules out its whole subtree, so a retry on a hidden loading
        // layer is ignored.
        if (!v.isShown()) return null;
        if (inLayer && v instanceof ImageView && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Once any ancestor is a LoadMaster, inLayer stays true for every view below it. A
                // depth-first search then returns the first clickable image found.
                View found = retryOf(((ViewGroup) v).getChildAt(i), inLayer || v instanceof LoadMaster);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the heart on a detail page, and reads its tip whole inside the window. */
    private static void tapTheHeart(ActivityScenario<? extends android.app.Activity> page, String tip) throws InterruptedException {
        // Uses Taps.touch because the heart is located by id, not by a label.
        page.onActivity(a -> Taps.touch(a.findViewById(R.id.btn_favour)));
        Shown.waitFor(page, tip);
        page.onActivity(a -> {
            View shown = Taps.find(a.getWindow().getDecorView(), tip);
            Rect inWindow = new Rect();
            // getGlobalVisibleRect returns false for a view that is not visible at all. A tip 48
            // pixels tall that shows only 30 pixels inside the window fails the height check.
            assertTrue(tip + " is cut by the window", shown.getGlobalVisibleRect(inWindow) && inWindow.height() == shown.getHeight());
        });
    }

    @Test
    public void oldCardShowsTheCardAndOpensItsDetails() throws Exception {
        signIn();
        String card = backend.state.account("ana.silva@example.com").getJSONArray("cards").getString(0);
        try (ActivityScenario<Card2Activity> screen = ActivityScenario.launch(new Intent(context, Card2Activity.class).putExtra("cardInfo", card))) {
            assertTrue(Shown.waitFor(screen, "Ana Silva").contains("2027-12-31"));
            screen.onActivity(a -> Taps.click(a, "Card details"));
            Intent details = Taps.started(screen, Card2DetailsActivity.class);
            try (ActivityScenario<Card2DetailsActivity> shown = ActivityScenario.launch(details)) {
                assertTrue(Shown.waitFor(shown, "LK00 0000 0001").contains("Ana Silva"));
            }
        }
    }

    @Test
    public void oldOrderDetailsShowTheOrderAndTheCancelQuestion() throws Exception {
        signIn();
        Intent lounge = new Intent(context, LoungeOrderDetailActivity.class).putExtra("orderNo", "AV2026090001");
        try (ActivityScenario<LoungeOrderDetailActivity> order = ActivityScenario.launch(lounge)) {
            assertTrue(Shown.waitFor(order, "Sala VIP Terminal 1").contains("Lounge visit"));
        }
        Intent transfer = new Intent(context, TransportOrderDetailActivity.class).putExtra("orderNo", "GE2026120003");
        try (ActivityScenario<TransportOrderDetailActivity> order = ActivityScenario.launch(transfer)) {
            assertTrue(Shown.waitFor(order, "Cancun International").contains("Upcoming"));
            // dialogAfterTap taps the button, waits for a DialogCommon showing the question, and
            // returns its texts joined with " | ". This checks both the wording and the two
            // answers.
            assertEquals("Do you want to cancel this booking? | Cancel | Yes, cancel",
                    Shown.dialogAfterTap(order, "Cancel booking", DialogCommon.class.getSimpleName(), "Do you want to cancel this booking?"));
        }
        // an order that isn't hers: the error alone, with none of the order's rows or buttons
        try (ActivityScenario<TransportOrderDetailActivity> order = ActivityScenario.launch(transfer.putExtra("orderNo", "GE2099010001"))) {
            String shown = Shown.waitFor(order, "An error occurred.");
            assertFalse(shown, shown.contains("Status") || shown.contains("Cancel booking"));
        }
    }

    @Test
    public void oldRideFeedbackIsSentAndThanked() throws Exception {
        signIn();
        Intent write;
        Intent ride = new Intent(context, TransportOrderDetailActivity.class).putExtra("orderNo", "GE2026080002");
        try (ActivityScenario<TransportOrderDetailActivity> order = ActivityScenario.launch(ride)) {
            Shown.waitFor(order, "Cancun International");
            order.onActivity(a -> Taps.click(a, "Share"));
            // Assigned inside the try so it can be used after the order screen's scenario has
            // closed.
            write = Taps.started(order, WriteFeedbackActivity.class);
        }
        assertNotNull("Share opened no feedback", write);
        try (ActivityScenario<WriteFeedbackActivity> feedback = ActivityScenario.launch(write)) {
            Shown.waitFor(feedback, "Rate your experience");
            feedback.onActivity(a -> Taps.touch(((ViewGroup) a.findViewById(R.id.linearRating)).getChildAt(1)));
            feedback.onActivity(a -> ((EditText) a.findViewById(R.id.edtComment)).setText("A punctual driver and a clean car."));
            assertEquals("Thank you for your feedback. | OK", Shown.dialogAfterTap(feedback, "Submit", CloseDialogFragment.class.getSimpleName(),
                    "Thank you for your feedback."));
        }
        assertEquals(2, backend.state.feedback.get(0).getIntValue("score"));
    }

    @Test
    public void oldRideBookingShowsTheMembersComplimentaryTrips() throws Exception {
        signIn();
        try (ActivityScenario<TransportBookingActivity> booking = ActivityScenario.launch(new Intent(context, TransportBookingActivity.class))) {
            // The expected text carries its view id, so the count must be in
            // tv_complimentary_trip, not anywhere on the page.
            assertTrue(Shown.waitFor(booking, "2 complimentary trips available").contains("tv_complimentary_trip: 2 complimentary trips available"));
        }
    }

    @Test
    public void vouchersListTheMembersVouchersAndOpenOneKind() throws Exception {
        signIn();
        try (ActivityScenario<VouchersActivity> vouchers = ActivityScenario.launch(new Intent(context, VouchersActivity.class))) {
            // "One lounge pre-booking each" is checked as a second text on the list, alongside the
            // voucher's name.
            assertTrue(Shown.waitFor(vouchers, "Pre-booking voucher").contains("One lounge pre-booking each"));
            vouchers.onActivity(a -> Taps.click(a, "Pre-booking voucher"));
            assertNotNull(Taps.started(vouchers, VoucherDetailActivity.class));
        }
    }

    @Test
    public void dutyFreeJoinGoesOnAsTheLoggedInMember() throws Exception {
        signIn();
        // The starter launches through the application context, so the intent it built is taken
        // from the application's shadow.
        DufryJoinActivity.launch(context, JSON.parseObject("{\"exist\":false,\"targetTier\":\"Gold\",\"targetDiscount\":\"15%\"}", DufryExistEntity.class));
        Intent intent = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        try (ActivityScenario<DufryJoinActivity> screen = ActivityScenario.launch(intent)) {
            screen.onActivity(a -> Taps.click(a, "Join"));
            // A successful join goes on to MainActivity with the member still logged in.
            assertNotNull("the join went nowhere", Taps.started(screen, MainActivity.class));
        }
    }

    @Test
    public void aWrongActivationCodeIsToldUnderItsField() throws Exception {
        // No signIn, since activation is a signed-out step, but content providers are installed as
        // for the old login.
        Host.installContentProviders(context);
        Intent intent = new Intent(context, RegisterActivationCodeActivity.class);
        try (ActivityScenario<RegisterActivationCodeActivity> screen = ActivityScenario.launch(intent)) {
            screen.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_active_member_no)).setText("4000123412341234");
                ((EditText) a.findViewById(R.id.et_active_code)).setText("1111");
                Taps.click(a, "Activate");
            });
            Shown.waitFor(screen, "The activation code is not correct.");
            // The error must sit in tv_activation_code_error, not merely appear somewhere on the
            // screen.
            screen.onActivity(a -> assertEquals("The activation code is not correct.",
                    ((android.widget.TextView) a.findViewById(R.id.tv_activation_code_error)).getText().toString()));
        }
    }
}
