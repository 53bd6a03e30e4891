/*
 * RecyclerView that asks a listener for more items when scrolling settles at the bottom, and hides
 * or shows a floating action button by scroll direction. A footer view is inflated at construction
 * and stored hidden in a one-element list, which setFooterView replaces.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class LoadMoreRecyclerView extends RecyclerView {

    private boolean scrollingDown = true;
    private FloatingActionButton loadMoreFab;
    private ArrayList<View> footerViews = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }


    private void initFooter(Context context) {
        // Inflated with no parent, so the layout root's own params are dropped; full-width,
        // wrap-content params are set explicitly afterward.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_footer_load_more, null);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setFooterView(inflate);
        footerViews.get(0).setVisibility(GONE);
    }

    public void setFooterView(View footerView) {
        // Clearing first keeps the list at exactly one footer.
        footerViews.clear();
        footerViews.add(footerView);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Settling at the end of the list asks the listener for the next page.
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && !canScrollVertically(1)) {
            // Fires each time scrolling settles with no room left below, so the listener can be
            // called again before its previous load finishes.
            loadMoreListener.onLoadMore();
        }
    }


    @Override
    public void onScrolled(int dx, int dy) {
        // A positive dy means the content moved toward the end. Zero or negative counts as not
        // scrolling down, so the button is shown.
        scrollingDown = dy > 0;
        if (loadMoreFab != null) {
            if (scrollingDown) {
                // The isShown checks avoid restarting the hide or show animation on every scroll
                // frame.
                if (loadMoreFab.isShown()) {
                    loadMoreFab.hide();
                }
            } else {
                if (!loadMoreFab.isShown()) {
                    loadMoreFab.show();
                }
            }
        }
    }

    /**
     * The interface On load more listener.
     */
    public static interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
}
