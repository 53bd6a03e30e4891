/*
 * Drives the add-visit flow of the card screens with GeteRide. Each screen is launched by hand
 * from the intent the previous one started, and each activity result is fed back with
 * shadowOf(...).receiveResult. The first test goes from card details to the visit count, then the
 * payment method, then the payment password (a wrong one, then the right one once the backend
 * marks the order paid), and ends on the success screen. The second test picks a voucher and
 * checks it on the visit screen. Both tests parse the account's first card from the backend state
 * and pass it as the cardInfo extra.
 */
package com.lantavo.en.latam.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.limousine.gete.GeteRide;
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity;
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity;
import com.lantavo.en.latam.activity.voucher.VoucherSelectActivity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.PaymentPaths;

/**
 * Adding visits from a card's details (an old-version screen, opened by its own starter): two
 * visits ordered, paid with the saved card and the payment password, then the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddVisitsTest extends StandInTest {
    private static final String ANA = "ana.silva@example.com";

    /** Types the password and taps Confirm. */
    private static void enter(MyPaymentPasswordActivity page, String password) {
        ((EditText) page.findViewById(R.id.payment_mima_et)).setText(password);
        Taps.click(page, "Confirm");
    }

    @Test
    public void twoVisitsFromTheCardsDetailsArePaidWithThePaymentPassword() throws Exception {
        Member.signIn(ANA, "Lounge#2024");
        // The first entry of the account's cards array is parsed into the entity the screens
        // expect, so the account must hold at least one card.
        DragonCardEntity membership = JSON.parseObject(backend.state.account(ANA).getJSONArray("cards").getString(0), DragonCardEntity.class);
        CardDetailsActivity details = GeteRide.launch(CardDetailsActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CardDetailsActivity.class).putExtra("cardInfo", membership));
        String card = Screens.visibleTexts(details).toString();
        // Visible texts come as "view id: text", so each check ties a value to its view; the
        // member number is checked only by its prefix.
        assertTrue(card, card.contains("tv_carddetail_cardholder: ANA SILVA") && card.contains("tv_carddetail_memberno: LK00"));
        Taps.click(details, "＋Add visit");
        CardAddVisitActivity visits = GeteRide.launch(CardAddVisitActivity.class, GeteRide.expect(details, CardAddVisitActivity.class));
        // The unit price row appears only after the screen's data loads, so the wait comes before
        // the + tap.
        Member.idleUntil(() -> Screens.visibleTexts(visits).toString().contains("tv_card_unit_price: "));
        Taps.click(visits, "+");
        // One + tap brings the count to 2, and that same 2 must reach the backend order as its
        // point value below.
        assertEquals("2", ((TextView) visits.findViewById(R.id.txt_visit_num)).getText().toString());
        Taps.click(visits, "Continue");

        Intent methods = GeteRide.expect(visits, PaymentMethodSelectActivity.class);
        String orderNo = methods.getStringExtra("orderNo");
        // The order number comes in the orderNo extra; reading the stored order shows the count
        // was sent, not only shown.
        assertEquals("2", PaymentPaths.of(backend).order(orderNo).getString("point"));
        PaymentMethodSelectActivity checkout = GeteRide.launch(PaymentMethodSelectActivity.class, methods);
        // Pay now is tapped only after the saved card ending 4242 is listed, so the payment uses
        // that card.
        Member.idleUntil(() -> Screens.visibleTexts(checkout).toString().contains("4242"));
        Taps.click(checkout, "Pay now");
        Intent asked = GeteRide.expect(checkout, MyPaymentPasswordActivity.class);
        MyPaymentPasswordActivity password = GeteRide.launch(MyPaymentPasswordActivity.class, asked);
        String words = Screens.visibleTexts(password).toString();
        assertTrue(words, words.contains("tv_title: Payment password") && words.contains("payment_mima_tv: Enter your payment password to pay.")
                && words.contains("tv_payment_forgot_mima: Forgot password?") && words.contains("btn_next: Confirm"));

        // A wrong password comes first: the error view must be shown with text and pass the
        // readability check before the right password is tried.
        enter(password, "Wallet#999");
        TextView error = password.findViewById(R.id.payment_mima_error_tv);
        Member.idleUntil(() -> error.isShown() && error.length() > 0);
        Readable.check(password);
        assertTrue(Screens.visibleTexts(password).toString(), Screens.visibleTexts(password).contains("payment_mima_error_tv: The payment password is not correct."));

        // The backend marks the order paid before the correct password is entered, and the success
        // path below depends on that state.
        backend.setPaid(orderNo, true);
        enter(password, "Wallet#135");
        // The password screen finishing marks success; because each screen here is launched on its
        // own, its result is handed back to checkout by hand so checkout can start the success
        // screen.
        Member.idleUntil(password::isFinishing);
        shadowOf(checkout).receiveResult(asked, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        CardAddVisitSuccessActivity done = GeteRide.launch(CardAddVisitSuccessActivity.class, GeteRide.expect(checkout, CardAddVisitSuccessActivity.class));
        Readable.check(done);
        String shown = Screens.visibleTexts(done).toString();
        // The expected title and button text are looked up by key through LanguageManager, so the
        // check follows the current locale's strings.
        assertTrue(shown, shown.contains("tv_payment_success_title: " + app.locale.LanguageManager.getString("Account_Add_Visits_Payment_success"))
                && shown.contains("btn_membership: " + app.locale.LanguageManager.getString("view_membership")));
    }

    /** The use-voucher row opens the member's vouchers; the one she picks is applied to the visits. */
    @Test
    public void theVoucherPickedFromTheUseVoucherRowIsApplied() throws Exception {
        Member.signIn(ANA, "Lounge#2024");
        DragonCardEntity membership = JSON.parseObject(backend.state.account(ANA).getJSONArray("cards").getString(0), DragonCardEntity.class);
        CardAddVisitActivity visits = GeteRide.launch(CardAddVisitActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), CardAddVisitActivity.class).putExtra("cardInfo", membership));
        Member.idleUntil(() -> Screens.visibleTexts(visits).toString().contains("tv_card_unit_price: "));
        Taps.click(visits, "Use voucher");

        Intent pick = GeteRide.expect(visits, VoucherSelectActivity.class);
        VoucherSelectActivity vouchers = GeteRide.launch(VoucherSelectActivity.class, pick);
        RecyclerView list = vouchers.findViewById(R.id.rv_vouchers);
        Member.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first row is tapped only after the adapter is set and a child is laid out, since
        // before that there is no row to select.
        GeteRide.tapRow(list, 0);
        Taps.click(vouchers, "Use voucher");
        assertTrue("the voucher list did not close", vouchers.isFinishing());
        // The voucher list's result goes back to the visit screen, which then shows the picked
        // voucher and its discount, both US$ 0 for this account's voucher.
        shadowOf(visits).receiveResult(pick, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        String shown = Screens.visibleTexts(visits).toString();
        assertTrue(shown, shown.contains("btn_user_voucher: US$ 0 Voucher") && shown.contains("tv_discount: -US$ 0"));
    }
}
