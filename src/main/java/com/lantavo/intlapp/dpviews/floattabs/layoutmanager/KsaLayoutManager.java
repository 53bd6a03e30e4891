/*
 * Builds rows the same way as the default manager and falls back to KsaCustomTabView, but puts no
 * vertical dividers between tabs and leaves a 6dp gap above each horizontal line. setTabs puts up
 * to four tabs in one row. Five or six tabs go three on top, seven or eight go four on top, the
 * rest go below, and more than eight throws. When the second row has fewer tabs than the first,
 * addTabRows pads it with weighted Space views so its tabs line up with the columns above.
 */
package com.lantavo.intlapp.dpviews.floattabs.layoutmanager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import logging.Logger;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Space;

import androidx.core.content.ContextCompat;

import trace.ClickTrace;
import com.lantavo.intlapp.dpviews.ColorRes2;
import com.lantavo.intlapp.dpviews.DrawableIds;
import com.lantavo.intlapp.dpviews.floattabs.KsaCustomTabView;
import guard.ClickGuard;
import tab.TabInfo;
import tab.TabView;

import java.lang.reflect.Constructor;
import java.util.List;

public class KsaLayoutManager extends BaseLayoutManager {

    List<TabInfo> tabItems;

    private int dividerWidth = 2;
    private int dividerHeight = 1;//1dp
    private int tabPadding;

    Context context;


    public KsaLayoutManager(Context context) {
        this.context = context;
        tabPadding = dpToPx(3);
    }

    /**
     * A null divider adds only the row; otherwise a 1dp line with a 6dp top margin is added under
     * the row.
     */
    private void addRowWithDivider(LinearLayout row, View divider) {
        tabLayout.addView(row, MATCH_PARENT, WRAP_CONTENT);
        if (divider != null) {
            LayoutParams dividerParams = new LayoutParams(MATCH_PARENT, dpToPx(dividerHeight));
            dividerParams.topMargin = dpToPx(6);
            tabLayout.addView(divider, dividerParams);
        }
    }

    /**
     * Used for the top row of a two-row layout, so no line separates the two rows and only the
     * bottom row gets one.
     */
    private void addRow(LinearLayout row) {
        addRowWithDivider(row, null);
    }

    /**
     * Passes showDivider as false, and it is the only route into addTab here, so tabs never get
     * vertical dividers between them.
     */
    private void addTabs(Context context, int tabCount, int position, LinearLayout row, Class<? extends TabView> tabView) {
        addTab(context, tabCount, position, row, tabView, false);
    }

    /**
     * Creates the tab by reflection on a public Context constructor and falls back to the default
     * tab on any failure; weight 1 with zero width gives every tab an equal share of the row.
     */
    private void addTab(Context context, int tabCount, int position, LinearLayout row, Class<? extends TabView> tabView, boolean showDivider) {
        TabView tab;
        if (tabView == null) {
            tab = createDefaultTab(context);
        } else {
            try {
                Constructor<? extends TabView> constructor = tabView.getConstructor(Context.class);
                tab = constructor.newInstance(context);
            } catch (Exception e) {
                Logger.d(e.getMessage());
                tab = createDefaultTab(context);
            }
        }

        LayoutParams layoutParams = new LayoutParams(0, MATCH_PARENT);
        layoutParams.weight = 1;

        View rowDivider = createDivider(context);

        TabInfo info = tabItems.get(position);
        tab.setTabIcon(info.getIconRes());
        tab.setTabText(info.getText());
        tab.getView().setTag(info.getPosition()); //用于外带信息使用。

        row.addView(tab.getView(), layoutParams);
        // A vertical divider needs both showDivider and a tab that is not the last by the given
        // count.
        if (position != tabCount - 1) {//最后一个tab不需要divider
            if (showDivider) {
                row.addView(rowDivider, dividerWidth, MATCH_PARENT);
            }
        }

        tab.getView().setOnClickListener(new View.OnClickListener() {
            private ClickGuard clickGuard;

            @Override
            public void onClick(View v) {
                if (clickGuard == null) {
                    clickGuard = new ClickGuard();
                }
                ClickTrace joinPoint = ClickTrace.create("com/lantavo/intlapp/dpviews/floattabs/layoutmanager/KsaLayoutManager$1", "onClick", new Object[]{v});
                if (clickGuard.shouldSkip(joinPoint)) return;
            }
        });
    }

