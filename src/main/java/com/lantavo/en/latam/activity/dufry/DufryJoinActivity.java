/*
 * Offers the membership join flow, and first decides from server state whether the offer should be
 * shown at all. Join info comes from the launching intent, or from a membership-exists request
 * that waits until boot-up data is cached; a boot-up refresh event retries that wait. Depending on
 * the reply, the screen forwards to the home screen, forwards to the card screen, sends the user
 * through login, or draws the offer text in loadData. The join button starts login and passes the
 * result to the login helper behind a progress dialog, but only when the result carries the
 * success flag.
 */
package com.lantavo.en.latam.activity.dufry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.net.entity.BootUpEntity;
import com.lantavo.en.latam.net.entity.DufryExistEntity;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.en.latam.utils.LoginHelper;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.intlapp.dpviews.MyProgressDialog;

import com.lantavo.en.latam.paperutil.BootUpCache;
import com.lantavo.intlapp.utils.ActivityNavigator;
import span.SpanUtils;
import util.ActivityResults;

import api.ApiUrls;

import event.EventMessage;
import trace.MethodTrace;

import dialogs.DialogHelper;

import locale.LocaleStrings;

import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

import callback.JsonCallback;

import guard.ClickGuard;

public class DufryJoinActivity extends BaseLatamActivity {
    private TextView contentText;
    private DufryExistEntity joinInfo;
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Set once a lookup has started, so later boot-up refresh events do not send a second request;
     * nothing in this class clears it.
     */
    boolean requested = false;

    /**
     * Does nothing until boot-up data is cached for the current session key; the refresh event
     * handler calls it again once that data arrives.
     */
    private void loadJoinInfo() {
        if (requested) {
            return;
        }
        BootUpEntity bootUpEntity = BootUpCache.getBootUp(UserSession.getCacheKey());
        if (bootUpEntity != null) {
            requested = true;
            // When the boot-up flag isRetailIcon is false, no request is made and this screen is
            // replaced by the home screen.
            if (!bootUpEntity.isRetailIcon()) {

                // 先启动用户首页,再关闭当前页
                MainActivity.startWithBootFlag(this, false);
                finish();
                return;
            }
            RequestParams params = new RequestParams(ApiUrls.DUFRY_EXIST);
            // The load controller exists because isLoadMasterEnabled returns true; its loading
            // view stays up until a reply arrives.
            loadMaster.showLoading();
            HttpClient.request(params, new JsonCallback<String>(this, false) {
                @Override
                public void onSuccess(String s) {
                    loadMaster.showContent();
                    // The parsed reply replaces joinInfo, which both loadData and the join button
                    // read.
                    joinInfo = JSON.parseObject(s, DufryExistEntity.class);
                    // An existing membership with a valid token goes straight to the card screen,
                    // and one with an expired token goes through login first. The offer text is
                    // drawn only when there is no membership.
                    if (joinInfo.isExist()) {
                        if (joinInfo.isTokenExpired()) {

                            LoginHelper.login(DufryJoinActivity.this, true,
                                    new ActivityResults.ActivityResultCallback() {
                                        @Override
                                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                            // Here the login result is handed on unconditionally,
                                            // unlike the join button path, which first checks the
                                            // success extra.
                                            MyProgressDialog progressDialog = MyProgressDialog.create(DufryJoinActivity.this);
                                            DialogHelper.show(progressDialog);
                                            LoginHelper.handleLoginResult(DufryJoinActivity.this, data, progressDialog);
                                        }
                                    });


                        } else {
                            ActivityNavigator.start(DufryJoinActivity.this, DufryMembershipActivity.class);
                            finish();
                        }
                    } else {
                        // Must follow the parse above, because loadData reads the joinInfo that
                        // was just assigned.
                        loadData();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    super.onError(throwable, b);
                    finish();
                    loadMaster.showContent();
                }
            });
        }
    }

    /**
     * Callers that already hold the membership-exists reply pass it here; init finds it under the
     * same key and skips the network lookup.
     */
    public static void launch(Context c, DufryExistEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_joininfo", entity);
        ActivityNavigator.startWithBundle(c, DufryJoinActivity.class, bundle);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dufryjoin;
    }


