/*
 * Hands the user straight on to the login screen and closes itself, passing along where it was
 * opened from. initData reads the "from" extra into fromSource, and goToLogin forwards it, falling
 * back to "area_router_login" when it is null or empty. It also holds sign-up, login and back
 * buttons with localized labels. The system back key and the back button both start MainActivity
 * first when fromSource is the LoadingActivity tag, "need_login" or "logout". A login-success
 * event closes the screen.
 */
package com.lantavo.en.latam.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.register.RegisterActivateActivity;
import com.lantavo.en.latam.activity.user.LoginActivity;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.LogUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

public class WelcomeActivity extends BaseLatamActivity {

    /**
     * Caller's "from" extra. goToLogin forwards it and may overwrite it, and goToMainIfLoggedOut
     * reads it to decide whether back should open MainActivity.
     */
    private String fromSource = "";
    private Button signUpButton;
    private Button loginButton;
    private MyTextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_new;
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent; goToLogin treats null like empty and
        // substitutes its default.
        fromSource = getIntent().getStringExtra("from");
        LogUtils.debug(tag, "-------->from = " + fromSource);
        // goToLogin stores its default back into fromSource, so after this call the field is never
        // empty.
        goToLogin();
        // The screen closes as soon as the login activity is started.
        finish();
    }

    @Override
    protected void initStatusBar() {
        ImmersionBar
                .with(this)
                .titleBar(R.id.rl_toproot)
                .init();
    }

    @Override
    protected void initViews() {
        // btn_back, btn_sign_up and btn_login are the ids handled in onClick.
        findView(R.id.btn_back, true);
        signUpButton = findView(R.id.btn_sign_up, true);
        signUpButton.setText(LanguageUtils.getText("V2_4_0_SignUp"));
        // The found view is cast to MyButton but kept in a plain Button field.
        loginButton = (MyButton) findView(R.id.btn_login, true);
        loginButton.setText(LanguageUtils.getText("welcome_title_Login"));
        tipsText = findView(R.id.tv_tips, true);
        tipsText.setText(LanguageUtils.getText("V2.4_SignUp_and_Login_Title"));
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        String key = event.getKey();
        // Once login succeeds elsewhere, this screen closes itself too.
        if ("EVENT_LOGIN_SUCCESS".equals(key)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // goToMainIfLoggedOut may start MainActivity and finish before the normal back handling
        // runs.
        goToMainIfLoggedOut();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sign_up:
                goToRegister();
                break;
            case R.id.btn_login:
                goToLogin();
                break;
            case R.id.btn_back:
                // The on-screen back button follows the same rule as the system back key.
                goToMainIfLoggedOut();
                finish();
                break;
        }
    }


    private void goToRegister() {
        ActivityNavigator.startActivity(this, RegisterActivateActivity.class);
    }

    private void goToLogin() {
        // Example: no "from" extra gives null, so "area_router_login" is sent and also kept in
        // fromSource.
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = "area_router_login";
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", fromSource);
        ActivityNavigator.startActivityWithExtras(this, LoginActivity.class, bundle);
    }

    private void goToMain() {
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    private void goToMainIfLoggedOut() {
        // Only these three sources start MainActivity. Any other value, including the default that
        // goToLogin fills in, starts nothing.
        if (LoadingActivity.Companion.getTag().equals(fromSource)
                || "need_login".equals(fromSource)
                || "logout".equals(fromSource)) {
            goToMain();
        }
    }

}
