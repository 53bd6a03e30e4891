/*
 * Runs the account-and-password sign-in screen and offers static helpers that other screens use to
 * route after login or registration. initView reads the "from" extra into fromRoute, which decides
 * which header and sign-up views show, where a successful login leads and what back does.
 * attemptLogin checks the input, shows a loading dialog and calls UserUtils.login; on success it
 * branches to card verification, add-card registration or handleUserInfo, which ends in
 * finishAndRoute. onResume fills in a saved account shown masked, with the full value kept in
 * accountEdit's tag, and the account watcher drops that pair as soon as the user edits the field.
 */
package com.lantavo.en.latam.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.LoadingActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.MembershipActivity;
import com.lantavo.en.latam.activity.register.RegisterActivateActivity;
import com.lantavo.en.latam.activity.register.RegisterMethodsActivity;
import com.lantavo.en.latam.engine.AirportLoader;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.store.AccountStore;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity;
import com.lantavo.en.latam.utils.AppContextProvider;
import com.lantavo.en.latam.utils.LoginLoader;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.manager.SessionManager;
import com.lantavo.en.latam.utils.SecurityUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.biometric.BiometricUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import event.EventMessage;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseLatamActivity {

    /**
     * Holds the "from" extra, or empty when the extra is absent; "area_router_add_new_card"
     * selects add-card mode in updateModeViews and onSuccess, and the value is passed to
     * handleFrom on back.
     */
    private String fromRoute = "";
    private TextView forgetPasswordText;
    private MyEditText accountEdit;
    private MyEditText passwordEdit;
    private ImageView accountClearButton;
    private ImageView passwordClearButton;
    private CheckBox eyeCheck;
    private MyButton loginButton;
    private MyButton signUpButton;
    private ImageButton backButton;
    private TextView loginTipsText;
    private TextView enjoyText;
    private Group signUpGroup;
    private TextView skipText;
    private View offlineView;

    private LoadingDialog loadingDialog;
    /**
     * Passed to EditTextUtils.setTextSilently in onResume along with the masked text. If this
     * watcher ran on that write, it would see the tag just set and clear both the tag and the
     * text.
     */
    private TextWatcher accountWatcher;

    /**
     * Passes loadingDialog == null as the flag to LoginLoader.load, so handleUserInfo, which
     * always passes its dialog, gives false. The callback dismisses the dialog and finishes the
     * activity. With non-empty data it posts the "finish" login event, saves the first entry to
     * UserSession and opens MembershipActivity. Otherwise it clears UserSession and opens
     * MainActivity with the boot flag set.
     */
    public static void finishAndRoute(Activity activity, LoadingDialog loadingDialog) {
        LoginLoader.load(activity, loadingDialog == null, (data, code, msg) -> {
            DialogUtils.dismiss(loadingDialog);
            activity.finish();
            if (!CollectionUtils2.isEmpty(data)) {
                postLoginEvent(false);
                UserSession.save(data.get(0));
                ActivityNavigator.startWithBundle(activity, MembershipActivity.class, new Bundle());
            } else {
                UserSession.clear();
                MainActivity.startWithBootFlag(activity, true);
            }
        });
    }

    /**
     * Posts an EVENT_LOGIN_SUCCESS message on the default EventBus with value "gomain" or
     * "finish"; the one caller here passes false.
     */
    private static void postLoginEvent(boolean goMain) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setValue(goMain ? "gomain" : "finish");
        eventMessage.setType("EVENT_LOGIN_SUCCESS");
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Reads the "from" string extra and applies the same routing as handleFrom.
     */
    public static void handleFromIntent(FragmentActivity activity, Intent intent) {
        handleFrom(activity, intent.getStringExtra("from"));
    }

    /**
     * Opens MainActivity and finishes the given activity when from is the loading screen's tag,
     * "need_login" or "logout". The constants are on the left of equals, so a null from matches
     * none of them and nothing happens.
     */
    public static void handleFrom(FragmentActivity activity, String from) {
        if (LoadingActivity.Companion.getTag().equals(from)
                || "need_login".equals(from)
                || "logout".equals(from)) {
            goToMainAndFinish(activity);
        }
    }

    /**
     * Opens registration with logout_back set and closes the caller when it is an
     * AppCompatActivity.
     */
    public static void openAddCardRegister(Context context) {
        openRegisterMethods(context, true, true);
    }

    /**
     * The "from" extra is always "area_router_add_new_card" whatever the arguments are.
     * finishCurrent has no effect unless the context is an AppCompatActivity.
     */
    public static void openRegisterMethods(
            Context context, boolean logoutBack, boolean finishCurrent) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "area_router_add_new_card");
        bundle.putBoolean("logout_back", logoutBack);
        ActivityNavigator.startWithBundle(context, RegisterMethodsActivity.class, bundle);
        if (finishCurrent && context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.cl_header).init();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * On any exception while reading extras the error is logged and fromRoute keeps its empty
     * default. The views must be looked up before updateModeViews and updateLoginButton run,
     * because both touch them.
     */
    @Override
    protected void initView() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                fromRoute = extras.containsKey("from") ? extras.getString("from") : "";
            }
        } catch (Exception e) {
            LogUtils.logError(this, e.getMessage());
        }

        LogUtils.logDebug(TAG, "from: " + fromRoute);

        loginTipsText = findViewById(R.id.tv_login_tips);
        enjoyText = findViewById(R.id.tv_enjoy);
        signUpGroup = findViewById(R.id.gp_signup);

        accountEdit = findViewById(R.id.et_login_id);
        passwordEdit = findViewById(R.id.et_login_password);
        accountClearButton = findClickableView(R.id.iv_login_delete, true);
        passwordClearButton = findClickableView(R.id.iv_password_delete, true);
        eyeCheck = findViewById(R.id.cb_eye);
        loginButton = findClickableView(R.id.btn_login, true);
        signUpButton = findClickableView(R.id.btn_sign_up, true);
        forgetPasswordText = findClickableView(R.id.tv_forget_password, true);
        backButton = findClickableView(R.id.btn_back, true);
        skipText = findClickableView(R.id.tv_skip, true);
        // Applies the localized string for each key to the view at the same array index.
        LanguageUtils.setTexts(
                new TextView[] {accountEdit, passwordEdit},
                new String[] {"Login_UserName_cemea", "Login_Password"});

        // setFlags replaces all paint flags, so anti-aliasing is set again next to the underline.
        forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        eyeCheck.setOnCheckedChangeListener(passwordToggleListener);
        // Only the account watcher is kept, because onResume needs it when it writes the masked
        // account.
        accountWatcher = bindClearButton(accountEdit, accountClearButton);
        bindClearButton(passwordEdit, passwordClearButton);

        updateModeViews();
        updateLoginButton();

        offlineView = findViewById(R.id.view_offline_membership);
        updateOfflineView();
        TextView offlineMembershipText = findViewById(R.id.tv_view_offline_membership);
        offlineMembershipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        offlineMembershipText.setOnClickListener(this);
    }

    /**
     * Login and forgot-password work only while a connection exists; otherwise the network error
     * dialog is shown.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_skip:
                goToMainAndFinish(this);
                break;
            case R.id.tv_view_offline_membership:
                OfflineMembershipUtils.openOfflineMembership(this);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_login:
                if (NetWorkUtils.isConnected(this)) {
                    attemptLogin();
                } else {
                    showNetErrorDialog();
                }
                break;
            case R.id.btn_sign_up:
                openRegister();
                break;
            case R.id.tv_forget_password:
                if (NetWorkUtils.isConnected(this)) {
                    openPasswordReset();
                } else {
                    showNetErrorDialog();
                }
                break;
            case R.id.iv_login_delete:
                // If a saved account is tagged, this setText fires the watcher, which clears the
                // tag and sets "" again. The nested call sees a null tag, so the recursion stops
                // after one level.
                accountEdit.setText("");
                accountClearButton.setVisibility(View.INVISIBLE);
                com.lantavo.intlapp.dpviews.utils.EditTextUtils.showKeyboard(accountEdit);
                break;
            case R.id.iv_password_delete:
                passwordEdit.setText("");
                passwordClearButton.setVisibility(View.INVISIBLE);
                com.lantavo.intlapp.dpviews.utils.EditTextUtils.showKeyboard(passwordEdit);
                break;
            default:
                break;
        }
    }

    /**
     * Validation returns early with a toast on an empty account or password, before any dialog is
     * shown. The dialog is created once and reused on later attempts.
     */
    private void attemptLogin() {
        com.lantavo.intlapp.dpviews.utils.EditTextUtils.hideKeyboard(this);
        String accountText = EditTextUtils.getText(accountEdit);
        if (TextUtils.isEmpty(accountText)) {
            ToastUtils.show(LanguageUtils.getString("Login_UserName_error_Empty"));
            return;
        }
        // A masked account is shown for the saved account, whose full value is kept in the tag
        if (MyUtils.containsAsterisk(accountText)) {
            // With no tag, the text as typed, asterisks included, is sent as the account.
            Object accountTag = accountEdit.getTag();
            if (accountTag != null) {
                accountText = (String) accountTag;
            }
        }
        if (TextUtils.isEmpty(EditTextUtils.getText(passwordEdit))) {
            // Writing "" fires the password watcher, which hides the clear button and updates the
            // login button.
            passwordEdit.setText("");
            ToastUtils.show(LanguageUtils.getString("Login_Password_error_Empty"));
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        UserUtils.login(
                this,
                accountText,
                EditTextUtils.getText(passwordEdit),
                false,
                new UserUtils.LoginCallback() {
                    @Override
                    public void onSuccess(LoginUserInfoEntity loginEntity) {
                        // The checks run in order: a user needing card binding and a password goes
                        // to card verification first, then the add-card route, and only after that
                        // the normal path. The normal path leaves the dialog up until
                        // finishAndRoute or the card fill-in branch dismisses it.
                        SessionManager.getInstance().clear();
                        if (loginEntity.getUser() != null
                                && loginEntity.getUser().isNeedBindCardAndSetPwd()) {
                            DialogUtils.dismiss(loadingDialog);
                            openCardVerification(loginEntity.getUser());
                        } else if (fromRoute.equals("area_router_add_new_card")) {
                            DialogUtils.dismiss(loadingDialog);
                            openAddCardRegister(LoginActivity.this);
                        } else {
                            handleUserInfo(loginEntity.getUser());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        DialogUtils.dismiss(loadingDialog);
                        showNetErrorDialog();
                    }

                    // The base handling of the failure message runs first; this override only adds
                    // dismissing the dialog.
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        DialogUtils.dismiss(loadingDialog);
                    }
                });
    }

    /**
     * The watcher shows the clear button only while the field has focus and is not empty, and it
     * refreshes the login button on every change. On the account field, any edit while a saved
     * account is tagged drops the tag and empties the field. For example, typing one character
     * after the masked account leaves an empty field, so the user starts afresh. The focus
     * listener applies the same visibility rule when focus moves.
     */
    private TextWatcher bindClearButton(EditText editText, ImageView clearButton) {
        TextWatcher textWatcher =
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        clearButton.setVisibility(
                                editText.hasFocus()
                                                && !TextUtils.isEmpty(EditTextUtils.getText(editText))
                                        ? View.VISIBLE
                                        : View.INVISIBLE);
                        updateLoginButton();
                        if (editText == accountEdit && editText.getTag() != null) {
                            editText.setTag(null);
                            editText.setText("");
                        }
                    }
                };
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus
                                && !TextUtils.isEmpty(EditTextUtils.getText(editText))) {
                            clearButton.setVisibility(View.VISIBLE);
                        } else {
                            clearButton.setVisibility(View.INVISIBLE);
                        }
                    }
                });
        return textWatcher;
    }

    /**
     * Enabled only when both fields are non-empty; it runs once in initView and again after every
     * text change in either field.
     */
    private void updateLoginButton() {
        loginButton.setEnabled(
                !TextUtils.isEmpty(EditTextUtils.getText(accountEdit))
                        && !TextUtils.isEmpty(EditTextUtils.getText(passwordEdit)));
    }

    /**
     * Creation goes through ActivityInitializer rather than calling super directly; onCreateTwin
     * below is the only place here that runs the base-class onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInitializer.initialize(this, savedInstanceState);
    }

    final void onCreateTwin(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Prefills only when the field is empty, so text typed before the activity is paused survives
     * a resume. The tag is set before the masked text is written so that attemptLogin can swap the
     * full account back in. The cursor is then placed at the end of the masked text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String currentAccount = MyUtils.normalizeNumber(EditTextUtils.getText(accountEdit));
        if (TextUtils.isEmpty(currentAccount)) {
            String savedAccount =
                    MyUtils.normalizeNumber(
                            AccountStore.getAccount(AppContextProvider.getContext(), currentAccount));
            if (!TextUtils.isEmpty(savedAccount)) {
                LogUtils.logInfo(TAG, "read account: " + savedAccount);
                setSavedAccount(savedAccount);
                String maskedAccount = MyUtils.maskEmail(savedAccount);
                LogUtils.logInfo(TAG, "blurry account: " + maskedAccount);
                EditTextUtils.setTextSilently(accountEdit, maskedAccount, accountWatcher);
                accountEdit.setSelection(safeLength(maskedAccount));
            }
        }
    }

    /**
     * A disconnect recomputes visibility, which can still leave the view hidden when security or
     * biometrics are off; a reconnect hides it directly.
     */
    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        switch (eventMessage.getType()) {
            case "internet_disconnected":
                updateOfflineView();
                break;
            case "msg_internet_connected":
                offlineView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the offline membership link only when there is no connection, SecurityUtils reports
     * enabled and biometric support is available.
     */
    private void updateOfflineView() {
        boolean showOfflineMembership =
                !NetWorkUtils.isConnected(this)
                        && SecurityUtils.isEnabled(this)
                        && BiometricUtils.checkBiometricSupport(this);
        offlineView.setVisibility(showOfflineMembership ? View.VISIBLE : View.GONE);
    }

    /**
     * Add-card mode shows the tips and the back button and hides the welcome text, the sign-up
     * group and skip. Any other route gets the opposite set.
     */
    private void updateModeViews() {
        switch (fromRoute) {
            case "area_router_add_new_card":
                loginTipsText.setVisibility(View.VISIBLE);
                enjoyText.setVisibility(View.GONE);
                signUpGroup.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                skipText.setVisibility(View.GONE);
                break;
            default:
                loginTipsText.setVisibility(View.GONE);
                enjoyText.setVisibility(View.VISIBLE);
                signUpGroup.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                skipText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * handleFrom may start MainActivity and finish this activity before the default back handling
     * runs.
     */
    @Override
    public void onBackPressed() {
        handleFrom(this, fromRoute);
        super.onBackPressed();
    }

    private void handleUserInfo(UserInfo userInfo) {
        // A vces validation of "0" sends the user to credit card fill-in with the "issue_login"
        // extras. Any other value, or a null user, loads airports first; only a successful load
        // moves on to finishAndRoute.
        if (userInfo != null && "0".equals(userInfo.getVcesValidation())) {
            DialogUtils.dismiss(loadingDialog);
            CreditCardFillInSuccessActivity.putIssueExtras(this, "issue_login");
            ActivityNavigator.start(this, CreditCardFillInActivity.class);
        } else {
            AirportLoader.load(
                    this,
                    new AirportLoader.AirportCallback() {
                        @Override
                        public void onSuccess(AirportEntity airportEntity) {
                            finishAndRoute(LoginActivity.this, loadingDialog);
                        }
                    });
        }
    }

    /**
     * Starts verification with the user info, then resets UserUtils state.
     */
    private void openCardVerification(UserInfo userInfo) {
        CardVerificationActivityV2.startWithUserInfo(this, userInfo);
        UserUtils.clearState();
    }

    private void openPasswordReset() {
        ActivityNavigator.start(this, PasswordResetActivity.class);
    }

    /**
     * Forwards this activity's extras unchanged to RegisterActivateActivity, announces the switch
     * with "login_goto_register" and closes the login screen.
     */
    private void openRegister() {
        ActivityNavigator.startWithBundle(
                this, RegisterActivateActivity.class, getIntent().getExtras());
        EventBus.getDefault().post(new EventMessage("login_goto_register"));
        finish();
    }

    /**
     * The tag holds the unmasked account that attemptLogin substitutes for the masked text.
     */
    private void setSavedAccount(String account) {
        accountEdit.setTag(account);
    }

    /**
     * Gives the cursor position for a possibly null string, using 0 for null.
     */
    private int safeLength(String s) {
        return s != null ? s.length() : 0;
    }

    /**
     * Initialized at construction, so it already exists when initView attaches it. Changing the
     * input type moves the cursor, so it is put back at the end of the text.
     */
    private CompoundButton.OnCheckedChangeListener passwordToggleListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    passwordEdit.setInputType(isChecked
                            ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordEdit.setSelection(passwordEdit.getText().toString().length());
                }
            };

    /**
     * Starts MainActivity and then finishes the given activity.
     */
    public static void goToMainAndFinish(FragmentActivity activity) {
        ActivityNavigator.start(activity, MainActivity.class);
        activity.finish();
    }
}
