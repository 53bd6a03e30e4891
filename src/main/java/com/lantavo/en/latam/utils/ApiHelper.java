package com.lantavo.en.latam.utils;

import androidx.annotation.Nullable;

import com.example.dpnetword.callback.HttpCallBack;

import data.DataCenter;

/**
 * Loads texts from the backend for a screen.
 */
public class ApiHelper {

    /** Receives a loaded text; null when there is none. */
    public interface TextCallback {
        void onText(@Nullable CharSequence text);
    }

    /**
     * Loads the help text of this type (the question-mark texts) with the repository's request
     * settings; the callback gets null when there is none.
     */
    public static void loadText(int type, DataCenter.RegionRepository repository, TextCallback callback) {
        HttpCallBack.CallBackBuilder builder = HttpCallBack.CallBackBuilder.create(repository.getContext())
                .setShowDialog(repository.isShowDialog())
                .setCache(repository.isUseCache());
        HelpContentLoader.loadHelpContent(type, builder, callback::onText);
    }
}
