/*
 * Collects a new card in an embedded CreditCardFragment, turns it into a Stripe token and posts
 * that token with the card prefix to the backend, finishing with RESULT_OK once the server accepts
 * it. Both tv_save and btn_save run the same path: network check, tokenization through the
 * fragment's callback, then upload. No network or a failed upload shows the network error dialog,
 * a tokenization error shows its message, and in each case the activity stays open.
 */
package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Preconditions;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.fragment.creditCard.CreditCardFragment;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.stripe.StripeUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.stripe.android.model.Token;

public class PaymentCardAddActivity extends BaseLatamActivity {

    /**
     * Fragment declared in the layout under R.id.fragment; it owns the card input fields and
     * tokenization.
     */
    private CreditCardFragment cardFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_card_detail;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .titleBar(R.id.title_bar)
                .init();
    }

    @Override
    protected void initViews() {
        MyTextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(LanguageUtils.getString("My_Payment_Methods_CardsDetails_Title"));
        MyTextView tvCancel = (MyTextView) findView(R.id.tv_cancel, true);
        tvCancel.setText(LanguageUtils.getString("Add_A_Payment_Methods_Cancel"));
        MyButton btnSave = (MyButton) findView(R.id.btn_save, true);
        btnSave.setText(LanguageUtils.getString("Add_A_Payment_Methods_Save"));
        cardFragment = (CreditCardFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Throws NullPointerException right away if the layout lacks the fragment, instead of
        // failing later when the user taps save.
        Preconditions.checkNotNull(cardFragment);
        // Hides the brand dropdown icon in the fragment.
        cardFragment.setBrandDropdownIcon(false);
        MyTextView tvSave = (MyTextView) findView(R.id.tv_save, true);
        tvSave.setText(LanguageUtils.getString("Add_A_Payment_Methods_Save"));
    }

    @Override
    protected boolean isBackButtonEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; only the cancel and save views are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            // Two save views share one case, so both trigger the same saveCard call.
            case R.id.tv_save:
            case R.id.btn_save:
                saveCard();
                break;
        }
    }

    /**
     * Sends the token and card prefix; the activity finishes only in onSuccess.
     */
    private void uploadStripeToken(String stripeToken, String cardPrefix) {
        HttpRequest request = new HttpRequest("https://api.example/visa/latam/payment/addCard");
        request.addParam("stripeToken", stripeToken);
        request.addParam("cardPrefix", cardPrefix);
        HttpClient.execute(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String response) {
                finishWithSuccess();
            }

            @Override
            public void onError(Throwable throwable, boolean isParseError) {
                super.onError(throwable, isParseError);
                // After the base error handling, shows the network dialog and leaves the screen
                // open so the user can retry.
                showNetErrorDialog();
            }
        });
    }

    private void saveCard() {
        // Checks connectivity before tokenizing, so no token is created while offline.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            cardFragment.submitCard(new StripeUtils.StripeTokenCallback() {
                @Override
                public void onTokenCreated(Token token, String stripeToken, String cardPrefix, String postalCode) {
                    // An empty token leads to no upload and no message.
                    if (!TextUtils.isEmpty(stripeToken)) {
                        uploadStripeToken(stripeToken, cardPrefix);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // A null exception is ignored, so no dialog appears.
                    if (ex != null) {
                        DialogUtils.showMessageDialog(getSupportFragmentManager(), ex.getMessage());
                    }
                }
            });
        } else {
            showNetErrorDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void finishWithSuccess() {
        // Returns no data intent; the caller only learns that the card was saved.
        setResult(RESULT_OK);
        finish();
    }
}
