/*
 * Shows a guide page whose header image, bold title, description and tappable terms link all come
 * from one server response, plus a button that opens the code list activity. initViews shows the
 * loading state and calls loadGuide. A successful load fills the views, while a failure or error
 * shows the error state, and onRetry loads again. Each click passes through a ClickGuard before
 * the back and redeem ids are handled.
 */
package com.lantavo.en.latam.activity.limousine.cabify;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.CabifyGuideEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.utils.GlideUtils;

import callback.JsonCallback;
import span.SpanClickCallback;
import com.lantavo.intlapp.utils.ActivityNavigator;
import span.SpanUtils;
import trace.MethodTrace;
import api.ApiUrls;
import locale.LocaleStrings;
import guard.ClickGuard;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

public class CabifyGuideActivity extends BaseLatamActivity {

    private TextView contentView;
    private ImageView headerImageView;
    private ClickGuard clickHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabifyguide;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The back button view serves as the title bar for the immersive status bar, and the
        // status bar icons are set to dark.
        getImmersionBar().titleBar(R.id.iv_back).statusBarDarkFont(true).init();
    }

    @Override
    protected void initViews() {
        loadMaster.showLoading();
        contentView = findViewById(R.id.tv_cabifyguide_content);
        headerImageView = findViewById(R.id.iv_cabify_head);
        loadGuide();
        bindView(R.id.iv_back, true);
        bindView(R.id.tv_cabify_redeem, true);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    private void loadGuide() {
        RequestParams params = new RequestParams(ApiUrls.CABIFY_GUIDE);
        HttpClient.request(params, new JsonCallback<String>(this, false) {
            @Override
            public void onSuccess(String s) {
                // Clearing the text first means a retried load replaces the content instead of
                // appending after it.
                contentView.setText("");
                loadMaster.showContent();
                CabifyGuideEntity entity = JSON.parseObject(s, CabifyGuideEntity.class);
                CabifyGuideEntity.DataBean data = entity.getData();
                String headerImg = data.getHeaderImg();
                GlideUtils.loadImage(CabifyGuideActivity.this, headerImg, headerImageView);
                // Each block ends with two newlines, and the bold and size-19 spans cover the
                // title together with its newlines, e.g. a title of four letters gives a span from
                // 0 to 6.
                String title = data.getTitle() + "\n\n";
                String description = data.getDescription() + "\n\n";
                SpannableStringBuilder builder = new SpannableStringBuilder(title + description);
                SpanUtils.setStyle(builder, Typeface.BOLD, 0, title.length());
                SpanUtils.setTextSize(builder, 19, 0, title.length());
                contentView.append(builder);
                String terms = LocaleStrings.getString("register_tc_title");
                SpannableStringBuilder termsBuilder = new SpannableStringBuilder(terms);
                // The span is tagged "termsAndConditions" and its callback holds the same tag, so
                // a tap on this span opens data.getUrl() as a web page.
                SpanUtils.setClickSpan(CabifyGuideActivity.this, termsBuilder, "termsAndConditions", 0, termsBuilder.length(), new TermsLinkCallback(CabifyGuideActivity.this,"termsAndConditions",data.getUrl()));
                contentView.append(termsBuilder);
                // Without LinkMovementMethod the TextView would not pass taps on to the click
                // span.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onFailure(String errcode, String errmsg) {
                super.onFailure(errcode, errmsg);
                loadMaster.showError();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadMaster.showError();
            }
        });
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadMaster.showLoading();
        loadGuide();
    }

    @Override
    public void onClick(View v) {
        // The guard is created on the first click; when it blocks this traced call for this view,
        // the click is dropped before any handling.
        if (clickHelper == null) clickHelper = new ClickGuard();
        MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/activity/limousine/cabify/CabifyGuideActivity", "onClick", new Object[]{v});
        if (clickHelper.shouldBlock(trace)) return;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cabify_redeem:
                ActivityNavigator.start(this, CabifyCodeActivity.class);
                break;
        }
    }

    /**
     * Opens the terms url as a web page when the tapped view carries the tag this callback was
     * built with.
     */
    public static class TermsLinkCallback implements SpanClickCallback {
        private String tag;
        private String url;
        private Context context;

        public TermsLinkCallback(Context context,String flag, String url) {
            this.tag = flag;
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClickCallback(View v) {
            // Views with any other tag are ignored.
            if (v.getTag().equals(this.tag)) {
                UIHelper.openWebPage(context, url, true);
            }
        }
    }
}
