/*
 * A RecyclerView that inflates a load-more footer when it is built and shows or hides a floating
 * action button as the list scrolls. Both constructors run initFooter, so the footer list already
 * holds one hidden entry before any other call. On each scroll, onScrolled looks at the sign of
 * the vertical delta: moving down hides the button and any other value shows it. The button is
 * only touched when the fab field is non-null.
 */
package com.lantavo.en.latam.widget;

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

    private ArrayList<View> mFooterViews = new ArrayList<>();//底部视图
    private FloatingActionButton fab;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    private void initFooter(Context context) {
        // The view is inflated with a null parent, so the layout root's own params are dropped.
        // The next lines give it MATCH_PARENT width and WRAP_CONTENT height instead.
        View mFooterView = LayoutInflater.from(context).inflate(R.layout.view_footer_load_more, null);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFooterView.setLayoutParams(lp);

        setFooterView(mFooterView);
        // Index 0 is always valid here, because setFooterView has just left exactly one entry in
        // the list.
        mFooterViews.get(0).setVisibility(View.GONE);
    }

    public void setFooterView(View topView) {
        // The list is cleared first, so each call replaces the footer rather than adding a second
        // one.
        mFooterViews.clear();
        mFooterViews.add(topView);
    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    private boolean scrollingDown = true;

    @Override
    public void onScrolled(int dx, int dy) {
        // A dy of zero counts as not scrolling down, so it takes the show branch.
        scrollingDown = dy > 0;
        if (fab != null) {
            if (scrollingDown) {
                if (fab.isShown()) {
                    fab.hide();
                }
            } else {
                if (!fab.isShown()) {
                    fab.show();
                }
            }
        }
    }

    public interface LoadMoreListener {
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
    }

}
