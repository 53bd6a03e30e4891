/*
 * Base activity for the app's screens: it wires the title bar, a shared progress dialog, the
 * upgrade dialog, analytics and touch handling on top of BaseMvcActivity. onCreate binds the
 * lifecycle observer, installs LatamViewFactory on the layout inflater and initialises analytics
 * before calling registerSmsReceiver. init() then creates and applies the activity animation,
 * finds the title bar views, loads the logo and finally calls initParams. Every touch first closes
 * a visible MFA help panel and hides the keyboard when the touch falls outside the focused
 * EditText. Only MainActivity gets the press-back-twice-to-exit handling in onKeyDown.
 */
package com.lantavo.en.latam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleObserver;

import guard.ClickGuard;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.entity.Constants;
import com.lantavo.en.latam.ktx.util.ArchViewExtensionsKtKt;
import com.lantavo.en.latam.ktx.util.ScreenAdapter;
import com.lantavo.en.latam.net.entity.DragonImageEntity;
import com.lantavo.en.latam.net.entity.UpgradeEntity;
import com.lantavo.en.latam.utils.LogoUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.UpgradeChecker;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.utils.analytics.PageNameResolver;
import com.lantavo.en.latam.widget.UpgradeDialogCallback;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.LoadMaster;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim;
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims;
import com.lantavo.intlapp.modules.base.activity.BaseMvcActivity;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.font.Fonts;
import com.example.dpnetword.DpLifecycle;
import com.fullstory.FS;
import app.dialog.DialogUtils;
import helper.ViewUtils;
import app.http.DialogProvider;
import app.download.LifecycleHelper;
import app.locale.LanguageManager;
import logging.Logger;
import trace.ClickTrace;
import view.LatamViewFactory;

public abstract class BaseLatamActivity extends BaseMvcActivity implements LifecycleHelper.LifecycleObserverProvider, DialogProvider, UpgradeDialogCallback {
    /** The screen's log tag, its class name. */
    protected final String TAG = getClass().getSimpleName();

    protected TextView backDesc;

    /**
     * Created on the first onClick; when check() reports the click trace, the click is dropped
     * before any handling.
     */
    private ClickGuard clickGuard;
    protected ImageButton backButton;
    protected ImageView logo;
    /**
     * Set in onCreate before super.onCreate and handed out by getLifecycleObserver, so it is null
     * until onCreate runs.
     */
    private DpLifecycle dpLifecycle;

    protected ActivityAnim activityAnim;
    protected Activity activity;

    /**
     * Created lazily by providesDialog and shared by showProgressDialog and dismissProgressDialog,
     * so one dialog serves all loading states of a screen.
     */
    protected MyProgressDialog progressDialog;

    @Override
    public synchronized MyProgressDialog providesDialog() {
        Logger.d(progressDialog == null ? "创建新Dialog" : "使用已创建的Dialog: " + progressDialog);
        if (progressDialog == null) {
            progressDialog = MyProgressDialog.create(this);
        }
        return progressDialog;
    }

    private View mfaHelpView() {
        return findViewById(R.id.cl_mfa_help);
    }

    private void initTitleBar() {
        // The title root is looked up as layout_title first, then constraint_title;
        // addTopRightButton is called only when the root found is a ConstraintLayout.
        View topRoot = findViewById(R.id.layout_title);
        if (topRoot == null) topRoot = findViewById(R.id.constraint_title);
        if (topRoot instanceof ConstraintLayout) addTopRightButton((ConstraintLayout) topRoot);
        backButton = findViewById(R.id.btn_back);
        backDesc = findViewById(R.id.tv_back_des);
        logo = findViewById(R.id.iv_logo);
        titleView = findViewById(R.id.tv_title);
        if (backButton != null) {
            // The back button is routed to onClick, which calls onBackPressed for btn_back after
            // the click guard.
            backButton.setOnClickListener(this);
        }
        if (titleView != null) {
            setupTitle(titleView);
        }

        if (logo != null) {
            FS.log_i(tag, "initBaseLatamTitleBar: getLogo: " + OfflineMembershipUtils.getAgentId());
            // The logo loads asynchronously; when the callback arrives, Glide shows the entity's
            // top logo, with logo_home as the placeholder.
            LogoUtils.loadLogo(this, new LogoUtils.LogoCallback() {
                @Override
                public void onLogo(DragonImageEntity topLogo) {
                    Logger.i("initBaseLatamTitleBar: onLogoGet:%s ,entity:%s", OfflineMembershipUtils.getAgentId(), topLogo);
                    GlideUtils.loadPlaceholderImage(BaseLatamActivity.this, topLogo.getTopLogo(), logo, R.drawable.logo_home);
                }
            });
        }
    }

