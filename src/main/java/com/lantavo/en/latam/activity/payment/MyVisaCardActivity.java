/*
 * Shows the signed-in user's Visa card details fetched from the server, or a no-card panel when
 * the server answers with an error code. Loading starts in initData and is repeated on a new
 * intent and on retry. Each load shows the loading state, binds the card fields only when the
 * error code is empty, toggles the card and no-card views from that code, and ends on the content
 * state; network failures end on the error state instead. The update button stores issue extras
 * and opens the card update screen, while the no-card panel's button opens login.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import api.ApiUrls;
import callback.JsonCallback;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.card.UpdateCardActivity;
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.net.entity.VisaCardDetail;
import com.lantavo.en.latam.ui.VisaCardView;
import com.lantavo.intlapp.dpviews.NoCardFoundView;
import com.example.dpnetword.entity.BaseResponseEntity;
import fonts.FontUtils;
import guard.ClickGuard;
import span.SpanUtils;
import locale.LocaleStrings;
import com.example.dpnetword.HttpClient;
import app.http.RequestParams;
import com.lantavo.intlapp.utils.ActivityNavigator;
import trace.MethodTrace;
import helper.ViewUtils;

public class MyVisaCardActivity extends BaseLatamActivity {
    private TextView cardholderText;//持卡人
    private TextView issuerText;//发卡行
    private TextView typeText;//卡种类型
    private TextView newCardText;//更换卡片提示
    private VisaCardView cardView;
    private Button updateCardButton;
    private ConstraintLayout cardLayout;
    private NoCardFoundView noCardFoundView;
    /**
     * Created on the first click and then reused, so whatever blocking state it keeps carries over
     * between clicks.
     */
    private ClickGuard clickGuard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visacard;
    }

    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // First fetch of the card; onNewIntent and onRetry send the same request again.
        loadCardDetail();
    }

    @Override
    protected void initView() {
        titleView.setText(LocaleStrings.get("my_visa_card"));
        cardholderText = findViewById(R.id.tv_visacard_cardholder);
        issuerText = findViewById(R.id.tv_visacard_issuer);
        typeText = findViewById(R.id.tv_visacard_type);
        newCardText = findViewById(R.id.tv_visacard_newcard);
        cardView = findViewById(R.id.visacard);
        updateCardButton = (Button) findClickableView(R.id.btn_visacard_updatecard, true);
        cardLayout = findViewById(R.id.cl_visa_card);
        noCardFoundView = findViewById(R.id.view_no_card);
        noCardFoundView.setImageResource(R.drawable.icon_no_visa_card);
        noCardFoundView.getBtn_activate_membership().setBackgroundResource(R.drawable.btn_gold_selector);
        noCardFoundView.getBtn_activate_membership().setTypeface(FontUtils.getTypeface());
        noCardFoundView.getTv_tips().setText(LocaleStrings.get("my_visa_card_no_card"));
        // The no-card panel's button always leads to login, whatever error code caused the panel
        // to show.
        noCardFoundView.setClickCallback(this::openLogin);
    }

    @Override
    public void onClick(View view) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace methodTrace = MethodTrace.create("com/lantavo/en/latam/activity/payment/MyVisaCardActivity",
                "onClick", new Object[]{view});
        // The guard gets a trace of this method and the clicked view; when it blocks, neither the
        // base click handling nor the navigation below runs.
        if (clickGuard.isBlocked(methodTrace)) return;
        super.onClick(view);
        if (view.getId() == R.id.btn_visacard_updatecard) {
            // The "issue_visacard" extras are stored before the update screen starts.
            CreditCardFillInSuccessActivity.putIssueExtras(this, "issue_visacard");
            ActivityNavigator.startActivity(this, UpdateCardActivity.class);
        }
    }

    private void loadCardDetail() {
        // Every callback path below ends in either showError or showContent, so the loading state
        // never stays up.
        loadMaster.showLoading();
        HttpClient.request(new RequestParams(ApiUrls.VISA_CARD_DETAIL),
                new JsonCallback<BaseResponseEntity<VisaCardDetail.DataBean>>(this, false) {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // The base handler runs first, then the page switches to the error state,
                        // from which onRetry reloads.
                        loadMaster.showError();
                    }

                    @Override
                    public void onSuccess(BaseResponseEntity<VisaCardDetail.DataBean> entity) {
                        // An empty code binds the payload; any other code skips binding but still
                        // runs showErrorState, so the views always match the latest answer. For
                        // example, "identity_visaCard_err" hides the card and shows the no-card
                        // panel without its activate button.
                        final String errorCode = entity.getErrorCode();
                        if (TextUtils.isEmpty(errorCode))
                            bindCardDetail(entity.getPayload());
                        showErrorState(errorCode);
                        loadMaster.showContent();
                    }

                    @Override
                    public void onFailure(Throwable cause, boolean timeout) {
                        super.onFailure(cause, timeout);
                        loadMaster.showError();
                    }
                });
    }

    private void bindCardDetail(VisaCardDetail.DataBean data) {
        setStyledText(cardholderText, LocaleStrings.get("cardholder_name"), data.getCardHolder(), 14, R.color.black4, Typeface.BOLD);
        // The issuer line prefers the trademark agent name and falls back to the issuer name when
        // the agent name is null or empty.
        setStyledText(issuerText, LocaleStrings.get("issuing_bank"), TextUtils.isEmpty(data.getTradeMarkAgentName()) ? data.getIssuerName() : data.getTradeMarkAgentName(), 14, R.color.black4, Typeface.BOLD);
        setStyledText(typeText, LocaleStrings.get("visa_card"), data.getCardType(), 14, R.color.black4, Typeface.BOLD);
        // The card type text is still set, but its view is hidden when the type is empty.
        ViewUtils.setVisibility(TextUtils.isEmpty(data.getCardType()) ? View.GONE : View.VISIBLE, typeText);
        cardView.setupData(data);
        // The prompt line is built from two localized strings only, not from card data.
        setStyledText(newCardText,
                LocaleStrings.get("my_visa_card_have_new_card"),
                LocaleStrings.get("my_visa_card_update_card_prompt"),
                14, R.color.color_4a5561, Typeface.BOLD);
    }

    /**
     * Builds a two-line text: the label, styled over its full length with the given size, color
     * and typeface style, then a newline and the value styled by ViewUtils with the same color.
     * For example, label "Issuing bank" with the issuer name gives "Issuing bank\n<issuer>" in the
     * color R.color.black4.
     */
    private void setStyledText(TextView view, String label, String value, int size, int colorRes, int style) {
        SpannableStringBuilder labelBuilder = new SpannableStringBuilder(label);
        applyStyle(labelBuilder, size, colorRes);
        SpanUtils.setStyle(labelBuilder, style, 0, labelBuilder.length());
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(labelBuilder);
        textBuilder.append("\n").append(ViewUtils.styledText(value, colorRes, 0));
        view.setText(textBuilder);
    }

    /**
     * The color resource is resolved through ContextCompat, and both spans cover the builder's
     * full current length. Because this runs on the label alone before the value is appended, the
     * size span covers the label only.
     */
    private void applyStyle(SpannableStringBuilder builder, int size, int colorRes) {
        SpanUtils.setTextSize(builder, size, 0, builder.length());
        SpanUtils.setForegroundColor(builder,
                ContextCompat.getColor(this, colorRes),
                0, builder.length());
    }

    // An empty error code means the card was loaded
    private void showErrorState(String tmp) {
        // Of the non-empty codes, only "identity_visaCard_err" hides the activate button; every
        // other error code keeps it visible.
        boolean isSuccess = TextUtils.isEmpty(tmp);
        updateCardButton.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        cardLayout.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        noCardFoundView.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        noCardFoundView.getBtn_activate_membership().setVisibility("identity_visaCard_err".equals(tmp) ? View.GONE : View.VISIBLE);
    }

    private void openLogin(View view) {
        // Opens login with no bundle and false for the flag.
        LoginUtils.openLoginWithBundle(this, null, false, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance that receives a new intent fetches again, so it shows the current
        // card.
        loadCardDetail();
    }

    @Override
    public void onRetry(View view) {
        super.onRetry(view);
        loadCardDetail();
    }
}
