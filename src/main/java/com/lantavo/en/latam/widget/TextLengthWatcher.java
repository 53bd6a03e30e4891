/*
 * Checks the text length after every edit and routes the result: empty text goes to onEmpty, text
 * longer than the maximum to onTooLong, text shorter than the minimum to onTooShort, and text
 * within bounds to ViewUtils.checkInput with the same three views. Without a listener the default
 * one is used, which shows a required-field or too-long message in the message view. validate and
 * validateAndShow let a form check the field on demand, treating a visible message view as an
 * error already raised by these callbacks.
 */
package com.lantavo.en.latam.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import helper.ViewUtils;

import app.locale.LanguageManager;

public class TextLengthWatcher implements TextWatcher {
    protected TextView mTextView;

    private int mMaxLength;

    private int mMinLength;

    private TextView mMessageView;

    private View mIndicatorView;

    private ValidationListener mListener;

    /**
     * 输入长度的监测
     */
    public TextLengthWatcher(TextView view, TextView messageView, View indicatorView, int maxLength) {
        this(view, messageView, indicatorView, maxLength, -1, null);
    }

    public TextLengthWatcher(TextView view, TextView messageView, View indicatorView, int maxLength, int miniLength, ValidationListener listener) {
        this.mTextView = view;
        this.mMessageView = messageView;
        this.mMaxLength = maxLength;
        this.mIndicatorView = indicatorView;
        // The minimum is clamped to at most the maximum, e.g. max 20 and min 30 give 20; the
        // default -1 means no minimum, since non-empty text is never shorter.
        this.mMinLength = Math.min(maxLength, miniLength);
        this.mListener = listener;
        if (listener == null) {
            this.mListener = new DefaultValidationListener();
        }
    }

    public boolean validate() {
        return validateAndShow(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty covers null and zero length, so the length checks below only see
        // non-empty text.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > mMaxLength) {
                if (getListener() != null) {
                    getListener().onTooLong(mTextView, mMessageView, mIndicatorView);
                }
            } else if (s.length() < mMinLength) {
                if (getListener() != null) {
                    getListener().onTooShort(mTextView, mMessageView, mIndicatorView);
                }
            } else {
                ViewUtils.checkInput(mTextView, mMessageView, mIndicatorView);
            }
        } else {
            if (getListener() != null) {
                getListener().onEmpty(mTextView, mMessageView, mIndicatorView);
            }
        }
    }

    /**
     * 执行验证，show为false时不改变UI
     */
    public boolean validateAndShow(boolean show) {
        // A visible message view, such as one shown by onTooLong, makes this false without calling
        // checkInput; with show false, null views are passed so checkInput gets nothing to update.
        return mMessageView.getVisibility() != View.VISIBLE
                && ViewUtils.checkInput(mTextView, show ? mMessageView : null, show ? mIndicatorView : null);
    }

    public ValidationListener getListener() {
        return mListener;
    }

    public interface ValidationListener {
        void onEmpty(TextView view, TextView messageView, View indicatorView);

        void onTooShort(TextView view, TextView messageView, View indicatorView);

        void onTooLong(TextView view, TextView messageView, View indicatorView);
    }

    public static class DefaultValidationListener implements ValidationListener {
        @Override
        public void onEmpty(TextView view, TextView messageView, View indicatorView) {
            // The required-field text is set only when checkInput reports the field invalid.
            if (!ViewUtils.checkInput(view, messageView, indicatorView)) {
                messageView.setText(LanguageManager.getString("field_required_msg"));
            }
        }

        @Override
        public void onTooShort(TextView view, TextView messageView, View indicatorView) {

        }

        @Override
        public void onTooLong(TextView view, TextView messageView, View indicatorView) {
            ViewUtils.setValidState(indicatorView, false);
            // Leaving the message visible keeps validateAndShow returning false until it is hidden
            // again.
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(LanguageManager.getString("character_exceeds_limit"));
        }
    }
}