    /**
     * Dismisses the dialog and finishes every tracked activity before opening the URL; if the URL
     * is empty, the app's screens are closed and nothing is opened.
     */
    private void openUpgradeUrl(UpgradeEntity.DataBean data, DialogFragment dialog, int which) {
        String url = data.getUrl();
        dialog.dismiss();
        ActivityStackTracker.getInstance().finishAllActivities();
        if (!TextUtils.isEmpty(url)) {
            IntentHelper.openUrlSafely(this, url, data.getPackageName());
        }
    }

    /** Names this screen for analytics. */
    protected void setScreenName(String screenName) {
        AnalyticsTracker.logScreen(getClass().getSimpleName(), screenName);
    }

    @Override
    protected void setBackVisibility(boolean visible) {
        // The description and the button are toggled independently; the base implementation runs
        // only when this layout has no btn_back.
        if (backDesc != null) {
            backDesc.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            super.setBackVisibility(visible);
        }
    }

    @Override
    protected void setupTitle(TextView textTitle) {
    }

    /**
     * Cookies are cleared, tracked activities are finished and the language state is reset before
     * finishAffinity closes this task's activities.
     */
    protected void exitApp() {
        UpgradeChecker.getInstance().clearCookies();
        ActivityStackTracker.getInstance().finishAllActivities();
        LanguageManager.getInstance().reset();
        finishAffinity();
    }

    protected ActivityAnim createActivityAnim() {
        // An animation already registered for this activity wins; otherwise the default from
        // activityAnimation is used.
        ActivityAnim activityAnim = ActivityAnims.findAnim(this);
        if (activityAnim == null) {
            activityAnim = ArchViewExtensionsKtKt.activityAnimation(this);
        }
        return activityAnim;
    }

    protected String getPageName() {
        return PageNameResolver.resolve(getClass());
    }

    @LayoutRes
    protected int getTitleBarLayoutId() {
        return R.layout.layout_newbar;
    }

