/*
 * Opens every old screen in turn from a bare host FragmentActivity, using a Starter that builds
 * the same intent as that screen's own starter. The SIGNED_OUT screens are opened first; the
 * member then signs in and the signedIn list follows, built around her first card. check launches
 * each recorded intent, idles the looper for a while, and reads its texts. Every problem found is
 * added to one shared list: no text, a "null", a readability failure, a crash, or an exception
 * from a background thread. One assertion then reports them all together. Three targeted
 * follow-ups on the fast-track booking and airport search screens run afterwards with the same
 * host.
 */
package com.lantavo.en.latam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.activity.airportservice.AirportServicesActivity;
import com.lantavo.en.latam.activity.card.*;
import com.lantavo.en.latam.activity.common.*;
import com.lantavo.en.latam.activity.dining.*;
import com.lantavo.en.latam.activity.dufry.*;
import com.lantavo.en.latam.activity.fasttrack.*;
import com.lantavo.en.latam.activity.limousine.LimoProvidersActivity;
import com.lantavo.en.latam.activity.limousine.cabify.*;
import com.lantavo.en.latam.activity.limousine.gete.GeteAvailableAirportsActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteSearchFlightActivity;
import com.lantavo.en.latam.activity.limousine.gete.TimesSquareActivity;
import com.lantavo.en.latam.activity.limousine.transport.*;
import com.lantavo.en.latam.activity.lounge.*;
import com.lantavo.en.latam.activity.lounge.prebooking.*;
import com.lantavo.en.latam.activity.order.*;
import com.lantavo.en.latam.activity.payment.*;
import com.lantavo.en.latam.activity.profile.*;
import com.lantavo.en.latam.activity.register.*;
import com.lantavo.en.latam.activity.retails.*;
import com.lantavo.en.latam.activity.review.*;
import com.lantavo.en.latam.activity.user.*;
import com.lantavo.en.latam.activity.voucher.*;
import com.lantavo.en.latam.ktx.ui.test.FlowActivity;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.lantavo.intlapp.modules.boxing.ui.BoxingActivity;
import media.picker.core.MediaPicker;
import com.lantavo.en.latam.net.entity.*;
import devtools.Member;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old-version screens (in the manifest, with no route): each opens from the intent that its own
 * starter (or the old screen before it) builds, signed in where it needs a login, without a crash and
 * showing text, none of it "null".
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends StandInTest {
    /**
     * One way to open a screen. It receives the host and must call startActivity on it once, so
     * check can pick up the intent it recorded.
     */
    interface Starter {
        void start(FragmentActivity host) throws Exception;
    }

    private static Starter open(Class<?> screen, String... extras) {
        return host -> {
            Intent intent = new Intent(host, screen);
            for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
            host.startActivity(intent);
        };
    }

    /**
     * Used when the extra is a Serializable object instead of a string.
     */
    private static Starter open(Class<?> screen, String key, java.io.Serializable value) {
        return host -> host.startActivity(new Intent(host, screen).putExtra(key, value));
    }

    /**
     * Screens that need no login; they run before Member.signIn is called.
     */
    private static final Starter[] SIGNED_OUT = {
            open(WelcomeActivity.class), open(LoginActivity.class),
            open(RegisterActivateActivity.class), h -> LoginActivity.openAddCardRegister(h),
            open(RegisterCreditCardActivity.class), open(RegisterActivationCodeActivity.class),
            h -> RegionActivity.start(h, 0), open(PasswordResetActivity.class),
            open(PasswordVerifyCodeActivity.class, "email", "ana.silva@example.com", "key", "k"),
            open(PasswordSetNewActivity.class, "email", "ana.silva@example.com", "key", "k"),
            open(PasswordResetCompleteActivity.class), h -> CardVerificationActivity.start(h, "4000123412341234"),
            h -> RegisterFillInDetailActivity.start(h, "stripe-token", "vces-token", null),
            h -> RegisterSetPwActivity.startWithRegisterInfo(h, new RegisterUserInfoEntity("stripe-token", "vces-token", "Clara", "Souza",
                    "1990-01-01", "1", "52", "5512345678", "clara.souza@example.com", null)),
            open(ReviewListActivity.class, "resName", "Salon Premier Mexico", "code", "LG-MEX-T1", "codeType", "1"),
            open(AllPhotosActivity.class, "code", "LG-MEX-T1", "codeType", "1"),
            open(PhotoDetailActivity.class, "position", "0", "nearbyShareImg", "[{\"shareId\":9101,\"picId\":9201,\"bigPic\":\"\"}]",
                    "picContent", "{\"9101\":{\"username\":\"Ana S.\",\"content\":\"Quiet seats\",\"likes\":1}}", "codeType", "1"),
            h -> MediaPicker.create(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)).withIntent(h, BoxingActivity.class).start(h, 111),
    };

    /**
     * A method, not a field, because its entries need the signed-in member's card and the
     * backend's seed, which exist only at test time.
     */
    private static Starter[] signedIn(DragonCardEntity card) {
        return new Starter[]{
                h -> RegisterSuccessActivity.start(h, "type_add_card"), h -> SignUpSuccessActivity.start(h, card, null),
                h -> AirportServicesActivity.start(h, new com.alibaba.fastjson2.JSONObject().fluentPut("title", "Airport services")
                        .fluentPut("content", "{\"subTitle\":\"Services at Ezeiza\"}").to(FtBannerDetailsEntity.class)), open(Card2Activity.class, "cardInfo", JSON.toJSONString(card)),
                h -> h.startActivity(new Intent(h, Card2DetailsActivity.class).putExtra("cardInfo", card)),
                h -> h.startActivity(new Intent(h, CardDetailsActivity.class).putExtra("cardInfo", card)),
                h -> h.startActivity(new Intent(h, CardAddVisitActivity.class).putExtra("cardInfo", card)),
                open(AirportSearchActivity.class), open(AirportSearchActivityV2.class), open(FeedbackActivity.class),
                open(FeedbackSuccessActivity.class), open(LogInfoActivity.class), open(ProductsSearchActivity.class),
                open(SettingsActivity.class), open(WriteFeedbackActivity.class, "orderNo", "GE2026080002"),
                open(DiningDetailActivity.class, "id", "4201"),
                h -> DiningDiscountDetailsActivity.start(h, JSON.parseObject("{\"code\":\"DN-MEX-T2\",\"name\":\"Cocina del Aeropuerto\"}",
                        DiningDetailEntity.DiningInfo.class), JSON.parseObject("{\"number\":\"1\",\"tips\":\"15% off\"}", DiscountEntity.DataBean.class)),
                open(DufryEmptyActivity.class), open(DufryJoinActivity.class),
                open(DufryJoinSuccessActivity.class, "extra_success_info", JSON.parseObject("{\"name\":\"Ana Silva\",\"memberTier\":\"Gold\","
                        + "\"fromMemberTier\":\"Silver\",\"toMemberTier\":\"Gold\",\"discount\":\"15%\"}", DufryInfoEntity.class)),
                open(DufryMembershipActivity.class), open(DufryStoreListActivity.class, "iataCode", "MEX"),
                h -> FastTrackBookingActivity.start(h, new com.alibaba.fastjson2.JSONObject().fluentPut("airport",
                        backend.seed.getJSONArray("airports").getJSONObject(0)).to(FtBannerDetailsEntity.class)), open(FastTrackIntroActivity.class),
                open(LimoProvidersActivity.class), open(CabifyGuideActivity.class), open(CabifyCodeActivity.class),
                open(GeteAvailableAirportsActivity.class), open(TimesSquareActivity.class),
                open(TransportAirportsActivity.class), open(TransportBookingSuccessActivity.class),
                h -> h.startActivity(new Intent(h, TransportChooseCarActivity.class).putExtra("uuid", "u1")
                        .putExtra("carList", new ArrayList<>(JSON.parseArray("[{\"car_type\":\"Sedan\",\"passengers\":\"3\"}]", CarTypeEntity.CarList.class)))),
                open(TransportConfirmBookingActivity.class, "uuid", "u1"), open(TransportLookingDriverActivity.class, "uuid", "u1"),
                open(TransportSearchLocalActivity.class, "iso2", "MX"), open(TransportYourDetialsActivity.class),
                open(LoungeDetailActivity.class, "id", "4101"), open(LoungeDetailActivityV2.class, "id", "4101"),
                open(LoungePaySuccessActivity.class), open(PurchaseSelectActivity.class),
                open(PrebookingDetailsActivity.class, "orderNo", "PB2026120001"),
                h -> PrebookingPassengerDetailsActivity.start(h, new LoungePrebookingInfoEntity()),
                h -> PrebookingOrderDetailsActivity.start(h, JSON.parseObject(backend.seed.getJSONObject("booking").getJSONArray("loungeOrders")
                        .getString(0), LoungePrebookingResultEntity.class)),
                open(DiningOrderDetailActivity.class, "orderNo", "AV2026090001"),
                open(LimousineOrderDetailActivity.class, "orderNo", "GE2026080002"),
                open(LoungeOrderDetailActivity.class, "orderNo", "AV2026090001"),
                open(MeetGreetOrderDetailActivity.class, "orderNo", "AV2026090001"),
                open(TransportOrderDetailActivity.class, "orderNo", "GE2026080002"),
                h -> CardSaveFailedActivity.launch(h, MyPaymentCardsActivity.class),
                h -> CardSaveSuccessActivity.launch(h, MyPaymentCardsActivity.class), open(CreditCardSaveActivity.class),
                h -> CreditCardVerifyActivity.launch(h, MyPaymentCardsActivity.class,
                        JSON.parseObject("{\"frontFour\":\"4242\",\"lastFour\":\"4242\"}", CreditCardEntity.DataBean.class), "Banco Ejemplo"),
                open(GeteStripePaymentActivity.class), open(MyPaymentCardsActivity.class),
                h -> {
                    // The saved cards come from the seed account's paymentCards JSON. The banks
                    // list is given empty, so the screen opens with cards but no banks.
                    Bundle extras = new Bundle();
                    extras.putSerializable("mySavedCards", new ArrayList<>(JSON.parseArray(backend.seed.getJSONObject("membership").getJSONObject("accounts")
                            .getJSONObject("ana.silva@example.com").getString("paymentCards"), PaymentCardEntity.PaymentCard.class)));
                    extras.putSerializable("banks", new ArrayList<>());
                    h.startActivity(new Intent(h, MySavedPaymentCardsActivity.class).putExtras(extras));
                },
                open(PaymentBankSelectActivity.class), open(PaymentCardAddActivity.class),
                open(DoSuccessActivity.class, "title", "Done", "note", "Sent"), open(FAQsActivity.class), open(FAQsAddActivity.class),
                open(FavourActivity.class), open(HotLineActivity.class, "hot_line_type", "profile"),
                open(RetailsAirportsListActivity.class), open(RetailsDetailsActivity.class, "retailCodes", "RT-MEX-01"),
                open(ReportPhotoActivity.class, "picId", "1"), open(PasswordChangeActivity.class),
                open(VouchersActivity.class), open(VoucherSelectActivity.class, "orderType", "1"), open(FlowActivity.class),
                open(UpdatePaymentCardActivity.class, "dragon_code", "4000123412341234"),
                h -> CardListActivity.start(h, new ArrayList<>(List.of(card)), 0, false, false, false, null), open(MyVisaCardActivity.class),
                h -> h.startActivity(new Intent(h, GeteSearchFlightActivity.class).putExtra("dep_type", 2)
                        .putExtra("airport", backend.seed.getJSONArray("airports").getJSONObject(0).to(AirportEntity.class))),
                open(TransportBookingActivity.class), h -> LanguageActivity.start(h), open(OfflineDownloadActivity.class),
                open(ReviewDetailActivity.class, "shareId", "9101", "resName", "Salon Premier Mexico"),
                open(WriteReviewActivity.class, "resName", "Salon Premier Mexico", "resCode", "LG-MEX-T1", "codeType", "1"),
        };
    }

    @Test
    public void everyOldScreenOpensAndShowsText() throws Exception {
        // Installed once up front, since the signed-out screens run before any sign-in.
        devtools.Host.installContentProviders(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        // The host is only a launcher: under Robolectric, its startActivity records the intent
        // instead of opening the screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // a screen's own thread that throws ends the app on a device
        Thread.UncaughtExceptionHandler logged = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on other threads are recorded instead of ending the run. The logger
        // saved above is put back before the final assertion.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failed.add(t.getName() + ": " + e));
        for (Starter s : SIGNED_OUT) check(host, s, failed);
        // The member signs in between the two lists, so the signedIn screens load her data.
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // Her first card is parsed once and shared by every screen in the signed-in list that
        // takes a card.
        DragonCardEntity card = JSON.parseObject(backend.state.account("ana.silva@example.com").getJSONArray("cards").getString(0),
                DragonCardEntity.class);
        for (Starter s : signedIn(card)) check(host, s, failed);
        Thread.setDefaultUncaughtExceptionHandler(logged);
        // A single assertion lists every failed screen on its own line, so one failure does not
        // hide another.
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // at São Paulo, with no fast track, the booking page shows its error card alone, not the page under it
        FastTrackBookingActivity.start(host, new com.alibaba.fastjson2.JSONObject().fluentPut("airport",
                backend.seed.getJSONArray("airports").getJSONObject(1)).to(FtBannerDetailsEntity.class));
        // The intent the starter recorded on the host is launched by the test itself.
        try (ActivityScenario<Activity> gru = ActivityScenario.launch(shadowOf(host).getNextStartedActivity())) {
            // The error text is looked up through LanguageManager, so this wait matches whatever
            // wording the app uses for that key.
            String shown = Shown.waitFor(gru, app.locale.LanguageManager.getString("error_occurred_prompt"));
            assertFalse(shown, shown.contains("Continue"));
        }
        // at Mexico City the terminal field lists each lane by its terminal, and shows the one picked
        FastTrackBookingActivity.start(host, new com.alibaba.fastjson2.JSONObject().fluentPut("airport",
                backend.seed.getJSONArray("airports").getJSONObject(0)).to(FtBannerDetailsEntity.class));
        try (ActivityScenario<FastTrackBookingActivity> mex = ActivityScenario.launch(shadowOf(host).getNextStartedActivity())) {
            Shown.waitFor(mex, "Continue");
            mex.onActivity(a -> devtools.Taps.touch(a.findViewById(com.lantavo.en.latam.R.id.tv_terminal)));
            // The dialog builds after the touch, so the test polls until the SingleChoiceDialog
            // shows any text before checking its exact list.
            Member.idleUntil(() -> !Shown.dialogTexts(mex, "SingleChoiceDialog").isEmpty());
            assertEquals("Terminal 1 | Terminal 2", Shown.dialogTexts(mex, "SingleChoiceDialog"));
            devtools.Taps.click(Shown.dialogView(mex, "SingleChoiceDialog"), "Terminal 2");
            Shown.waitFor(mex, "Terminal 2");
        }
        // the old airport search shows no empty row under its box while no nearby airport is found, and says when a name matches none
        try (ActivityScenario<AirportSearchActivityV2> search = ActivityScenario.launch(new Intent(host, AirportSearchActivityV2.class))) {
            assertFalse(Shown.waitFor(search, "Search airport").contains("No results found"));
            // The search field starts disabled; typing waits until it is enabled, otherwise the
            // text would not trigger a search.
            Member.idleUntil(() -> {
                AtomicReference<Boolean> typable = new AtomicReference<>();
                search.onActivity(a -> typable.set(a.findViewById(com.lantavo.en.latam.R.id.et_search).isEnabled()));
                return typable.get();
            });
            search.onActivity(a -> {
                devtools.Taps.touch(a.findViewById(com.lantavo.en.latam.R.id.et_search));
                ((android.widget.EditText) a.findViewById(com.lantavo.en.latam.R.id.et_search)).setText("Atlantis");
            });
            Shown.waitFor(search, "No results found");
        }
    }

    /** The hints of the shown empty fields (a search screen shows only its hint). */
    private static List<String> hints(android.view.View v) {
        // Walks the tree depth first and collects the hint of every shown TextView that has one,
        // in tree order.
        List<String> out = new ArrayList<>();
        if (v.isShown() && v instanceof android.widget.TextView && ((android.widget.TextView) v).getHint() != null) {
            out.add(((android.widget.TextView) v).getHint().toString());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.addAll(hints(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static void check(FragmentActivity host, Starter starter, List<String> failed) throws Exception {
        // Cleared first so that getNextStartedActivity returns the intent from this starter, not
        // one left over from an earlier screen.
        shadowOf(host).clearNextStartedActivities();
        starter.start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The short class name labels this screen in the log and in any failure message.
        String name = intent.getComponent().getShortClassName();
        AtomicReference<List<String>> texts = new AtomicReference<>(List.of());
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<Activity> screen = ActivityScenario.launch(intent)) {
            // Up to 15 rounds, each advancing the looper 100 ms and sleeping 50 ms, so at most 1.5
            // s of looper time. The loop stops early if the screen destroys itself.
            for (int i = 0; i < 15 && screen.getState() != androidx.lifecycle.Lifecycle.State.DESTROYED; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                // Replaced each round, so the last reading counts. When nothing visible has text,
                // the hints stand in for it.
                screen.onActivity(a -> texts.set(Screens.visibleTexts(a).isEmpty() ? hints(a.getWindow().getDecorView()) : Screens.visibleTexts(a)));
                // compareAndSet keeps the first intent the screen started, even if later rounds
                // start others.
                screen.onActivity(a -> next.compareAndSet(null, shadowOf(a).peekNextStartedActivity()));
            }
            System.out.println("OLD SCREEN " + name + " " + screen.getState() + " " + texts.get());
            // the flow test screen's layout is empty; a screen that closes at once, or shows nothing of its own under the
            // screen it starts (the image picker under the system's picker), hands over to the next one
            boolean handedOver = screen.getState() == androidx.lifecycle.Lifecycle.State.DESTROYED
                    ? shadowOf(host).getNextStartedActivity() != null : next.get() != null && next.get().getComponent() == null;
            // FlowActivity is exempt from the no-text rule, as the comment above explains.
            if (texts.get().isEmpty() && !handedOver && !name.endsWith("FlowActivity")) failed.add(name + ": no text (" + screen.getState() + ")");
            // The word-boundary regex flags "Name: null" but not "nullable".
            if (texts.get().stream().anyMatch(t -> t.matches("(?s).*\\bnull\\b.*"))) failed.add(name + ": shows null " + texts.get());
            // each screen a member sees is one a member can read and reach
            if (screen.getState() != androidx.lifecycle.Lifecycle.State.DESTROYED && !handedOver) {
                // Readable.check signals a problem by throwing AssertionError; it is caught and
                // recorded so the remaining screens still run.
                screen.onActivity(a -> {
                    try {
                        devtools.Readable.check(a);
                    } catch (AssertionError e) {
                        failed.add(name + ": " + e.getMessage());
                    }
                });
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Follows the chain of getCause to its end, so the message shows the root error, not a
            // wrapper.
            Throwable cause = e;
            while (cause.getCause() != null) cause = cause.getCause();
            failed.add(name + ": " + cause);
        }
    }
}
