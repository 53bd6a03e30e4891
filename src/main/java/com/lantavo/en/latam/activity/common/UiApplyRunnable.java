/*
 * Main-thread half of the filter parse: it passes the parsed request's activity, code and reload
 * flag on, so the matching gate or filter dialog can open.
 */
package com.lantavo.en.latam.activity.common;

class UiApplyRunnable implements Runnable {
    final ParseAndApplyRunnable parseRunnable;

    UiApplyRunnable(ParseAndApplyRunnable parseRunnable) {
        this.parseRunnable = parseRunnable;
    }

    @Override
    public void run() {
        ProductListActivity.triggerDispatchDialogCode(parseRunnable.activity, parseRunnable.code, parseRunnable.reload);
    }
}
