/*
 * A LinearLayout that hands all tab work to a replaceable layout manager, starting with a
 * DefaultLayoutManager. setTabItems goes through addTabs and attachTabs, which registers this
 * layout with the manager and passes the list, the smooth-scroll flag and an optional tab view
 * class on to it. The click listener is also forwarded to the manager, so a manager must be in
 * place before either call.
 */
package com.lantavo.intlapp.dpviews.floattabs;

import logging.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lantavo.intlapp.dpviews.floattabs.layoutmanager.BaseLayoutManager;
import com.lantavo.intlapp.dpviews.floattabs.layoutmanager.DefaultLayoutManager;

import java.util.List;

import tab.TabInfo;
import tab.TabView;

public class CustomTabLayout extends LinearLayout {

    private BaseLayoutManager layoutManager;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new DefaultLayoutManager(context));
    }

    /**
     * 设置布局管理器
     */
    public final void setLayoutManager(BaseLayoutManager sys) {
        this.layoutManager = sys;
    }

    public void setTabItems(List<TabInfo> items) {
        // Uses no smooth scrolling and a null view class, leaving the choice of tab view to the
        // manager.
        addTabs(items, false);
    }

    public void addTabs(List<TabInfo> tabList, boolean smoothScroll) {
        attachTabs(tabList, smoothScroll, null);
    }

    public void attachTabs(List<TabInfo> tabList, boolean smoothScroll, Class<? extends TabView> clazz) {
        if (layoutManager == null) {
            throw new NullPointerException("setLayoutManager");
        }
        // Registered on every attach, so a manager swapped in later is linked before it receives
        // tabs.
        layoutManager.setTabLayout(this);

        applyTabs(smoothScroll, tabList, clazz);
    }

    /**
     * 绑定Tab
     */
    private void applyTabs(boolean isSelected, List<TabInfo> tabList, Class<? extends TabView> clazz) {
        // The smooth-scroll flag arrives here under the name isSelected and is passed on
        // unchanged.
        layoutManager.setTabs(isSelected, tabList, clazz);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        // Unlike attachTabs, this does not check for a missing manager.
        layoutManager.setOnTabClickListener(listener);
    }

    public int getTabLayoutHeight() {
        Logger.debug("-----CustomTabLayoutHeight-----" + getHeight());
        // Reads 0 until the layout has been measured and laid out.
        return getHeight();
    }

    public interface OnTabClickListener {
    }

}
