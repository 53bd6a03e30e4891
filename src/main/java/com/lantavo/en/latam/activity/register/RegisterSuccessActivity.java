/*
 * Shows the last screen of the card sign-up and add-card flows and decides where Continue leads.
 * On start it shows a loading dialog and either fetches the user's cards (add-card type) or logs
 * in with the email and password extras and then loads cards (any other type), showing one card
 * when the list is non-empty. Continue, or a new intent delivered to this instance, goes to
 * MembershipActivity, except that the add-card type with no cards resets UserSession and opens
 * MainActivity. A failed sign-up login sets needsRefresh so that Continue first retries the login.
 */
package com.lantavo.en.latam.activity.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.MembershipActivity;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.engine.AirportLoader;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.LoginUserInfoEntity;
import com.lantavo.en.latam.ui.LacDragonCardView;
import com.lantavo.en.latam.utils.LoginLoader;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.LoadingDialog;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityStackManager;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.event.EventBusUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;

import java.util.List;

public class RegisterSuccessActivity extends BaseLatamActivity {
    /**
     * Any type other than TYPE_ADD_CARD, including a missing one, is handled as the sign-up flow.
     */
    public static final String TYPE_REGISTER = "type_register";
    public static final String TYPE_ADD_CARD = "type_add_card";

    /**
     * Read from the mima extra with line breaks removed; used only, together with email, to log
     * in.
     */
    private String mima;
    private String email;
    private LacDragonCardView dragonCardView;
    private LoadingDialog progressDialog;
    private String type;
    /**
     * Set when the first sign-up login fails; bindAndFinish then logs in again before leaving, and
     * it is cleared after a successful login.
     */
    private boolean needsRefresh;
    /**
     * Filled only by loadCardsForAddCard, so it stays unset on the sign-up path and until the
     * fetch returns; handleAddCardResult routes on whether it is empty.
     */
    private List<DragonCardEntity> cardList;

