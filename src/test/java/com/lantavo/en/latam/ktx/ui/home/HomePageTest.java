package com.lantavo.en.latam.ktx.ui.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.MainActivity;
import com.youth.banner.Banner;
import devtools.Member;
import devtools.Readable;
import devtools.Screens;
import devtools.Shown;
import devtools.StandInTest;
import devtools.Taps;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: the member's greeting, the airport's index (index/v2/index, its banners with their art) and its benefits (visaBenefits), whose tiles and banner open Explore at their type (which shows the member's airport). */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends StandInTest {
    @Test
    public void homeShowsTheMemberAndHerBenefits() throws Exception {
        Member.signIn("ana.silva@example.com", "Lounge#2024");
        try (ActivityScenario<MainActivity> main = Member.mainScreen()) {
            AtomicReference<List<String>> texts = new AtomicReference<>(new ArrayList<>());
            Member.idleUntil(() -> {
                main.onActivity(a -> texts.set(Screens.visibleTexts(a)));
                return texts.get().contains("DpTextView: Your benefits here")
                        && texts.get().contains("DpTextView: Show your membership QR code at the entrance.");
            });
            // the greeting and the card section of the airport's index
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Ana"));
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Show your membership QR code at the entrance."));
            // the benefits summary of the airport (visaBenefits)
            assertTrue(texts.get().toString(), texts.get().contains("DpTextView: Your benefits here"));
            assertTrue(texts.get().toString(), texts.get().contains("item_home_benefits_part2: Lounges"));
            main.onActivity(Readable::check);
        }
    }

    @Test
    public void aTileOpensExploreAtItsType() throws Exception {
        try (ActivityScenario<MainActivity> main = home()) {
            Taps.clickWhenShown(main, "Dining");
            assertTrue(Shown.texts(main), selected(main, "Dining (1)"));
            assertTrue(Shown.texts(main), Shown.waitFor(main, "Cocina del Aeropuerto").contains("Mexico City International Airport (MEX)"));
        }
    }

    @Test
    public void theBannerOpensItsOffer() throws Exception {
        try (ActivityScenario<MainActivity> main = home()) {
            tapBanner(main, 0);
            assertTrue(Shown.texts(main), selected(main, "Spa (1)"));
            main.onActivity(Readable::check);
        }
    }

    @Test
    public void eachBannerShowsItsArt() throws Exception {
        try (ActivityScenario<MainActivity> main = home()) {
            for (int i = 0; i < 4; i++) {
                showBanner(main, i);
                Member.idleUntil(() -> page(main) instanceof ImageView && ((ImageView) page(main)).getDrawable() instanceof BitmapDrawable);
                assertTrue("banner " + i + " shows no art", ((ImageView) page(main)).getDrawable() instanceof BitmapDrawable);
            }
        }
    }

    /** The screen that home's banner at the index starts for Ana; fails if it starts none. */
    public static Intent bannerOpens(int index, Class<?> screen) throws InterruptedException {
        try (ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024")) {
            tapBanner(main, index);
            Intent opened = Taps.started(main, screen);
            assertNotNull("banner " + index + " opened no " + screen.getSimpleName(), opened);
            return opened;
        }
    }

    /** The member holds the home banner (it stops turning), swipes to the offer at the index and taps it. */
    public static void tapBanner(ActivityScenario<MainActivity> main, int index) throws InterruptedException {
        Shown.waitFor(main, "Your benefits here"); // home's own refresh shown, so its banners are bound
        showBanner(main, index);
        // home binds its banners again (back at the first offer) when a refresh answers: a moment on, the member swipes again
        Thread.sleep(1000);
        Taps.settle();
        showBanner(main, index);
        main.onActivity(a -> {
            assertTrue("the banner is " + page(main).getHeight() + " px high", page(main).getHeight() > 100);
            Taps.touch(page(main));
        });
    }

    /** The member holds the home banner (it stops turning) and swipes to the offer at the index. */
    private static void showBanner(ActivityScenario<MainActivity> main, int index) throws InterruptedException {
        Member.idleUntil(() -> page(main) != null);
        main.onActivity(a -> {
            Banner<?, ?> banner = a.findViewById(R.id.banner);
            banner.stop();
            banner.setCurrentItem(index + (banner.isInfiniteLoop() ? 1 : 0), false);
        });
        // waits for the offer's page to show whole in the window; home's page holds the banner below the
        // window until the tap scrolls to it, so this runs out its time, which lets home's later answers land first
        Member.idleUntil(() -> {
            Taps.settle();
            View page = page(main);
            android.graphics.Rect shown = new android.graphics.Rect();
            return page != null && page.getGlobalVisibleRect(shown) && shown.width() == page.getWidth();
        });
    }

    private static ActivityScenario<MainActivity> home() throws InterruptedException {
        ActivityScenario<MainActivity> main = Member.mainScreen("ana.silva@example.com", "Lounge#2024");
        Shown.waitFor(main, "Your benefits here");
        return main;
    }

    /** The banner's page on show, or null. */
    private static View page(ActivityScenario<MainActivity> main) {
        AtomicReference<View> page = new AtomicReference<>();
        main.onActivity(a -> {
            Banner<?, ?> banner = a.findViewById(R.id.banner);
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            page.set(pages.getLayoutManager().findViewByPosition(banner.getViewPager2().getCurrentItem()));
        });
        return page.get();
    }

    /** Whether Explore shows the tab of this text as the one picked. */
    private static boolean selected(ActivityScenario<MainActivity> main, String tab) throws InterruptedException {
        boolean[] picked = {false};
        Member.idleUntil(() -> {
            main.onActivity(a -> {
                View v = Taps.find(a.getWindow().getDecorView(), tab);
                picked[0] = v != null && v.isSelected();
            });
            return picked[0];
        });
        return picked[0];
    }
}
