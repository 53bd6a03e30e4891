/*
 * Robolectric tests of the manage-memberships flow, each against a backend server started fresh
 * before it and stopped after. Each test signs a member in on MainActivity and follows taps from
 * screen to screen: a helper captures the intent a tap starts, the scenario closes, and the test
 * launches that intent in a new scenario. Results are checked both on screen and in the backend's
 * own account record, whose cards array marks the default card with isSelected. The static backend
 * and the signed-in member are shared state, so both are reset after every test.
 */
package com.lantavo.en.latam.ktx.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.register.DragonCodeActivationActivity;
import com.lantavo.en.latam.activity.register.SignUpTest;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.ktx.ui.dialog.region.ChangeRegionDialogFragment;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import devtools.Member;
import devtools.Readable;
import devtools.Shown;
import devtools.Taps;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/** Manage memberships, from the membership tab's switch button: another card made the default, a card added, one removed; a card that goes with a membership code added by a member with none. */
@RunWith(RobolectricTestRunner.class)
public class ManageMembershipsTest {
    /**
     * Static so the static helpers can reach it; replaced before each test, so cards() always
     * reads the current test's account.
     */
    private static BackendServer backend;

    /** Each test removes or switches cards, so each gets its own backend. */
    @org.junit.Before
    public void startBackend() {
        backend = BackendServer.start(0);
        // baseUrl comes from the started server, so this must follow start.
        System.setProperty("backend.url", backend.baseUrl());
    }

    @org.junit.After
    public void stopBackend() {
        backend.stop();
        // Cleared so code run after this class cannot reach a stopped server through the property.
        System.clearProperty("backend.url");
    }

    private static com.alibaba.fastjson2.JSONArray cards() {
        // Re-read on every call rather than kept, so each check sees the backend's state at that
        // moment.
        return backend.state.account("ana.silva@example.com").getJSONArray("cards");
    }