    private void addTabRows(Context context, int first1, int first2, LinearLayout row1, int first3, int tabnum,
                            LinearLayout row2, Class<? extends TabView> tabView) {
        int k;
        for (k = first1; k < first2; k++) addTabs(context, first2, k, row1, tabView);
        addRow(row1);

        //addTabs后Row2有多少个Tabs，比如3个，就需要多加几个Spaces
        for (k = first3; k < tabnum; k++) addTabs(context, tabnum - first3, k, row2, tabView);
        // Counts the empty cells row 2 needs to match row 1's cell count; seven tabs split 4/3
        // give 4 - 3 = 1 Space, and eight tabs give 0.
        int roW2SpacesNum = (first2 - first1) - (tabnum - first3);
        if (roW2SpacesNum > 0) {
            for (int i = 0; i < roW2SpacesNum; i++) {
                // Each Space has weight 1 like a tab, so it fills one tab-wide slot and keeps row
                // 2's tabs the same width as row 1's.
                Space space = new Space(row2.getContext());
                LayoutParams layoutParams = new LayoutParams(0, MATCH_PARENT);
                layoutParams.weight = 1;
                row2.addView(space, layoutParams);
            }
        }
        addRowWithDivider(row2, createDivider(context));
    }


    /**
     * Rounds to the nearest pixel: 6dp at density 1.5 gives (int)(9.0 + 0.5) = 9px.
     */
    private int dpToPx(int dp) {
        final float density = this.context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private TabView createDefaultTab(Context mContext) {
        TabView defaultCustomTabView = new KsaCustomTabView(mContext);
        defaultCustomTabView.getView().setBackgroundResource(DrawableIds.selector_home_tab);
        defaultCustomTabView.getView().setPadding(tabPadding, tabPadding, tabPadding, 0);
        return defaultCustomTabView;
    }

    private View createDivider(Context mContext) {
        View divider = new View(mContext);
        divider.setBackgroundColor(ContextCompat.getColor(mContext, ColorRes2.color_eaebef));
        return divider;
    }

    @Override
    public void setTabs(boolean allow, List<TabInfo> tabInfos, Class<? extends TabView> tabView) {
        tabItems = tabInfos;

        tabLayout.removeAllViews();
        // Removal happens before this check, so null or empty input leaves the layout empty; with
        // allow false, a single tab is not shown either.
        if (tabItems == null || (allow ? tabItems.size() < 1 : tabItems.size() <= 1)) return;

        tabLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout firstLayout = new LinearLayout(context);
        firstLayout.setMinimumHeight(dpToPx(60));
        int first, second, third, fourth;
        if (tabItems.size() <= 4) {
            first = 0;
            second = tabItems.size();

            for (int j = first; j < second; j++)
                addTabs(context, tabItems.size(), j, firstLayout, tabView);
            addRowWithDivider(firstLayout, createDivider(context));
        } else {
            LinearLayout secondLayout = new LinearLayout(context);
            secondLayout.setMinimumHeight(dpToPx(60));

            // Five or six tabs: indices 0-2 go on top and two or three go below, so five tabs need
            // one Space.
            if (tabItems.size() - 4 <= 2) {
                first = 0;
                second = 3;
                third = 3;
                fourth = tabItems.size();
                addTabRows(context, first, second, firstLayout, third, fourth, secondLayout, tabView);
            } else if (tabItems.size() <= 8) {
                first = 0;
                second = 4;
                third = 4;
                fourth = tabItems.size();
                addTabRows(context, first, second, firstLayout, third, fourth, secondLayout, tabView);
            } else {
                throw new IllegalStateException("TabItems' max size are 8");
            }
        }

    }
}
