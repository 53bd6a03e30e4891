/*
 * Runs on a worker thread: it parses the filter response into the gate condition and the filter
 * list, stores both on the activity, and then posts a main-thread step that opens the dialog
 * matching the request code.
 */
package com.lantavo.en.latam.activity.common;

import com.lantavo.en.latam.net.entity.ConditionEntity;
import com.lantavo.en.latam.net.entity.FilterEntity;
import com.lantavo.en.latam.utils.FilterParser;

import java.util.List;

class ParseAndApplyRunnable implements Runnable {
    final ProductListActivity activity;
    final String filterData;
    final int code;
    final boolean reload;

    ParseAndApplyRunnable(ProductListActivity activity, String filterData, int code, boolean reload) {
        this.activity = activity;
        this.filterData = filterData;
        this.code = code;
        this.reload = reload;
    }

    @Override
    public void run() {
        ConditionEntity condition = FilterParser.parseDefaultCondition(filterData);
        ProductListActivity.setGateCondition(activity, condition);
        List<FilterEntity> filters = FilterParser.parseFilters(filterData);
        ProductListActivity.setFilterList(activity, filters);
        // Only the dialog step goes back to the main thread; for code -1 the post still happens
        // but shows nothing.
        activity.runOnUiThread(new UiApplyRunnable(this));
    }
}
