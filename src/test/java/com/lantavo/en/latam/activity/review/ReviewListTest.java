package com.lantavo.en.latam.activity.review;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import devtools.Host;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older review list of a lounge: the lounge's reviews from the server, with their count; a review opens (signed in) with its likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class ReviewListTest extends StandInTest {
    @Test
    public void showsTheLoungesReviewsAndOpensOne() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        Intent intent = new Intent(context, ReviewListActivity.class)
                .putExtra("resName", "Salon Premier Mexico").putExtra("code", "LG-MEX-T1").putExtra("codeType", "1");
        try (ActivityScenario<ReviewListActivity> screen = ActivityScenario.launch(intent)) {
            String shown = Shown.waitFor(screen, "Quiet seats near the windows and a good breakfast.");
            assertTrue(shown, shown.contains("txtCount: 2 Reviews"));
            assertTrue(shown, shown.contains("Busy at noon, but the showers were clean."));
            screen.onActivity(a -> Taps.touch(a, "Quiet seats near the windows and a good breakfast."));
            try (ActivityScenario<ReviewDetailActivity> review = ActivityScenario.launch(Taps.started(screen, ReviewDetailActivity.class))) {
                Shown.waitFor(review, "Agreed, the breakfast is worth the early start.");
                shown = Shown.waitFor(review, "1 like");
                assertTrue(shown, shown.contains("txtContent: Quiet seats near the windows and a good breakfast.") && shown.contains("txtLikeDesc: 1 like"));
            }
        }
    }
}
