/*
 * Two tests drive the lounge review list through the reviews helper, which installs the content
 * providers, signs in and launches the list with the lounge's name, code and code type. The first
 * touches a review's text and launches the detail screen from the intent that touch started. The
 * second taps the title bar's last child to reach the writing screen, touches a star, posts, and
 * reads the stored score back from the backend seed. Each next screen is launched by hand from the
 * intent Taps.started returns.
 */
package com.lantavo.en.latam.activity.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.lifecycle.Lifecycle;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;
import com.lantavo.en.latam.R;
import devtools.Host;
import devtools.Member;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older review list of a lounge: the lounge's reviews from the server, with their count; a review opens (signed in) with its likes and comments; its pen writes one with the stars touched. */
@RunWith(RobolectricTestRunner.class)
public class ReviewListTest extends StandInTest {
    @Test
    public void showsTheLoungesReviewsAndOpensOne() throws Exception {
        try (ActivityScenario<ReviewListActivity> screen = reviews("Salon Premier Mexico", "LG-MEX-T1")) {
            String shown = Shown.waitFor(screen, "Quiet seats near the windows and a good breakfast.");
            // Shown text pairs each view's id name with its text, so the count view reads
            // "txtCount: 2 Reviews" for the two reviews listed for this lounge code.
            assertTrue(shown, shown.contains("txtCount: 2 Reviews"));
            assertTrue(shown, shown.contains("Busy at noon, but the showers were clean."));
            screen.onActivity(a -> Taps.touch(a, "Quiet seats near the windows and a good breakfast."));
            // The touch only records a started intent, and launching it here is what opens the
            // detail screen.
            try (ActivityScenario<ReviewDetailActivity> review = ActivityScenario.launch(Taps.started(screen, ReviewDetailActivity.class))) {
                Shown.waitFor(review, "Agreed, the breakfast is worth the early start.");
                // The comment is awaited first and then the like label, and only this second
                // snapshot is asserted, since it holds both the review body and its like count.
                shown = Shown.waitFor(review, "1 like");
                assertTrue(shown, shown.contains("txtContent: Quiet seats near the windows and a good breakfast.") && shown.contains("txtLikeDesc: 1 like"));
            }
        }
    }

    @Test
    public void theStarsTouchedAreTheReviewsScore() throws Exception {
        try (ActivityScenario<ReviewListActivity> screen = reviews("Sala VIP Guarulhos", "LG-GRU-T3")) {
            Shown.waitFor(screen, "Reviews");
            screen.onActivity(a -> {
                ViewGroup bar = a.findViewById(R.id.constraint_title);
                // The pen is taken to be the bar's last child, so a view added after it in the
                // layout would make this touch hit something else.
                Taps.touch(bar.getChildAt(bar.getChildCount() - 1)); // the pen
            });
            try (ActivityScenario<WriteReviewActivity> write = ActivityScenario.launch(Taps.started(screen, WriteReviewActivity.class))) {
                Shown.waitFor(write, "Rate your experience");
                // Child index 2 is the third star, which is why the stored score checked at the
                // end is "3".
                write.onActivity(a -> Taps.touch(((ViewGroup) a.findViewById(R.id.linearRating)).getChildAt(2)));
                write.onActivity(a -> ((EditText) a.findViewById(R.id.edtComment)).setText("Good seats, but the coffee ran out."));
                write.onActivity(a -> Taps.click(a, "Post"));
                // Posting finishes the write screen, so the test waits for it to be destroyed
                // before it closes the scenario and reads the result.
                Member.idleUntil(() -> write.getState() == Lifecycle.State.DESTROYED);
            }
        }
        // The score is read from the backend's seed under the lounge code, which shows that the
        // touched star count was sent with the post.
        assertEquals("3", backend.seed.getJSONObject("accountTab").getJSONObject("reviews").getJSONObject("LG-GRU-T3").getString("starNum"));
    }

    /** The lounge's review list of a signed-in member. */
    private static ActivityScenario<ReviewListActivity> reviews(String lounge, String code) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        Host.installContentProviders(context);
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        // The caller owns the returned scenario and closes it with try-with-resources.
        return ActivityScenario.launch(new Intent(context, ReviewListActivity.class)
                .putExtra("resName", lounge).putExtra("code", code).putExtra("codeType", "1"));
    }
}
