/*
 * Sends a busy answer through NetworkBusyHandler from a launched GuideActivity, then plays out the
 * waiting room that this starts. In the room, the retry button stays disabled during its countdown
 * and is enabled once the main looper's clock passes the window. A tap on it then finishes the
 * room with RESULT_OK. That result is handed back to the first screen, and only after both
 * scenarios close does the test check that the retry callback given to the handler ran.
 */
package com.lantavo.en.latam.ktx.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.alibaba.fastjson2.JSON;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.lantavo.en.latam.activity.GuideActivity;
import com.lantavo.en.latam.ktx.util.NetworkBusyHandler;
import devtools.Host;
import devtools.Member;
import devtools.Shown;
import devtools.Taps;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A "server busy" answer (errorCode 20006) holds the member in the waiting room until its window has passed, then lets them retry. */
@RunWith(RobolectricTestRunner.class)
public class ServerBusyTest {
    /**
     * A windowSeconds of 3 is what the test later expects both as the room's count_down_secs extra
     * and as the highest number on the retry button.
     */
    private static final String BUSY = "{\"state\":\"00\",\"note\":\"Too many requests\",\"errorCode\":\"20006\",\"payload\":{\"windowSeconds\":3}}";

    @Test
    public void waitingRoomCountsDownThenRetries() throws Exception {
        Host.installContentProviders(ApplicationProvider.getApplicationContext());
        BaseResponseEntity<?> busy = JSON.parseObject(BUSY, BaseResponseEntity.class);
        busy.setRawResponse(BUSY);
        AtomicBoolean retried = new AtomicBoolean();
        try (ActivityScenario<GuideActivity> screen = ActivityScenario.launch(GuideActivity.class)) {
            screen.onActivity(a -> {
                BaseResponseEntity<?> other = JSON.parseObject("{\"state\":\"00\",\"errorCode\":\"20001\"}", BaseResponseEntity.class);
                // An answer with any other error code must be left to the caller (false), so only
                // the busy answer below starts the waiting room.
                assertFalse(NetworkBusyHandler.handleNetworkBusy(a, other, () -> retried.set(true)));
                assertTrue(NetworkBusyHandler.handleNetworkBusy(a, busy, () -> retried.set(true)));
            });
            Intent room = Taps.started(screen, NetworkBusyActivity.class);
            assertNotNull("no waiting room", room);
            assertEquals(3, room.getIntExtra("count_down_secs", 0));
            try (ActivityScenario<NetworkBusyActivity> waiting = ActivityScenario.launchActivityForResult(room)) {
                String shown = Shown.texts(waiting);
                assertTrue(shown, shown.contains("network_busy_title: We are very busy right now | network_busy_prompt: Many members are using"));
                waiting.onActivity(a -> {
                    Button retry = a.getDataBinding().positiveButton;
                    assertFalse(retry.isEnabled());
                    // The label counts down from 3, so right after launch it may read "Try again
                    // (3)" or a lower second down to 1, all of which the pattern accepts.
                    assertTrue(retry.getText().toString(), retry.getText().toString().matches("Try again \\([123]\\)"));
                });
                // Four seconds of looper time is one more than the 3-second window, so the
                // countdown is past its end when the button is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                waiting.onActivity(a -> {
                    assertTrue(a.getDataBinding().positiveButton.isEnabled());
                    Taps.click(a, "Try again");
                });
                Member.idleUntil(() -> waiting.getState() == Lifecycle.State.DESTROYED);
                assertEquals(Activity.RESULT_OK, waiting.getResult().getResultCode());
                // The room ran in its own scenario, so its result is delivered to GuideActivity by
                // hand before the retry flag is checked at the end.
                screen.onActivity(a -> shadowOf(a).receiveResult(room, Activity.RESULT_OK, waiting.getResult().getResultData()));
            }
        }
        assertTrue("the busy call was not retried", retried.get());
    }
}
