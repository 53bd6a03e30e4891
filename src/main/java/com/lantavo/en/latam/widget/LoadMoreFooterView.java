package com.lantavo.en.latam.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lantavo.en.latam.R;

/**
 * Footer of the paged lists: a spinner while the next page loads, a retry text when it failed,
 * and an end text when there is nothing more.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.footer_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.footer_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.footer_end;
    }
}