    private static String selectedCard() {
        // Returns the dragonCode of the first card whose isSelected is "1", e.g. "LK0000000002"
        // after the second row is tapped; null if no card is marked.
        for (int i = 0; i < cards().size(); i++) {
            if ("1".equals(cards().getJSONObject(i).getString("isSelected"))) return cards().getJSONObject(i).getString("dragonCode");
        }
        return null;
    }

    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    /** Ana signs in, taps the Membership tab, then its Switch button: the list of her memberships it opens. */
    public static Intent allMemberships() throws InterruptedException {
        // The main scenario closes at the end of the try; the caller launches the returned intent
        // itself.
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            Taps.clickWhenShown(main, "Membership");
            Taps.clickWhenShown(main, "Switch");
            Intent next = Taps.started(main, AllMembershipsActivity.class);
            assertNotNull("the switch button opened no list", next);
            return next;
        }
    }

    private static void waitForRows(ActivityScenario<AllMembershipsActivity> list) throws InterruptedException {
        Member.idleUntil(() -> {
            // The lambda cannot assign a local, so the result goes through the reference.
            AtomicReference<Boolean> ready = new AtomicReference<>(false);
            // More than one child means at least two rows are laid out, which the tests need since
            // they tap row index 1.
            list.onActivity(a -> ready.set(findList(a.getWindow().getDecorView()) != null
                    && findList(a.getWindow().getDecorView()).getChildCount() > 1));
            return ready.get();
        });
    }

    /** The second membership tapped in the list: it becomes the default, and the change-region sheet is shown with its words. */
    private static void switchToTheSecond(ActivityScenario<AllMembershipsActivity> list) throws InterruptedException {
        waitForRows(list);
        tapRow(list, 1);
        // The switch lands in the backend before the sheet is checked, so a failure here points at
        // the switch, not the sheet.
        Member.idleUntil(() -> "LK0000000002".equals(selectedCard()));
        AtomicReference<String> sheet = new AtomicReference<>("");
        // updateAndGet stores each polled text, so the assertion below reads the last one seen.
        Member.idleUntil(() -> !sheet.updateAndGet(s -> Shown.dialogTexts(list, ChangeRegionDialogFragment.class.getSimpleName())).isEmpty());
        assertEquals("Switch region | Switch to the region of your membership to see its benefits. | Cancel | Log out", sheet.get());
    }

    private static void tapOnTheSheet(ActivityScenario<AllMembershipsActivity> list, String word) {
        // Moves the clock past earlier clicks so a click guard does not drop this tap.
        Shown.clockPastEarlierClicks();
        // The sheet is looked up by the tag equal to its class's simple name, and the word is
        // clicked inside its dialog window.
        list.onActivity(a -> Taps.click(((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(ChangeRegionDialogFragment.class.getSimpleName())).getDialog().getWindow().getDecorView(), word));
        // Runs work the click posted to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingMakesTheTappedCardTheDefaultThenOffersToChangeRegion() throws Exception {
        Intent next = allMemberships();
        // Before any tap, the first card is the default.
        assertEquals("LK0000000001", selectedCard());
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(next)) {
            switchToTheSecond(list);
            // Cancel only closes the sheet: the member stays signed in
            tapOnTheSheet(list, "Cancel");
            // An empty text means the sheet is no longer shown.
            assertEquals("", Shown.dialogTexts(list, ChangeRegionDialogFragment.class.getSimpleName()));
            assertTrue(com.lantavo.en.latam.utils.LoginUtils.isLoggedIn());
        }
        // Cancel does not undo the switch: the second card stays the default after the list
        // closes.
        assertEquals("LK0000000002", selectedCard());
    }

    @Test
    public void theSheetsLogOutSignsTheMemberOutToTheLoginScreen() throws Exception {
        Intent next = allMemberships();
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(next)) {
            switchToTheSecond(list);
            tapOnTheSheet(list, "Log out");
            assertNotNull("Log out opened no login screen", Taps.started(list, com.lantavo.en.latam.activity.user.LoginActivityV2.class));
            // Sign-out may finish after the login screen starts, so the check polls.
            Member.idleUntil(() -> !com.lantavo.en.latam.utils.LoginUtils.isLoggedIn());
        }
        assertTrue(!com.lantavo.en.latam.utils.LoginUtils.isLoggedIn());
    }

    @Test
    public void aTappedMembershipWhoseCardExpiredAsksForACardUpdateInsteadOfSwitching() throws Exception {
        Intent next = allMemberships();
        // An expiry date in the past, set before the list screen is launched, so it is in place
        // before that screen loads its rows.
        cards().getJSONObject(1).put("endValidDate", "2020-01-31");
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(next)) {
            waitForRows(list);
            tapRow(list, 1);
            AtomicReference<String> asked = new AtomicReference<>("");
            Member.idleUntil(() -> !asked.updateAndGet(s -> Shown.dialogTexts(list, DialogCommon.class.getSimpleName())).isEmpty());
            assertTrue(asked.get(), asked.get().contains("Please update your card details."));
            View prompt = Shown.dialogView(list, DialogCommon.class.getSimpleName());
            list.onActivity(a -> Readable.check(prompt));
        }
        // The update prompt replaced the switch, so the first card is still the default.
        assertEquals("LK0000000001", selectedCard());
    }

    @Test
    public void aNewCardBecomesAnotherMembership() throws Exception {
        Intent next = allMemberships();
        Intent card;
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(next)) {
            waitForRows(list);
            list.onActivity(a -> Taps.click(a, "Add with Visa card"));
            card = Taps.started(list, CardVerificationActivityV2.class);
        }
        assertNotNull("the action button opened no card form", card);
        AtomicReference<Intent> main = new AtomicReference<>();
        try (ActivityScenario<CardVerificationActivityV2> form = ActivityScenario.launch(card)) {
            AtomicReference<CardVerificationActivityV2> a = new AtomicReference<>();
            form.onActivity(a::set);
            // The form is filled on the activity object itself, taken out of the scenario through
            // the reference.
            SignUpTest.fillCardForm(a.get(), "4000 0566 5566 5556");
            main.set(Taps.started(form, MainActivity.class));
        }
        assertNotNull("the new card led nowhere", main.get());
        // Ana's two cards plus the new one; its stored number keeps the last four digits, "5556".
        assertEquals(3, cards().size());
        assertEquals("5556", cards().getJSONObject(2).getString("creditCardNo"));
    }

    /** Carla, with no membership, adds the card that goes with a membership code: a wrong activation code is refused, the right one makes it her membership. */
    @Test
    public void aCardWithAMembershipCodeBecomesThatMembershipOnTheTab() throws Exception {
        Intent list, card, code, tab;
        try (ActivityScenario<MainActivity> main = Member.mainScreen("carla.mendes@example.com", "Terminal#5")) {
            // For a member with no membership the tab's button reads "Change my membership" rather
            // than "Switch".
            list = Taps.clickThrough(main, AllMembershipsActivity.class, "Membership", "Change my membership");
        }
        try (ActivityScenario<AllMembershipsActivity> none = ActivityScenario.launch(list)) {
            // With no memberships, the list starts the card form without any tap.
            card = Taps.started(none, CardVerificationActivityV2.class);
        }
        try (ActivityScenario<CardVerificationActivityV2> form = ActivityScenario.launch(card)) {
            AtomicReference<CardVerificationActivityV2> a = new AtomicReference<>();
            form.onActivity(a::set);
            SignUpTest.fillCardForm(a.get(), "4000 1234 1234 1234");
            code = Taps.started(form, DragonCodeActivationActivity.class);
        }
        assertNotNull("the card form opened no code step", code);
        try (ActivityScenario<DragonCodeActivationActivity> step = ActivityScenario.launch(code)) {
            // The wrong code goes first, so the refusal is checked before the right code is tried
            // in the same step screen.
            for (String activeCode : new String[] {"1357", "2468"}) {
                step.onActivity(a -> {
                    ((EditText) a.findViewById(R.id.et_dragonCode)).setText("4000 1234 1234 1234");
                    ((EditText) a.findViewById(R.id.et_register_active_code)).setText(activeCode);
                    Taps.click(a, "Activate");
                });
                // Waiting for the refusal keeps the second attempt from being typed while the
                // first is still being answered.
                if (activeCode.equals("1357")) Shown.waitFor(step, "The activation code is not correct.");
            }
            tab = Taps.started(step, MainActivity.class);
        }
        assertNotNull("the right code led nowhere", tab);
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(tab)) {
            // The tab shows the card number grouped with two spaces between the groups.
            String shown = Shown.waitFor(main, "4000  1234  1234  1234");
            assertTrue(shown, shown.contains("Active membership") && shown.contains("Expiry 12/2030"));
        }
    }

    @Test
    public void aCardWithBookingsStaysAndAnotherIsRemoved() throws Exception {
        Intent next = allMemberships();
        Intent removed;
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(next)) {
            waitForRows(list);
            // the second card has a booking: the member is told it cannot be removed
            tapRemove(list, 1);
            AtomicReference<String> prompt = new AtomicReference<>();
            Member.idleUntil(() -> promptOf(list, prompt));
            // Compared with the text held for the key, so the check follows the current language.
            assertEquals(app.locale.LanguageManager.getString("unable_remove_membership_prompt"), prompt.get());
            list.onActivity(a -> Taps.click(dialog(a).getDialog().getWindow().getDecorView(), "Cancel"));
            // The dialog counts as gone once no RemoveMembershipDialogFragment with a view
            // remains.
            Member.idleUntil(() -> {
                AtomicReference<Boolean> gone = new AtomicReference<>();
                list.onActivity(a -> gone.set(dialog(a) == null));
                return gone.get();
            });

            // the first card may go: confirmed, it is removed and the other becomes the default
            tapRemove(list, 0);
            // Cleared because promptOf succeeds on any non-null value, and the first dialog's
            // prompt would otherwise pass at once.
            prompt.set(null);
            Member.idleUntil(() -> promptOf(list, prompt));
            assertEquals(app.locale.LanguageManager.getString("remove_membership_prompt"), prompt.get());
            list.onActivity(a -> Taps.click(dialog(a).getDialog().getWindow().getDecorView(), "Yes, remove membership"));
            // Polled because the removal is confirmed by the backend after the tap.
            Member.idleUntil(() -> cards().size() == 1);
            removed = Taps.started(list, MembershipRemovedActivity.class);
        }
        assertEquals(1, cards().size());
        // Removing the first card left the second as the default.
        assertEquals("LK0000000002", selectedCard());
        assertNotNull("no removed-membership screen", removed);
        // Launched for a result so that tapping OK can finish it and the scenario can see it
        // destroyed.
        try (ActivityScenario<MembershipRemovedActivity> done = ActivityScenario.launchActivityForResult(removed)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("removed_title: Membership removed | removed_prompt: The membership has been removed from your account. | positive: OK", Shown.texts(done));
            done.onActivity(a -> Taps.click(a, "OK"));
            // OK closes the screen, which shows as the DESTROYED state.
            Member.idleUntil(() -> done.getState() == androidx.lifecycle.Lifecycle.State.DESTROYED);
        }
    }

    /** Taps the row's "Remove membership", the list scrolled to it as a member scrolls. */
    private static void tapRemove(ActivityScenario<AllMembershipsActivity> list, int row) {
        list.onActivity(a -> {
            RecyclerView rows = findList(a.getWindow().getDecorView());
            // findViewByPosition returns null for a row not laid out, so the list is scrolled to
            // the row and settled first.
            rows.scrollToPosition(row);
            Taps.settle();
            // The click goes to the row's own "Remove membership", not to the same text on another
            // row.
            Taps.click(rows.getLayoutManager().findViewByPosition(row), "Remove membership");
        });
    }

    /** Taps the membership's row, the list scrolled to it as a member scrolls. */
    private static void tapRow(ActivityScenario<AllMembershipsActivity> list, int row) {
        list.onActivity(a -> {
            RecyclerView rows = findList(a.getWindow().getDecorView());
            rows.scrollToPosition(row);
            Taps.settle();
            // The whole row is touched, not a text inside it.
            Taps.touch(rows.getLayoutManager().findViewByPosition(row));
        });
    }

    private static com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment dialog(AllMembershipsActivity a) {
        // Returns the first removal dialog that still has a view, or null; tests use the null to
        // tell the dialog has closed.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment && f.getView() != null) {
                return (com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment) f;
            }
        }
        return null;
    }

    private static boolean promptOf(ActivityScenario<AllMembershipsActivity> list, AtomicReference<String> prompt) {
        list.onActivity(a -> {
            com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment d = dialog(a);
            // Sets the prompt only while the dialog is shown, leaving it untouched otherwise.
            if (d != null) prompt.set(String.valueOf(((android.widget.TextView) d.getView().findViewById(R.id.remove_prompt)).getText()));
        });
        // True once any prompt has been read, in this call or an earlier one.
        return prompt.get() != null;
    }

    private static RecyclerView findList(View v) {
        // Depth-first in child order, so the first RecyclerView met is the one returned; null if
        // the tree has none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
