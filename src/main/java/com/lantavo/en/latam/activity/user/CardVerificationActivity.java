/*
 * Verifies a credit card scanned in the embedded CreditCardScanFragment, then sends the user to
 * the next registration or card-binding step. Three static starters choose the mode through
 * extras: a dragon code, an already registered user who still needs to bind a card and set a
 * password, or a saved registration whose card was rejected. Tapping continue verifies the card,
 * which yields a Stripe token and a vces token. checkRegisterStatus sends the vces token and, when
 * it succeeds, picks the next step from cardInvalid, bindUserInfo and the login state.
 */
package com.lantavo.en.latam.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.register.RegisterFillInDetailActivity;
import com.lantavo.en.latam.activity.register.RegisterSetPwActivity;
import com.lantavo.en.latam.activity.register.RegisterSuccessActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragment;
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.dpviews.FragmentUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import androidx.fragment.app.FragmentActivity;

/**
 * 信用卡验证
 */
public class CardVerificationActivity extends BaseLatamActivity {

    /**
     * Set only by startWithInvalidCard. When true, a successful status check re-registers with
     * registerUserInfo instead of binding the card.
     */
    private boolean cardInvalid;// 之前保存的信用卡不可用，需要重新验证
    private CreditCardScanFragment scanFragment;
    private RegisterUserInfoEntity registerUserInfo;// 之前保存的信息
    private UserInfo bindUserInfo;// 已注册，未绑卡用户信息
    /**
     * Optional. It is sent as dragoncode only when non-empty, and it is handed on to
     * RegisterFillInDetailActivity.
     */
    private String dragonCode;
    /**
     * Created lazily in onClick, so checkRegisterStatus relies on having been reached from there.
     */
    private LoadingDialog loadingDialog;

    /**
     * 绑卡
     *
     * @param stripeToken stripetoken
     * @param vcesToken   vcestoken
     */
    private void bindCard(final String stripeToken, final String vcesToken) {
        // A logged-in user binds the card right away. Otherwise both tokens and the dragon code go
        // to RegisterFillInDetailActivity to continue sign-up.
        if (UserUtils.isLoggedIn()) {
            HttpRequest r = new HttpRequest(
                    "https://api.travelapp.example/visa/card/vces/band");
            r.addParam("token", vcesToken);
            r.addParam("stripeToken", stripeToken);
            if (!TextUtils.isEmpty(dragonCode)) {
                r.addParam("dragoncode", dragonCode);
            }
            HttpClient.post(r, new ResponseCallback<String>(this, true, false, 4098) {
                @Override
                public void onSuccess(String json) {
                    // A successful bind opens the success page with type_add_card. This screen is
                    // not finished here.
                    RegisterSuccessActivity.start(CardVerificationActivity.this, "type_add_card");
                }

                // Left empty, so the note is not shown here. A failed bind shows its note under
                // the card through onFailure instead.
                @Override
                public void showNote(String note) {
                }

                @Override
                public void onFailure(String resultCode, String note) {
                    scanFragment.showCardError(note);
                }

                @Override
                public void onError(Throwable t, boolean isOnCallback) {
                    super.onError(t, isOnCallback);
                    // Network errors show the shared error dialog after the base handling.
                    showNetErrorDialog();
                }
            });
        } else {
            RegisterFillInDetailActivity.start(this, stripeToken, vcesToken, dragonCode);
        }
    }

    /**
     * 检查注册状态
     *
     * @param stripeToken stripetoken
     * @param vcesToken   vcestoken
     */
    private void checkRegisterStatus(final String stripeToken, final String vcesToken) {
        // Back cannot cancel the dialog while the check runs. Each of the four handlers below
        // dismisses it.
        loadingDialog.setBackCancelable(false);
        loadingDialog.show();

        HttpRequest r = new HttpRequest("https://api.travelapp.example/visa/card/vces/checkRegisterStatus");
        r.addParam("token", vcesToken);
        HttpClient.post(r, new ResponseCallback<String>(this, false) {
            @Override
            public void onException(Exception e) {
                super.onException(e);
                DialogUtils.dismissSafely(loadingDialog);
            }

            @Override
            public void onSuccess(String json) {
                DialogUtils.dismissSafely(loadingDialog);

                // Branch order: a replaced invalid card comes first, then a registered user who
                // still needs binding and a password, and only then a plain bind or sign-up.
                if (cardInvalid) {
                    // 使用新的token替换旧的
                    replaceTokensAndSetPassword(stripeToken, vcesToken);
                } else {
                    if (bindUserInfo != null && bindUserInfo.isNeedBindCardAndSetPwd()) {
                        // 已注册，未绑卡用户跳转到设置密码页面
                        goToBindCardAndSetPassword(stripeToken, vcesToken);
                    } else {
                        bindCard(stripeToken, vcesToken);
                    }
                }
            }

            @Override
            public void showNote(String note) {
            }

            @Override
            public void onFailure(String resultCode, String note) {
                DialogUtils.dismissSafely(loadingDialog);
                // Unlike bindCard, a failed status check shows its note in an error dialog rather
                // than under the card.
                UIHelper.showErrorDialog(getSupportFragmentManager(), note);
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                DialogUtils.dismissSafely(loadingDialog);
                showNetErrorDialog();
            }

        });
    }