    @Override
    protected void loadData() {
        super.loadData();
        // While joinInfo is still null nothing is drawn; the lookup's onSuccess calls loadData
        // again once it is set.
        if (joinInfo != null) {
            String cardLabel = LocaleStrings.getString("dufry_join_Membership");
            String discountLabel = LocaleStrings.getString("dufry_join_discount");
            String tipTitle = LocaleStrings.getString("dufry_join_tip_title");
            // The target tier is mapped to a localized card name (empty suffix, Silver when
            // unmatched) and placed into the membership label. The target discount fills the
            // discount label, and both fill the title template.
            String cardType = DensityUtils.formatOne(cardLabel, DufryJoinSuccessActivity.getCardTypeName(joinInfo.getTargetTier(), ""));
            String discount = DensityUtils.formatOne(discountLabel, joinInfo.getTargetDiscount());
            final String title = DensityUtils.formatAll(tipTitle, new String[]{cardType, discount});

            String tip1 = LocaleStrings.getString("dufry_join_tip1");
            String tip2 = LocaleStrings.getString("dufry_join_tip2");
            String tip3 = LocaleStrings.getString("dufry_join_tip3");
            String tip4 = LocaleStrings.getString("dufry_join_tip4");
            String tip5 = DensityUtils.formatOne(LocaleStrings.getString("dufry_join_tip5"), discount);

            // The text is the title, two newlines, then tip1, card type, tip2, discount, tip3,
            // tip4 and tip5 in that order; every span offset below depends on exactly this order.
            SpannableStringBuilder builder = new SpannableStringBuilder(title + "\n\n" + tip1 + cardType + tip2 + discount + tip3 + tip4 + tip5);
            // The title span runs from 0 to title.length(), and only that range gets size 19,
            // style 1 and the dark color.
            SpanUtils.setTextSize(builder, 19, 0, title.length());
            SpanUtils.setStyle(builder, 1, 0, title.length());
            SpanUtils.setTextColor(builder, androidx.core.content.ContextCompat.getColor(this, R.color.color_031d40), 0, title.length());
            // Each later offset adds 2 for the two newlines. For example, a 10-char title and a
            // 5-char tip1 put the card type at 17, up to 17 plus its length. Card type, discount
            // and tip4 get style 1, and tip5 is left unstyled.
            SpanUtils.setStyle(builder, 1, title.length() + 2 + tip1.length(), title.length() + 2 + tip1.length() + cardType.length());
            SpanUtils.setStyle(builder, 1, title.length() + 2 + tip1.length() + cardType.length() + tip2.length(), title.length() + 2 + tip1.length() + cardType.length() + tip2.length() + discount.length());
            SpanUtils.setStyle(builder, 1, title.length() + 2 + tip1.length() + cardType.length() + tip2.length() + discount.length() + tip3.length(),
                    title.length() + 2 + tip1.length() + cardType.length() + tip2.length() + discount.length() + tip3.length() + tip4.length());
            contentText.setText(builder);

        }
    }

    @Override
    protected void setupStatusBar() {
        immersionBar().titleBar(R.id.layout_title)
                .init();
    }

    @Override
    protected void initView() {
        contentText = findViewById(R.id.tv_dufry_content);
        findViewAndBindClick(R.id.btn_join, true);
    }


    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        // Intent extras take priority. The network lookup runs only when no join info was passed
        // in, and until it replies loadData draws nothing.
        joinInfo = (DufryExistEntity) getIntent().getSerializableExtra("bundle_joininfo");
        if (joinInfo == null) {
            loadJoinInfo();
        }
    }
    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        // Created on the first click and then reused, so the guard can compare each click with
        // earlier ones.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace args = MethodTrace.of("com/lantavo/en/latam/activity/dufry/DufryJoinActivity", "onClick", new Object[]{v});
        // A click that the guard reports as repeated for this method and view is dropped entirely,
        // including the base handler.
        if (!clickGuard.isRepeated(args)) {
            super.onClick(v);
            int here = v.getId();
            // The join button does nothing until join info is known.
            if (here == R.id.btn_join && joinInfo != null) {

                // The boolean passed to login is true only when the join info holds a non-empty
                // token.
                LoginHelper.login(this, !TextUtils.isEmpty(joinInfo.getToken()),
                        new ActivityResults.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // Only a result intent whose success extra is true gets processed;
                                // a null intent or a missing flag leaves the screen unchanged.
                                if(data != null && data.getBooleanExtra("bundle_dufrysuccess",false)) {
                                    MyProgressDialog progressDialog = MyProgressDialog.create(DufryJoinActivity.this);
                                    DialogHelper.show(progressDialog);
                                    LoginHelper.handleLoginResult(DufryJoinActivity.this, data, progressDialog);
                                }
                            }
                        });
            }
        }
    }
    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        String msg = event.getMessage();
        switch (msg) {
            // Boot-up data may not be cached yet when the screen opens; this event lets
            // loadJoinInfo proceed once it is, and the requested flag stops repeats.
            case "msg_boot_up_refresh":
                loadJoinInfo();
                break;
            default:
                break;
        }
    }
}
