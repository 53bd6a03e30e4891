package com.lantavo.intlapp.dpviews.tabLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import tabs.TabTitleProvider;

/**
 * A scrolling row of tabs over a ViewPager2: one tab a page, built by the custom tab view
 * provider (or a plain title), the current page's tab selected; a tap on a tab turns to its page.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /** Builds the view of one tab. The adapter is the pager's, when it gives titles. */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, TabTitleProvider adapter);
    }

    private final LinearLayout tabStrip;
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private TabProvider tabProvider;
    private ViewPager2 viewPager;
    private boolean smoothScroll = true;

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            for (ViewPager2.OnPageChangeCallback callback : callbacks) {
                callback.onPageScrollStateChanged(state);
            }
        }
    };

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomTabView(TabProvider provider) {
        this.tabProvider = provider;
    }

    /** Whether a tap on a tab turns the page with an animation. */
    public void setViewPager2SmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /** Builds one tab a page of the pager and follows its page changes. */
    public void setViewPager2(ViewPager2 pager) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = pager;
        tabStrip.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        TabTitleProvider titles = adapter instanceof TabTitleProvider ? (TabTitleProvider) adapter : null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View tab;
            if (tabProvider != null) {
                tab = tabProvider.createTabView(tabStrip, i, titles);
            } else {
                TextView text = new TextView(getContext());
                text.setText(titles != null ? titles.getPageTitle(i) : null);
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position, smoothScroll));
            tabStrip.addView(tab);
        }
        pager.registerOnPageChangeCallback(pageCallback);
        selectTab(pager.getCurrentItem());
    }

    /** Also tells the callback of the pager's page changes. */
    public void addOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    /** The view of the tab at the position, or null. */
    public View getTabAt(int position) {
        return position >= 0 && position < tabStrip.getChildCount() ? tabStrip.getChildAt(position) : null;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View tab = getTabAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