    public static void startWithEmail(Context context, String type, String email, String mima) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("email", email);
        bundle.putString("mima", mima);
        ActivityNavigator.startActivityWithExtras(context, RegisterSuccessActivity.class, bundle);
    }

    /**
     * Starts without credentials, which the add-card type does not need because it fetches cards
     * without calling loginWithEmail.
     */
    public static void start(Context context, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ActivityNavigator.startActivityWithExtras(context, RegisterSuccessActivity.class, bundle);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_activate_success;
    }

    @Override
    protected void initData() {
        EventBusUtils.post("finish_verification");
        type = getIntent().getStringExtra("type");
        email = MyUtils.removeLineBreaks(getIntent().getStringExtra("email"));
        mima = MyUtils.removeLineBreaks(getIntent().getStringExtra("mima"));
        progressDialog = new LoadingDialog(this);
        // The dialog stays up until the card load finishes or a failed login dismisses it.
        progressDialog.show();
        if (isAddCardType()) {
            loadCardsForAddCard();
        } else {
            // 卡片注册/绑定流程
            loginWithEmail(new UserUtils.LoginCallback() {
                @Override
                public void onError(Exception error) {
                    // Exceptions are routed through onFailure, so both error kinds dismiss the
                    // dialog and set needsRefresh.
                    onFailure(error.getMessage());
                }

                @Override
                public void onFailure(String errorMessage) {
                    progressDialog.dismiss();
                    needsRefresh = true;
                }

                @Override
                public void onSuccess(LoginUserInfoEntity loginData) {
                    needsRefresh = false;
                    loadCardsForSignUp();
                }
            });
        }
    }

    @Override
    protected void initViews() {
        final Button button = (Button) findView(R.id.btn_continue, true);
        // region 控件
        dragonCardView = findViewById(R.id.dragon_card);
        // endregion
        LanguageUtils.setTexts(new TextView[]{button}, new String[]{"Activate_Done_continue"});
    }

    @Override
    protected String getPageName() {
        if (TYPE_ADD_CARD.equals(type)) {
            return "add_card_by_visa_card_success";
        }
        return "sign_up_with_visa_card_success";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_continue) {
            onContinueClicked();
        }
    }

    /**
     * 禁用返回键
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * A new intent delivered to this instance acts like Continue, except that the sign-up flow
     * goes straight to membership without the needsRefresh login retry.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isAddCardType()) {
            handleAddCardResult();
        } else {
            goToMembership();
        }

    }

    /**
     * 需要刷新时先重新登录，再跳转会籍页
     */
    private void bindAndFinish() {
        //是注册流程
        if (needsRefresh) {
            // A retry that fails without an exception only dismisses the dialog and leaves
            // needsRefresh true, so the next Continue tries again; an exception also shows the
            // network error dialog.
            progressDialog.show();
            loginWithEmail(new UserUtils.LoginCallback() {
                @Override
                public void onError(Exception error) {
                    progressDialog.dismiss();
                    showNetErrorDialog();
                }

                @Override
                public void onFailure(String errorMessage) {
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(LoginUserInfoEntity loginData) {
                    needsRefresh = false;
                    progressDialog.dismiss();
                    goToMembership();
                }
            });
        } else {
            goToMembership();
        }
    }

    /**
     * Removes this activity class from ActivityStackManager before goToMembership starts
     * MembershipActivity and finishes this screen.
     */
    private void exitToMembership(List<DragonCardEntity> cardList) {
        // 移除当前页面，跳转会籍页
        ActivityStackManager.getInstance().removeActivity(getClass());
        goToMembership();
    }

    /**
     * Resets UserSession before opening MainActivity, so the add-card flow with no cards leaves
     * through the main screen instead of membership.
     */
    private void goToMain() {
        // 移除当前页面
        ActivityStackManager.getInstance().removeActivity(getClass());
        //跳到主页
        UserSession.reset();
        ActivityNavigator.startActivity(this, MainActivity.class);
        finish();
    }

    private void goToMembership() {
        ActivityNavigator.startActivity(this, MembershipActivity.class);
        finish();
    }

    /**
     * Example: a fetch that returned two cards leads to membership; an empty result leads to the
     * main screen.
     */
    private void handleAddCardResult() {
        if (!CollectionUtils2.isEmpty(cardList)) {
            exitToMembership(cardList);
        } else {
            goToMain();
        }
    }

    private boolean isAddCardType() {
        return TYPE_ADD_CARD.equals(type);
    }

    private void loadCardsForAddCard() {
        LoginLoader.fetchCards(this, null, new LoginLoader.CardsCallback() {
            @Override
            public void onCardsLoaded(List<DragonCardEntity> list, int selectedIndex, boolean hasPointsCard) {
                progressDialog.dismiss();
                // 缓存卡片列表供继续时使用
                cardList = list;
                // The loader's selectedIndex picks which card is shown, and AirportLoader.load
                // runs only when at least one card exists.
                if (!CollectionUtils2.isEmpty(list)) {
                    dragonCardView.setVisibility(View.VISIBLE);
                    LoginLoader.bindCard(dragonCardView, list.get(selectedIndex));
                    AirportLoader.load(MyApplication.getInstance(), true, null);
                }
            }
        });
    }

    /**
     * Unlike the add-card path, it always shows the first card and passes this activity rather
     * than the application instance to AirportLoader.
     */
    private void loadCardsForSignUp() {
        LoginLoader.loadCards(this, false, new LoginLoader.CardsCallback() {
            @Override
            public void onCardsLoaded(List<DragonCardEntity> list, int initialCardIndex, boolean hasPointsCard) {
                progressDialog.dismiss();
                if (!CollectionUtils2.isEmpty(list)) {
                    dragonCardView.setVisibility(View.VISIBLE);
                    LoginLoader.bindCard(dragonCardView, list.get(0));
                    AirportLoader.load(RegisterSuccessActivity.this, true, null);
                }
            }
        });
    }

    /**
     * Uses the email and mima fields cleaned in initData, so it works only after initData has read
     * the extras.
     */
    private void loginWithEmail(UserUtils.LoginCallback callback) {
        UserUtils.login(this, email, mima, false, callback);
    }

    private void onContinueClicked() {
        if (isAddCardType()) {
            handleAddCardResult();
        } else {
            bindAndFinish();
        }
    }
}
