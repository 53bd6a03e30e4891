/*
 * Receives prompt text loaded on demand, stores it on the lounge detail screen, then shows that
 * screen's prompt popup with it.
 */
package com.lantavo.en.latam.activity.lounge;

import androidx.annotation.Nullable;

import com.lantavo.en.latam.utils.ApiHelper;

class PromptCallback implements ApiHelper.TextCallback {

    final LoungeDetailActivityV2 activity;

    PromptCallback(LoungeDetailActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onText(@Nullable CharSequence text) {
        activity.promptText = text;
        activity.showPromptPopup();
    }
}
