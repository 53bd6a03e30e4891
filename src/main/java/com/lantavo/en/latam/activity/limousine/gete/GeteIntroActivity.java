/*
 * Shows an introduction page whose title and body text are fetched from the server, with a logo
 * loaded separately. loadData drives a loading, error and content view, and onRetry repeats the
 * request after a failure. The start button opens the booking screen with this screen's extras
 * when the login check passes, and this screen closes either way.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.http.DownloadRequests;
import app.http.RequestParams;
import app.api.ApiEndpoints;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.net.entity.LimoIntroEntity;
import com.lantavo.en.latam.utils.LogoUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.gyf.immersionbar.ImmersionBar;

import guard.ClickGuard;
import trace.ClickTrace;

/**
 * GETE introduction page.
 */
public class GeteIntroActivity extends BaseLatamActivity implements View.OnClickListener {

    private TextView introView;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_intro;
    }

    private ClickGuard clickGuard;

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/limousine/gete/GeteIntroActivity", "onClick", new Object[]{v});
        if (clickGuard.shouldIntercept(trace)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_start:
                // finish runs whether or not the login check passes, so this screen is closed in
                // both cases.
                if (LoginUtils.checkLogin(this, true)) {
                    // Forwards this screen's own intent extras unchanged to the booking screen.
                    IntentHelper.openActivityWithBundle(this, GeteBookingActivity.class, getIntent().getExtras());
                }
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The loading state is shown before the request. shouldShowError switches to the error
        // state, and onSuccess switches to content only when the response carries data.
        loadMaster.showLoading();
        DownloadRequests.post(new RequestParams(ApiEndpoints.limoIntro), new LacHttpCallback<BaseResponseEntity<LimoIntroEntity>>(this, false) {
            @Override
            public boolean shouldShowError(Throwable e, boolean isNetworkError) {
                // Switches the view to the error state, then leaves it to the base callback
                // whether to also show a message.
                loadMaster.showError();
                return super.shouldShowError(e, isNetworkError);
            }

            @Override
            public void onSuccess(BaseResponseEntity<LimoIntroEntity> data) {
                LimoIntroEntity entity = data.getData();
                if (entity != null) {
                    titleView.setText(entity.getTitle());
                    introView.setText(entity.getContext());
                    loadMaster.showContent();
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .init();
    }

    @Override
    protected void initView() {
        ImageView ivTitle = findViewById(R.id.iv_logo);
        // The logo arrives through a callback and is drawn with a placeholder until the image
        // loads.
        LogoUtils.loadLogo(activity, entity -> {
            loadTopLogo(ivTitle, entity);
        });

        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // loadMaster is used by loadData and onRetry; the retry listener routes taps on the error
        // state back to onRetry.
        loadMaster = findViewById(R.id.load_master);
        loadMaster.setOnRetryListener(this);

        titleView = findViewById(R.id.tv_intro_title);
        introView = findViewById(R.id.tv_intro);
    }

    private void loadTopLogo(ImageView ivTitle, DragonImageEntity entity) {
        GlideUtils.loadPlaceholderImage(activity, entity.getTopLogo(), ivTitle, R.drawable.logo_home);
    }
}
