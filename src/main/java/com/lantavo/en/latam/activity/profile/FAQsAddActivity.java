/*
 * Collects an enquiry text and an email, and keeps the submit button disabled until both are
 * non-blank and the email passes LacUtils.matchesAccountNumber. A single TextWatcher listens to
 * both fields and recomputes the button state from both after every edit. Submitting posts the
 * URL-encoded content and the email to addAdvise. On success the response note goes to
 * DoSuccessActivity under a localized thank-you title, and this screen finishes.
 */
package com.lantavo.en.latam.activity.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiEndpoints;
import app.http.DownloadRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;

import helper.ViewUtils;

import guard.ClickGuard;

public class FAQsAddActivity extends BaseLatamActivity {
    private EditText emailEditText;
    private TextView submitButton;
    private ClickGuard clickGuard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_add;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("Enquiry");

        submitButton = (TextView) bindView(R.id.tv_question_ok, true);
        // Starts disabled because the watcher only runs after an edit, so an untouched form cannot
        // be submitted.
        submitButton.setEnabled(false);

        contentEditText = (EditText) findViewById(R.id.et_content);
        emailEditText = (EditText) findViewById(R.id.et_faq_email);

        contentEditText.addTextChangedListener(textWatcher);
        emailEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by both fields, so it reads both texts each time instead of the Editable it is given.
     * Text is trimmed, so a field holding only spaces counts as empty and keeps the button
     * disabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String toString = emailEditText.getText().toString().trim();
            String content = contentEditText.getText().toString().trim();

            if (!TextUtils.isEmpty(toString) && !TextUtils.isEmpty(content)) {
                if (LacUtils.matchesAccountNumber(toString)) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            } else {
                submitButton.setEnabled(false);
            }
        }
    };

    private void submitFaq() {
        String content = ViewUtils.getText(contentEditText);
        String email = ViewUtils.getText(emailEditText);

        RequestParams params = new RequestParams(ApiEndpoints.addAdvise);
        // Only the content is URL-encoded; the email is sent as typed.
        params.putParam("content", LacUtils.urlEncode(content));
        params.putParam("email", email);
        DownloadRequests.post(params, new LacHttpCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                String note = JSON.parseObject(data, BaseResponseEntity.class).getNote();
                Bundle bundle = new Bundle();
                bundle.putString("note", note);
                bundle.putString("title", LanguageManager.getString("Thank_You"));
                IntentHelper.openActivityWithBundle(FAQsAddActivity.this, DoSuccessActivity.class, bundle);
                // Finishing here means going back from the success screen skips the submitted
                // form.
                FAQsAddActivity.this.finish();
            }

            @Override
            public void onFailure(Throwable t, boolean ignore) {
                super.onFailure(t, ignore);
                // The network error dialog appears only when the device is offline; other failures
                // are left to the base callback.
                if (!NetworkUtils.isConnected(FAQsAddActivity.this)) {
                    FAQsAddActivity.this.showNetErrorDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/activity/profile/FAQsAddActivity", "onClick", new Object[]{v});
        // Blocked repeat clicks are dropped, so a quick double tap does not post the enquiry
        // twice.
        if (clickGuard.isBlocked(trace)) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.tv_question_ok) {
            submitFaq();
        }
    }

    /**
     * Enquiry text field, assigned in initViews and read by the watcher and submitFaq.
     */
    private EditText contentEditText;
}
