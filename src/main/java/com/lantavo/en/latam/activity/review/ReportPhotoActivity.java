/*
 * Lets a signed-in user send a text report about the photo named by the picId extra, then shows
 * the server's note in a dialog whose callback closes the screen. The send button is built in
 * addTopRightButton and used in initView, so the base class must call addTopRightButton first. A
 * failed send shows a no-internet panel and hides the send button until a retry finds the network
 * available.
 */
package com.lantavo.en.latam.activity.review;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogFragment;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import org.json.JSONObject;

public class ReportPhotoActivity extends BaseLatamActivity {
    private EditText contentEditText;
    private MyTextView sendButton;
    private ScrollView noInternetScrollView = null;
    private NoInternetView noInternetView = null;

    private String picId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_photo;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleKey("ReportShare_title");
        // sendButton is null until addTopRightButton has run, so this line depends on that call
        // coming first.
        sendButton.setText(LanguageUtils.getString("ReportShare_Send"));
        contentEditText = findViewById(R.id.edtContent);
        contentEditText.setHint(LanguageUtils.getString("ReportShare_Placeholder"));

        noInternetScrollView = findViewById(R.id.sv_no_internet);
        noInternetView = findViewById(R.id.view_no_internet);
        noInternetView.setTryButtonVisibility(View.VISIBLE);
        noInternetView.setClickCallback(
                new NoInternetView.ClickCallback() {
                    @Override
                    public void onClickCallback(View v) {
                        // The retry only restores the send button when the network is back. It
                        // does not resend, so the user taps send again.
                        if (NetWorkUtils.isNetworkAvailable(ReportPhotoActivity.this)) {
                            sendButton.setVisibility(View.VISIBLE);
                            noInternetScrollView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void init() {
        super.init();

        try {
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle throws here, and picId stays null.
            picId = extras.getString("picId");
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }
    }

    @Override
    protected void addTopRightButton(ConstraintLayout parent) {
        ViewGroup.MarginLayoutParams params = createTopRightLayoutParams();
        // A 10 dp right margin, converted to pixels for the screen's density.
        params.rightMargin = MyUtils.dpToPx(this, 10.0F);

        sendButton = new MyTextView(this);
        sendButton.setTextColor(ContextCompat.getColor(this, R.color.white));
        sendButton.setTextSize(15);
        parent.addView(sendButton, params);
        sendButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who is not signed in is sent to login, and no report is sent.
                        if (MyApplication.isLoginState()) submitReport();
                        else UserUtils.startLogin(ReportPhotoActivity.this);
                    }
                });
    }

    private void submitReport() {
        String content = EditTextUtils.getText(contentEditText);
        // TextUtils.isEmpty catches only null and zero length, so text made only of spaces is
        // still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(LanguageUtils.getString("share_commit_noValue"));
        } else {
            HttpRequest request = new HttpRequest("https://api.lounge.example/share/reportPhoto");
            request.addParam("picId", picId);
            request.addParam("contextStr", content);
            HttpClient.send(
                    request,
                    new ResponseCallback<String>(this, true) {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // getString throws when note is missing. The catch logs it, no
                                // dialog appears, and the screen stays open.
                                String note = object.getString("note");

                                // cancellable(false) keeps the dialog up until its own action, and
                                // closeAfterConfirm, passed as its callback, finishes this
                                // activity.
                                DialogUtils.showCloseDialog(
                                        new CloseDialogConfig.Builder()
                                                .content(note)
                                                .cancellable(false),
                                        this::closeAfterConfirm,
                                        ReportPhotoActivity.this.getSupportFragmentManager(),
                                        CloseDialogFragment.class.getSimpleName());

                            } catch (Exception ex) {
                                LogUtils.error(this, ex.getMessage());
                            }
                        }

                        private void closeAfterConfirm(View view) {
                            ReportPhotoActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // Unlike the photo screen, this shows the panel on any error without
                            // checking the network. Hiding the send button stops another request
                            // until a retry succeeds.
                            noInternetScrollView.setVisibility(View.VISIBLE);
                            sendButton.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