    //点击的位置是否在EditText之外
    protected boolean isTouchOutsideEdit(View v, MotionEvent event) {
        // Only an EditText can count as touched outside; null or any other view returns false, so
        // the keyboard stays open. Example: an EditText at (100,200) sized 300x50 spans
        // (100,200)-(400,250), so a touch at (50,220) returns true.
        if (v instanceof EditText) {
            int[] i = {0, 0};
            v.getLocationInWindow(i);
            int left = i[0],                        //获得控件左上角x的坐标
                    top = i[1],                     //获得控件左上角y的坐标
                    bottom = top + v.getHeight(),     //获得控件底部的y坐标
                    right = left + v.getWidth();      //获得控件右边的x坐标

            //判断点击的点是否落在控件内
            return !(new RectF(new Rect(left, top, right, bottom)).contains(event.getX(), event.getY()));
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public void dismissProgressDialog() {
        DialogUtils.dismissDialog(progressDialog);
    }

    @CallSuper
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used for the help panel hit test.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        View cl_mfa_help = mfaHelpView();
        // A touch outside a visible help panel hides it and is consumed, so it does not reach the
        // views underneath.
        if (!ViewUtils.isTouchInside(cl_mfa_help, rawX, rawY)) {
            if (cl_mfa_help != null && cl_mfa_help.getVisibility() == View.VISIBLE) {
                cl_mfa_help.setVisibility(View.GONE);
                return true;
            }
        }

        // Only ACTION_DOWN hides the keyboard, so a drag or lift outside the field does not
        // trigger it again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            if (isTouchOutsideEdit(getCurrentFocus(), event)) {
                KeyboardUtils.hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is released after super.finish has run.
        ActivityAnims.releaseAnim(this, activityAnim);
    }

    @Override
    public LifecycleObserver getLifecycleObserver() {
        return dpLifecycle;
    }

    @Override
    public Resources getResources() {
        // Density is adapted on every call, so each caller gets resources scaled for the screen.
        ScreenAdapter.adaptDensity(this, super.getResources());
        return super.getResources();
    }

    @Override
    protected void init() {
        // The order matters: the animation is applied before the title bar is bound, and
        // initParams runs last, after the title views are found.
        super.init();
        activity = this;
        activityAnim = createActivityAnim();
        ActivityAnims.applyAnim(this, activityAnim);
        initTitleBar();
        initParams();
    }

    /** Screens read their launch extras here, before their views are set up. */
    protected void initParams() {
    }

    public boolean isHostActivity() {
        // This is an exact class match, so subclasses of MainActivity are not treated as the host.
        return getClass() == MainActivity.class;
    }


    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/BaseLatamActivity", "onClick", new Object[]{v});
        if (clickGuard.check(clickTrace)) {
            return;
        }
        // The base click handling runs before the back button check.
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The observer is bound and the inflater factory is installed before super.onCreate, so
        // layouts inflated during creation already go through LatamViewFactory.
        dpLifecycle = LifecycleHelper.bindLifecycle(this);
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new LatamViewFactory(this.getDelegate()));
        super.onCreate(savedInstanceState);
        AnalyticsTracker.init(getApplication());
        registerSmsReceiver();
    }

    /** Screens that read a code from an incoming SMS register their receiver here. */
    protected void registerSmsReceiver() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Screens other than the host keep the default key handling.
        if (!isHostActivity()) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // A press that pops the fragment back stack is consumed and does not start the
                // exit timer.
                if (popBackStack()) {
                    return true;
                }
                // If more than DEFAULT_EXIT_TIME has passed since the stored time, a toast is
                // shown and the timer restarts; a second press inside that window calls exitApp.
                if ((System.currentTimeMillis() - lastBackPressedTime) > Constants.DEFAULT_EXIT_TIME) {
                    ToastUtils.show(LanguageManager.getString("toast_exit"));
                    lastBackPressedTime = System.currentTimeMillis();
                } else {
                    exitApp();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String pageName = getPageName();
        // A null page name skips page tracking.
        if (pageName != null) {
            AnalyticsTracker.trackPage(this.getClass().getSimpleName(), pageName);
        }
    }

    @Override
    public DialogFragment showNetErrorDialog() {
        return UIHelper.showUnavailableDialog(getSupportFragmentManager());
    }

    public void showProgressDialog() {
        // Ensures progressDialog exists before show is called on it.
        providesDialog();
        progressDialog.show();
    }

    @Override
    public void showUpgradeDialog(@Nullable UpgradeEntity.DataBean data, @Nullable View.OnLongClickListener listener) {
        // A null upgrade entity shows nothing.
        if (data == null) {
            return;
        }
        Logger.d("current: " + toString());
        DialogCommon
                .newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View view, TextView tvTitle, TextView tvMessage, Button btnCancel, Button btnConfirm, ConstraintLayout cl_content) {
                        // An empty title hides the title view. The cancel button is always hidden,
                        // so confirm is the only button, and its text is replaced only when the
                        // entity has one.
                        if (TextUtils.isEmpty(data.getTitle())) {
                            tvTitle.setVisibility(View.GONE);
                        } else {
                            tvTitle.setText(data.getTitle());
                            tvTitle.setTypeface(Fonts.defaultBoldTypeface());
                        }
                        btnCancel.setVisibility(View.GONE);
                        tvMessage.setText(data.getContent());

                        if (!TextUtils.isEmpty(data.getBtn())) {
                            btnConfirm.setText(data.getBtn());
                        }
                        if (listener != null) {
                            btnConfirm.setOnLongClickListener(listener);
                        }
                    }
                })
                .setCancelable2(false)
                .setOnButtonClickListener((dialog, which) -> openUpgradeUrl(data, dialog, which))
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /** Old screens put a button at the right of their title bar (layout_title, else the base's constraint_title) here. */
    protected void addTopRightButton(ConstraintLayout topRoot) {
    }

    /** Wrap-sized, at the end of the title bar, centred vertically. */
    protected ConstraintLayout.LayoutParams createTopRightLayoutParams() {
        // The three parent constraints pin the view to the end and centre it between the top and
        // the bottom.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        return params;
    }

    @Override
    protected LoadMaster createLoadMaster(Context context) {
        return LatamViewFactory.create(context, null, this);
    }


    @Override
    protected void inflateTitleBar(LinearLayout llTitle) {
        // The title layout is attached to llTitle, and constraint_title inside it is bound. A
        // layout returned by getTitleBarLayoutId must therefore make that id a ConstraintLayout,
        // or the cast fails.
        getLayoutInflater().inflate(getTitleBarLayoutId(), llTitle, true);
        bindTitleBar((ConstraintLayout) llTitle.findViewById(R.id.constraint_title));
    }
}
