package com.lantavo.en.latam.ktx.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import devtools.Member;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendServer;

/** Manage memberships: from the membership tab's switch button to the list, and a tap makes another card the default. */
@RunWith(RobolectricTestRunner.class)
public class ManageMembershipsTest {
    private static BackendServer backend;

    /** Each test removes or switches cards, so each gets its own backend. */
    @org.junit.Before
    public void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.baseUrl());
    }

    @org.junit.After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    private static String selectedCard() {
        com.alibaba.fastjson2.JSONArray cards = backend.state.account("ana.silva@example.com").getJSONArray("cards");
        for (int i = 0; i < cards.size(); i++) {
            if ("1".equals(cards.getJSONObject(i).getString("isSelected"))) return cards.getJSONObject(i).getString("dragonCode");
        }
        return null;
    }

    /** The signed-in member lives in a static; other test classes start signed out. */
    @org.junit.After
    public void signOut() {
        com.lantavo.en.latam.utils.LoginUtils.clearCurrentUser();
    }

    @Test
    public void switchingMakesTheTappedCardTheDefault() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        AtomicReference<Intent> next = new AtomicReference<>();
        try (ActivityScenario<MainActivity> main = ActivityScenario.launch(new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class))) {
            shadowOf(Looper.getMainLooper()).idle();
            main.onActivity(a -> a.selectTab("605"));
            Member.idleUntil(() -> {
                main.onActivity(a -> {
                    View add = a.findViewById(R.id.add_membership);
                    if (add != null && add.isShown()) {
                        add.performClick();
                        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                            if (i.getComponent() != null && AllMembershipsActivity.class.getName().equals(i.getComponent().getClassName())) next.set(i);
                        }
                    }
                });
                return next.get() != null;
            });
        }
        assertNotNull(next.get());
        assertEquals(AllMembershipsActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals("LK0000000001", selectedCard());

        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(next.get())) {
            Member.idleUntil(() -> {
                AtomicReference<Boolean> ready = new AtomicReference<>(false);
                list.onActivity(a -> ready.set(findList(a.getWindow().getDecorView()) != null
                        && findList(a.getWindow().getDecorView()).getChildCount() > 1));
                return ready.get();
            });
            list.onActivity(a -> {
                RecyclerView rv = findList(a.getWindow().getDecorView());
                rv.getChildAt(1).performClick();
            });
            Member.idleUntil(() -> "LK0000000002".equals(selectedCard()));
        }
        assertEquals("LK0000000002", selectedCard());
    }

    @Test
    public void aCardWithBookingsStaysAndAnotherIsRemoved() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        java.util.ArrayList<com.lantavo.en.latam.net.entity.DragonCardEntity> cards = new java.util.ArrayList<>(com.alibaba.fastjson2.JSON.parseArray(
                backend.state.account("ana.silva@example.com").getJSONArray("cards").toJSONString(), com.lantavo.en.latam.net.entity.DragonCardEntity.class));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AllMembershipsActivity.class);
        intent.putParcelableArrayListExtra("cardList", cards);
        try (ActivityScenario<AllMembershipsActivity> list = ActivityScenario.launch(intent)) {
            Member.idleUntil(() -> {
                AtomicReference<Boolean> ready = new AtomicReference<>(false);
                list.onActivity(a -> ready.set(findList(a.getWindow().getDecorView()).getChildCount() > 1));
                return ready.get();
            });
            // the second card has a booking: the member is told it cannot be removed
            tapRemove(list, 1);
            AtomicReference<String> prompt = new AtomicReference<>();
            Member.idleUntil(() -> promptOf(list, prompt));
            assertEquals(app.locale.LanguageManager.getString("unable_remove_membership_prompt"), prompt.get());
            list.onActivity(a -> dialog(a).dismiss());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            // the first card may go: confirmed, it is removed and the other becomes the default
            tapRemove(list, 0);
            prompt.set(null);
            Member.idleUntil(() -> promptOf(list, prompt));
            assertEquals(app.locale.LanguageManager.getString("remove_membership_prompt"), prompt.get());
            list.onActivity(a -> dialog(a).getView().findViewById(R.id.positive).performClick());
            Member.idleUntil(() -> backend.state.account("ana.silva@example.com").getJSONArray("cards").size() == 1);
        }
        assertEquals(1, backend.state.account("ana.silva@example.com").getJSONArray("cards").size());
        assertEquals("LK0000000002", selectedCard());
    }

    private static void tapRemove(ActivityScenario<AllMembershipsActivity> list, int row) {
        list.onActivity(a -> {
            androidx.databinding.ViewDataBinding b = androidx.databinding.DataBindingUtil.getBinding(findList(a.getWindow().getDecorView()).getChildAt(row));
            ((app.databinding.MembershipBinding) b).thirdText.performClick();
        });
    }

    private static com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment dialog(AllMembershipsActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment && f.getView() != null) {
                return (com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment) f;
            }
        }
        return null;
    }

    private static boolean promptOf(ActivityScenario<AllMembershipsActivity> list, AtomicReference<String> prompt) {
        list.onActivity(a -> {
            com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipDialogFragment d = dialog(a);
            if (d != null) prompt.set(String.valueOf(((android.widget.TextView) d.getView().findViewById(R.id.remove_prompt)).getText()));
        });
        return prompt.get() != null;
    }

    private static RecyclerView findList(View v) {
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
