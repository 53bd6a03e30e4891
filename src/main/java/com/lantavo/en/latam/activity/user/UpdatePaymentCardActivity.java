/*
 * Replaces the user's stored payment card. The continue button starts a scan in
 * CreditCardScanFragment, and the scan's encrypted fields and token are posted to the
 * card-replacement endpoint, with the "dragon_code" extra added when present. A successful reply
 * opens CreditCardFillInSuccessActivity and closes this screen. A failed reply goes to UIHelper
 * first and otherwise shows as a card error in the fragment, and a transport error opens the
 * network dialog. The membership button loads cards for CardListActivity, and logout ends the
 * session. scanFragment is set in initView, and the scan callbacks depend on it.
 */
package com.lantavo.en.latam.activity.user;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.card.CardListActivity;
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragment;
import com.lantavo.en.latam.net.entity.CreditCardReplaceEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.utils.CardBinder;
import com.lantavo.en.latam.utils.SessionUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.IconImageSpan;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.ingenico.connect.gateway.sdk.client.android.sdk.model.EncryptedPaymentRequest;

import callback.JsonCallback;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.dpviews.FragmentUtils;
import api.ApiUrls;
import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class UpdatePaymentCardActivity extends BaseLatamActivity {

    private CreditCardScanFragment scanFragment;

    /**
     * The success page gets the update title, the server's data, the same dragon code and a true
     * flag. finish() then removes this screen, so going back does not return to it.
     */
    private void openSuccessPage(CreditCardReplaceEntity.DataBean data) {
        CreditCardFillInSuccessActivity.startWithOptions(this,
                LocaleStrings.get("credit_card_update_card"),
                data,
                getIntent().getStringExtra("dragon_code"),
                true);
        finish();
    }

    private void submitCardUpdate(String encrypted, String visaToken) {
        RequestParams params = new RequestParams(ApiUrls.REPLACE_CREDIT_CARD);
        params.put("visaToken", visaToken);
        params.put("encryptCustomerInput", encrypted);
        // The intent extra "dragon_code" is sent as "dragoncode", and only when it is non-empty.
        // Otherwise the request carries just the token and the encrypted input.
        String dragonCode = getIntent().getStringExtra("dragon_code");
        if (!TextUtils.isEmpty(dragonCode)) {
            params.put("dragoncode", dragonCode);
        }
        HttpClient.request(params, new JsonCallback<CreditCardReplaceEntity>(this) {
            @Override
            public void onFail(CreditCardReplaceEntity response, String message) {
                super.onFail(response, message);
                // Runs after the base failure handling. When handleVisaCardError returns false,
                // the server message is shown as a card error in the scan fragment instead.
                if (!UIHelper.handleVisaCardError(UpdatePaymentCardActivity.this, response)) {
                    scanFragment.showCardError(message);
                }
            }

            @Override
            public void onSuccess(CreditCardReplaceEntity t) {
                openSuccessPage(t.getData());
            }

            // An empty override, so the base callback shows no loading display for this request.
            @Override
            public void showLoading(String message, boolean isShowDialog) {

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // The base error handling runs first, and the network error dialog is then shown
                // on top.
                super.onError(e, isOnCallback);
                showNetErrorDialog();
            }
        });
    }

    private void startCardScan() {
        // Each scan attempt gets a new progress dialog, which is handed to the fragment.
        MyProgressDialog dialog = MyProgressDialog.create(this);
        scanFragment.startScan(dialog, new CreditCardScanFragment.CardScanCallback() {

            @Override
            public void onEncrypted(EncryptedPaymentRequest request, String visaToken) {
                // Only the string from getEncryptedFields() is sent, together with the token.
                submitCardUpdate(request.getEncryptedFields(), visaToken);
            }

            @Override
            public void onFailed(Exception e, int step) {

                // The step value is not used, and the exception's message, which may be null, is
                // shown as a card error.
                scanFragment.showCardError(e.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_payment_card;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // The back arrow and its label are hidden, so this screen
        // offers no back control in the toolbar.
        titleView.setText(LocaleStrings.get("credit_card_update_card"));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        backButton.setVisibility(View.GONE);
        findViewById(R.id.tv_back_des).setVisibility(View.GONE);

        TextView tvDes = findViewById(R.id.tv_desc);
        IconImageSpan imageSpan = new IconImageSpan(this, R.drawable.icon_question_yellow, 2);
        String text = LocaleStrings.get("credit_verify_user_card_details_prompt_Home");
        // Two spaces are appended, and both spans cover only the last character. Example: a
        // 10-character prompt gives a length of 12, so len is 11 and nextLen is 12. The icon
        // replaces the final space, the other space separates it from the text, and only the icon
        // is tappable.
        SpannableStringBuilder span = new SpannableStringBuilder(text + "  ");
        int len = span.length() - 1;
        int nextLen = span.length();
        span.setSpan(imageSpan, len, nextLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                UIHelper.showCardDetailsDialog(getSupportFragmentManager());
            }
        }, len, nextLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDes.setText(span);
        // A transparent highlight stops the pressed icon from drawing a colored box.
        // LinkMovementMethod is required for the ClickableSpan to receive taps at all.
        tvDes.setHighlightColor(Color.TRANSPARENT);
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());

        // The fragment is looked up from its container in the layout. Both the scan callbacks and
        // the request failure path call methods on it.
        scanFragment = (CreditCardScanFragment) FragmentUtils.findFragment(getSupportFragmentManager(), R.id.fragment_credit_card_scan);

        Button btn = findViewById(R.id.btn_continue);
        // The continue button gets its listener set directly and is forced enabled, whatever the
        // layout says.
        btn.setOnClickListener(this);
        btn.setEnabled(true);
        // Taps on these two buttons are handled in onClick by view id.
        findViewWithClick(R.id.btn_change_membership, true);
        findViewWithClick(R.id.btn_logout, true);
    }

    private ClickGuard clickGuard;

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.create("com/lantavo/en/latam/activity/user/UpdatePaymentCardActivity", "onClick",
                new Object[]{v});
        if (clickGuard.isBlocked(trace)) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_continue) {
            startCardScan();
        } else if (id == R.id.btn_change_membership) {
            // Leaves the screen only when cards come back. A null or empty list returns quietly,
            // and the result lambda passed to CardListActivity ignores whatever comes back.
            CardBinder.loadCards(this, true, null, new CardBinder.CardPickerCallback() {
                @Override
                public void onCardsLoaded(List<DragonCardEntity> data, int source, boolean isHasCard) {
                    if (CollectionUtils2.isEmpty(data)) return;
                    ArrayList<DragonCardEntity> cards = new ArrayList<>(data);
                    CardListActivity.start(UpdatePaymentCardActivity.this, cards,
                            source, false, false, false, (requestCode, resultCode, data1) -> {
                            });
                }
            });
        } else if (id == R.id.btn_logout) {
            // The session is ended first, and then this screen is closed.
            SessionUtils.logout(this, "logout");
            finish();
        }
    }
}
