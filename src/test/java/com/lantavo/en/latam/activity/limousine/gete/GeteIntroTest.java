package com.lantavo.en.latam.activity.limousine.gete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ActivityScenario;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.utils.UIHelper;
import devtools.Member;
import devtools.Screens;
import devtools.StandInTest;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The `transport` native action checks the card, then opens the Get-e intro, which shows the service's text. */
@RunWith(RobolectricTestRunner.class)
public class GeteIntroTest extends StandInTest {
    @Test
    public void transportActionOpensTheIntroWithItsText() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        BaseResponseEntity.ActionInfo action = new BaseResponseEntity.ActionInfo();
        action.setType("native");
        action.setUrl("transport");
        UIHelper.handleActionInfo(host.get(), action);
        Intent next = GeteRide.expect(host.get(), GeteIntroActivity.class);

        try (ActivityScenario<GeteIntroActivity> intro = ActivityScenario.launch(next)) {
            AtomicReference<String> texts = new AtomicReference<>("");
            Member.idleUntil(() -> {
                intro.onActivity(a -> texts.set(Screens.visibleTexts(a).toString()));
                return texts.get().contains("Airport transfers");
            });
            assertTrue(texts.get(), texts.get().contains("Airport transfers"));
            assertTrue(texts.get(), texts.get().contains("Book a private car"));
        }
    }
}