    /**
     * 使用新的token替换旧的注册信息
     */
    private void replaceTokensAndSetPassword(final String stripeToken, final String vcesToken) {
        LogUtils.debug(TAG, "不可用的旧卡的token将被替换");
        // The saved registration is updated in place with the new card's tokens before it is sent
        // again. registerUserInfo must be present, and startWithInvalidCard provides it.
        registerUserInfo.setStripeToken(stripeToken);
        registerUserInfo.setVcesToken(vcesToken);
        LogUtils.debug(TAG, "已使用新卡的token");

        // Only failures are handled here, with an error dialog. Everything else is left to
        // RegisterResultCallback.
        RegisterSetPwActivity.registerVces(registerUserInfo, new RegisterSetPwActivity.RegisterResultCallback(this, registerUserInfo) {
            @Override
            public void onFailure(String resultCode, String note) {
                UIHelper.showErrorDialog(getSupportFragmentManager(), note);
            }
        });
    }

    /**
     * 跳转到设置密码页面
     */
    private void goToBindCardAndSetPassword(final String stripeToken, final String vcesToken) {
        RegisterSetPwActivity.startWithUserInfo(this, bindUserInfo, stripeToken, vcesToken);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_verification;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText("Verification");

        // 保存的旧的要绑定的信用卡不可用时, 跳转到该页面验证新卡
        cardInvalid = getIntent().getBooleanExtra("card_invalid", false);
        // These extras are absent unless the matching starter put them in, which leaves
        // registerUserInfo and dragonCode null and cardInvalid false.
        registerUserInfo = getIntent().getParcelableExtra("register_user_info");
        dragonCode = getIntent().getStringExtra("dragon_code");
        TextView tv_desc = findViewById(R.id.tv_desc);
        // In the invalid-card case, the caller's note explains why a new card is needed. Otherwise
        // the standard prompt shows.
        tv_desc.setText(cardInvalid ? getIntent().getStringExtra("card_invalid_note") : LanguageUtils.getString("credit_card_verify_prompt"));

        Button btn_continue = findViewWithClick(R.id.btn_continue, true);
        btn_continue.setText(LanguageUtils.getString("next"));
        btn_continue.setEnabled(true);

        // The scan fragment is declared in the layout, so it is looked up rather than added.
        scanFragment = (CreditCardScanFragment) FragmentUtils.findFragmentById(getSupportFragmentManager(), R.id.fragment_credit_card_scan);
    }

    @Override
    protected String getPageName() {
        // Only area_router_add_new_card selects the add-card page name. Any other value, or a
        // missing one, gives the sign-up name.
        String from = getIntent().getStringExtra("from");
        if ("area_router_add_new_card".equals(from)) {
            return "add_card_by_visa_card_verification";

        } else {
            return "sign_up_with_visa_card_verification";
        }
    }

    @Override
    protected void init() {
        super.init();

        Bundle bundle = getIntent().getExtras();
        // Read as a Serializable, matching startWithUserInfo.
        if (bundle != null && bundle.containsKey("bind_user_info"))
            bindUserInfo = (UserInfo) bundle.getSerializable("bind_user_info");
    }

    public static void start(FragmentActivity context, String dragonCode) {
        Bundle bundle = new Bundle();
        bundle.putString("dragon_code", dragonCode);
        ActivityNavigator.start(context, CardVerificationActivity.class,
                bundle);
    }

    public static void startWithUserInfo(FragmentActivity context, UserInfo bindUserInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bind_user_info", bindUserInfo);
        ActivityNavigator.start(context, CardVerificationActivity.class,
                bundle);
    }

    /**
     * 信用卡不可用的情况
     */
    public static void startWithInvalidCard(FragmentActivity context, RegisterUserInfoEntity entity,
            String cardInvalidNote) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("card_invalid", true);
        bundle.putString("card_invalid_note", cardInvalidNote);
        bundle.putParcelable("register_user_info", entity);
        ActivityNavigator.start(context, CardVerificationActivity.class,
                bundle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_continue) {
            // The dialog is created once and reused. Back is disabled so the dialog cannot be
            // dismissed while verification runs.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this);
            }
            loadingDialog.setBackCancelable(false);

            scanFragment.verifyCard(loadingDialog, new CreditCardScanFragment.OnCardVerifyListener() {
                @Override
                public void onError(Exception e, int errorCode) {
                    // Verification errors are shown under the card using the exception's message.
                    // errorCode is not used.
                    scanFragment.showCardError(e.getMessage());
                }

                @Override
                public void onSuccess(Card card, Token stripeToken, String vcesToken) {
                    // Only the Stripe token's id is passed on, together with the vces token.
                    checkRegisterStatus(stripeToken.getId(), vcesToken);
                }
            });
        }
    }
}
