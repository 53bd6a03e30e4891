/*
 * Lays out up to eight tabs inside the host CustomTabLayout as one or two stacked horizontal rows,
 * each row followed by a thin horizontal line. setTabs clears the layout, chooses the row split
 * from the tab count, and calls addTab for each tab. addTab builds a tab view, using the given
 * class by reflection or else a DefaultCustomTabView, fills it from the matching TabInfo, and
 * appends it with equal weight and a vertical divider between neighbours. Sizes go through dpToPx,
 * which reads the constructor's context.
 */
package com.lantavo.intlapp.dpviews.floattabs.layoutmanager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import logging.Logger;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.core.content.ContextCompat;

import trace.ClickTrace;
import com.lantavo.intlapp.dpviews.ColorRes2;
import com.lantavo.intlapp.dpviews.DrawableIds;
import com.lantavo.intlapp.dpviews.floattabs.DefaultCustomTabView;
import guard.ClickGuard;
import tab.TabInfo;
import tab.TabView;

import java.lang.reflect.Constructor;
import java.util.List;

public class DefaultLayoutManager extends BaseLayoutManager {

    List<TabInfo> tabItems;

    /**
     * Vertical divider width, passed to addView in raw pixels without dp conversion; dividerHeight
     * is converted through dpToPx.
     */
    private int dividerWidth = 2;
    private int dividerHeight = 1;//1dp
    private int tabPadding;

    Context context;


    public DefaultLayoutManager(Context context) {
        this.context = context;
        // Must run after context is set, because dpToPx reads this.context; at density 2.75, 3dp
        // gives (int)(8.25 + 0.5) = 8px.
        tabPadding = dpToPx(3);
    }

    /**
     * Appends the row at full width and then a full-width line dividerHeight dp tall, so each row
     * gets its own line beneath it.
     */
    private void addRowWithDivider(LinearLayout row, View divider) {
        tabLayout.addView(row, MATCH_PARENT, WRAP_CONTENT);
        tabLayout.addView(divider, MATCH_PARENT, dpToPx(dividerHeight));
    }

    /**
     * tabCount is the exclusive end index of the row's positions, used only to spot the row's last
     * tab, not the number of tabs in the row.
     */
    private void addTab(Context context, int tabCount, int position, LinearLayout row, Class<? extends TabView> tabView) {
        TabView tab;
        if (tabView == null) {
            tab = createDefaultTab(context);
        } else {
            // The class needs a public constructor taking a Context; any failure, including an
            // exception thrown inside that constructor, is logged and the default tab is used.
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
        // The tag carries TabInfo.getPosition(), which can differ from the list index used to
        // fetch info.
        tab.getView().setTag(info.getPosition()); //用于外带信息使用。

        row.addView(tab.getView(), layoutParams);
        // With end index 3, positions 0 and 1 get a divider after them and position 2 does not.
        if (position != tabCount - 1) {//最后一个tab不需要divider
            row.addView(rowDivider, dividerWidth, MATCH_PARENT);
        }

        tab.getView().setOnClickListener(new View.OnClickListener() {
            private ClickGuard clickGuard;

            @Override
            public void onClick(View v) {
                if (clickGuard == null) {
                    clickGuard = new ClickGuard();
                }
                ClickTrace joinPoint = ClickTrace.create("com/lantavo/intlapp/dpviews/floattabs/layoutmanager/DefaultLayoutManager$1", "onClick", new Object[]{v});
                if (clickGuard.shouldSkip(joinPoint)) return;
            }
        });
    }

    /**
     * Fills row1 with indices first1 up to first2 and row2 with first3 up to tabnum, then adds
     * each row and its line to the layout in that order.
     */
    private void addTabRows(Context context, int first1, int first2, LinearLayout row1, int first3, int tabnum,
                            LinearLayout row2, Class<? extends TabView> tabView) {
        int k;
        for (k = first1; k < first2; k++) addTab(context, first2, k, row1, tabView);
        addRowWithDivider(row1, createDivider(context));
        for (k = first3; k < tabnum; k++) addTab(context, tabnum, k, row2, tabView);
        addRowWithDivider(row2, createDivider(context));
    }


    private int dpToPx(int dp) {
        final float density = this.context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private TabView createDefaultTab(Context mContext) {
        TabView defaultCustomTabView = new DefaultCustomTabView(mContext);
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
    public void setTabs(boolean allow,List<TabInfo> tabInfos, Class<? extends TabView> tabView) {
        tabItems = tabInfos;

        tabLayout.removeAllViews();
        // Views are removed before this check, so null or empty input leaves the layout empty;
        // when allow is false, a single tab is not shown either.
        if (tabItems == null || (allow ? tabItems.size() < 1 : tabItems.size() <= 1)) return;

        tabLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout firstLayout = new LinearLayout(context);
        firstLayout.setMinimumHeight(dpToPx(60));
        int first, second, third, fourth;
        // Up to four tabs share one row; five to eight put indices 0-2 on top and the remaining
        // two to five below; more than eight throws.
        if (tabItems.size() <= 4) {
            first = 0;
            second = tabItems.size();

            for (int j = first; j < second; j++) addTab(context, tabItems.size(), j, firstLayout, tabView);
            addRowWithDivider(firstLayout, createDivider(context));

            rowCount = 1;
        } else {
            LinearLayout secondLayout = new LinearLayout(context);
            secondLayout.setMinimumHeight(dpToPx(60));
            if (tabItems.size() - 4 == 1) {
                first = 0;
                second = 3;
                third = 3;
                fourth = tabItems.size();
                addTabRows(context, first, second, firstLayout, third, fourth, secondLayout, tabView);
                rowCount = 2;
            } else if (tabItems.size() <= 8) {
                first = 0;
                second = 3;
                third = 3;
                fourth = tabItems.size();
                addTabRows(context, first, second, firstLayout, third, fourth, secondLayout, tabView);
                rowCount = 2;
            } else {
                throw new IllegalStateException("TabItems' max size are 8");
            }
        }

    }
    private int rowCount;

}
