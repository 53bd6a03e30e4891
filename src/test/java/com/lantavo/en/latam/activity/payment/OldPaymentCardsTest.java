/*
 * Three tests reach the card form through newCardForm, which signs a member in, checks the
 * saved-card list's exact texts, taps the new-card button and returns the form's intent after
 * closing the list. pickExpiry opens the date dialog from the expiry field, sets month and year on
 * its pickers and confirms. One test checks the form's title and save button, one checks the
 * chosen expiry and that no expiry error shows, and one saves a card for a member with none and
 * checks that the reopened list shows its last four digits.
 */
package com.lantavo.en.latam.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.dialogs.date.DatePickerDialog;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old card list: the member's saved cards, its new-card button, the card form's expiry date, and a card it saves. */
@RunWith(RobolectricTestRunner.class)
public class OldPaymentCardsTest extends StandInTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private Intent newCardForm() throws InterruptedException {
        // The default member has one saved card ending in 4242. The expected texts are "id: text"
        // pairs joined by " | ".
        return newCardForm("ana.silva@example.com", "Lounge#2024", "tv_edit: Edit | tv_cards_desc: Card ending in 4242 | tv_new_card: New credit card");
    }

    private Intent newCardForm(String member, String password, String listed) throws InterruptedException {
        Shown.clockPastEarlierClicks();
        Member.signIn(member, password);
        try (ActivityScenario<MyPaymentCardsActivity> list = ActivityScenario.launch(new Intent(context, MyPaymentCardsActivity.class))) {
            Shown.waitFor(list, "New credit card");
            // The list's texts are compared exactly, so any extra card or row fails the test.
            assertEquals(listed, Shown.texts(list));
            Shown.clockPastEarlierClicks();
            list.onActivity(a -> Taps.touch(a, "New credit card"));
            // The form's intent is returned after the list scenario closes, and the caller
            // launches the form.
            return Taps.started(list, PaymentCardAddActivity.class);
        }
    }

    @Test
    public void newCreditCardOpensTheCardForm() throws Exception {
        Intent form = newCardForm();
        assertNotNull("New credit card opened nothing", form);
        try (ActivityScenario<PaymentCardAddActivity> add = ActivityScenario.launch(form)) {
            String shown = Shown.waitFor(add, "Card details");
            assertTrue(shown, shown.contains("tv_title: Card details") && shown.contains("btn_save: Save"));
        }
    }

    @Test
    public void theExpiryFieldTakesTheDatePickedAndDropsItsError() throws Exception {
        try (ActivityScenario<PaymentCardAddActivity> add = ActivityScenario.launch(newCardForm())) {
            pickExpiry(add);
            String shown = Shown.waitFor(add, "12/2029");
            assertTrue(shown, shown.contains("tv_expiry_date_content: 12/2029"));
            assertFalse(shown, shown.contains("Please enter the expiry date."));
        }
    }

    @Test
    public void aNewCardIsSavedAndListedByItsLastFourDigits() throws Exception {
        // This member has no saved cards, so the list shows only the new-card button.
        Intent form = newCardForm("carla.mendes@example.com", "Terminal#5", "tv_new_card: New credit card");
        try (ActivityScenario<PaymentCardAddActivity> add = ActivityScenario.launch(form)) {
            add.onActivity(a -> ((EditText) a.findViewById(R.id.et_card_number)).setText("5555 5555 5555 4444"));
            pickExpiry(add);
            add.onActivity(a -> {
                ((EditText) a.findViewById(R.id.et_cvv)).setText("123");
                Taps.click(a, "Save");
            });
            // Saving is expected to finish the form, so the test waits until it is destroyed
            // before reopening the list.
            Member.idleUntil(() -> add.getState() == Lifecycle.State.DESTROYED);
        }
        try (ActivityScenario<MyPaymentCardsActivity> list = ActivityScenario.launch(new Intent(context, MyPaymentCardsActivity.class))) {
            Shown.waitFor(list, "Card ending in 4444");
            // The number ends in 4444, so the list names the card by those digits, and it is the
            // only card.
            assertEquals("tv_edit: Edit | tv_cards_desc: Card ending in 4444 | tv_new_card: New credit card", Shown.texts(list));
        }
    }

    private static void pickExpiry(ActivityScenario<PaymentCardAddActivity> add) throws InterruptedException {
        // The date dialog fragment is found by its class's simple name as the tag.
        String tag = DatePickerDialog.class.getSimpleName();
        add.onActivity(a -> Taps.touch(a, "MM/YY"));
        Member.idleUntil(() -> Shown.dialogTexts(add, tag).contains("Expiry date"));
        // Year 2029 and month 12 are set on the pickers. Once OK is tapped, the field is expected
        // to read 12/2029.
        View picker = Shown.dialogView(add, tag);
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(2029);
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(12);
        add.onActivity(a -> Taps.click(picker, "OK"));
        // Settling lets the dialog's dismissal and the field update finish before the caller reads
        // the form.
        Taps.settle();
    }
}
