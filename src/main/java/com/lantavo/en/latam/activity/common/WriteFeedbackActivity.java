/*
 * Feedback form for an order: a star rating (default 5) and a comment are posted to one of two
 * endpoints. Both the bottom submit button and a submit text added to the title bar by
 * addTopRightButton stay disabled until the trimmed comment has at least 10 characters. initViews
 * configures submitTextView, which only addTopRightButton creates, so that method must have run
 * first. Submitting checks connectivity, shows a loading dialog and posts content, score and order
 * number with a token. On success it broadcasts "order_user_callback" on EventBus and shows a
 * non-cancellable dialog whose close finishes the activity.
 */
package com.lantavo.en.latam.activity.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.ui.ratingbar.BigRatingBar;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig;
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogFragment;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 订单评价页面，提交评分和评论
 */
public class WriteFeedbackActivity extends BaseLatamActivity {

    private BigRatingBar ratingBar;
    private MyEditText commentEdit;
    private Button submitButton;
    private MyTextView submitTextView;//标题右侧的提交文本
    private MyTextView ratingTitleText;
    private String fromPage;
    private String orderNo;
    /**
     * Starts at 5, which is also the initial value set on the rating bar. It is replaced by each
     * star selection and sent as a string.
     */
    private int score = 5;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_feedback;
    }

    protected boolean isFullScreen() {
        return true;
    }

    /** The title and the submit text (addTopRightButton) sit in the title bar. */
    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // Extras may be missing entirely, in which case orderNo and fromPage stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("orderNo")) {
                orderNo = MyUtils.removeLineBreaks(bundle.getString("orderNo"));
            }
            if (bundle.containsKey("from")) {
                // fromPage only chooses which endpoint postFeedback calls.
                fromPage = bundle.getString("from");
            }
        }
    }

    @Override
    protected void initViews() {
        setPageTitle("Share_commit_LimousineTitle");

        loadingDialog = new LoadingDialog(this, null);

        submitButton = findView(R.id.btn_Submit, true);
        // Starts disabled; commentWatcher enables it once the comment reaches 10 trimmed
        // characters.
        submitButton.setEnabled(false);
        submitButton.setText(LanguageUtils.getText("share_commit_LimousineSubmit"));

        ratingTitleText = findViewById(R.id.txtRating);
        ratingTitleText.setText(LanguageUtils.getText("Share_Commit_StarTitle"));

        // submitTextView is not looked up here; it must already exist from addTopRightButton.
        submitTextView.setEnabled(false);
        submitTextView.setText(LanguageUtils.getText("share_commit_LimousineSubmit"));

        commentEdit = findViewById(R.id.edtComment);
        commentEdit.addTextChangedListener(commentWatcher);
        commentEdit.setHint(LanguageUtils.getText("Share_commit_Limousineplaceholder"));

        ratingBar = findViewById(R.id.ratingbar);
        ratingBar.setOnStarSelectListener(new BigRatingBar.OnStarSelectListener() {
            @Override
            public void onStarSelect(int fraction) {
                LogUtils.debug(TAG, "-------->rating = " + fraction);
                // Only the most recent selection is kept, and that is what postFeedback sends.
                score = fraction;
            }
        });
        ratingBar.setRating(score);
        ratingBar.setIsIndicator(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_Submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Without a connection only the no-network dialog appears and nothing is posted.
        if (NetWorkUtils.isConnected(this)) {
            postFeedback();
        } else {
            DialogUtils.showNoNetworkDialog(getSupportFragmentManager());
        }
    }

    /**
     * Takes a View so it can be passed as this::finishActivity to the close dialog in
     * showSuccessDialog.
     */
    private void finishActivity(View view) {
        finish();
    }

    private void postFeedback() {
        String content = EditTextUtils.getText(commentEdit);

        showLoading();

        // Calling equals on the literal tolerates a null fromPage. "MeetGreetOrderDetailActivity"
        // picks the first endpoint, and any other value, including null, picks the second.
        String uri = "MeetGreetOrderDetailActivity".equals(fromPage)
                ? "https://api.lounge-service.example/visa/latam/vvip/commentVvip"
                : "https://api.lounge-service.example/visa/asia/limousine/commentDriver";
        HttpRequest httpRequest = new HttpRequest(uri);
        httpRequest.addParam("content", content);
        // Example: a 4-star selection is sent as the string "4".
        httpRequest.addParam("score", score + "");
        httpRequest.addParam("orderNo", orderNo);
        // The request is marked as needing the user token.
        httpRequest.setNeedToken(true);
        HttpClient.post(httpRequest, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String info) {

                // Any exception from the event post or the dialog is logged, not rethrown. If the
                // dialog fails, the event has already been sent.
                try {
                    EventMessage event = new EventMessage();
                    event.setKey("order_user_callback");
                    EventBus.getDefault().post(event); // 发出事件
                    showSuccessDialog();
                } catch (Exception e) {
                    LogUtils.error(this, e.getMessage());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading dialog shown in postFeedback is closed here rather than in
                // onSuccess.
                dismissLoading();
            }

            @Override
            public void onError(Throwable exception, boolean errorState) {
                super.onError(exception, errorState);
            }
        });
    }

    private void showLoading() {
        // The null check matters because onDestroy sets loadingDialog to null, and a callback
        // arriving later then finds nothing to dismiss.
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from dismissing during teardown are logged, not propagated.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception exception) {
            LogUtils.error(this, exception.getMessage());
        }

    }

    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Example: "  great  " trims to 5 characters, so both controls stay disabled and grey.
            // "nice lounge" has 11, which gives a blue button and red title text.
            if (charSequence.toString().trim().length() < 10) {
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.bg_full_grey_r1);

                submitTextView.setEnabled(false);
                submitTextView.setTextColor(ContextCompat.getColor(WriteFeedbackActivity.this, R.color.btn_gray));
            } else {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.corner_btn_blue);

                submitTextView.setEnabled(true);
                submitTextView.setTextColor(ContextCompat.getColor(WriteFeedbackActivity.this, R.color.bg_red));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    public void showSuccessDialog() {

        // A tap outside does not close the dialog; only its close action runs finishActivity.
        DialogUtils.showCloseDialog(new CloseDialogConfig.Builder()
                        .cancellable(false)/*点击外部不消失*/
                        .content(LanguageUtils.getText("OrderHistory_Limousine_Successtip")),
                this::finishActivity, getSupportFragmentManager(), CloseDialogFragment.class.getSimpleName());
    }

    @Override
    protected void addTopRightButton(ConstraintLayout topRoot) {
        // 15dp is converted to pixels for the right margin of the title-bar text.
        int margin = MyUtils.dpToPx(this, 15);

        ViewGroup.MarginLayoutParams params = createTopRightLayoutParams();
        params.rightMargin = margin;

        submitTextView = new MyTextView(this);
        submitTextView.setTextSize(13);
        submitTextView.setTextColor(ContextCompat.getColor(this, R.color.txt_black_light));

        // The submit text is added to the title-bar root with the layout params from
        // createTopRightLayoutParams.
        topRoot.addView(submitTextView, params);

        // Tapping the title-bar text takes the same path as the bottom button, including the
        // network check.
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
}
