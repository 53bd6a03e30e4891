/*
 * Collects the middle card digits, the expiry date and the CVV for a saved card, turns them into a
 * Stripe token and sends the token to the server. The first and last four digits come from the
 * "credit_info" extra and are only displayed; the user types the two parts in between. submitCard
 * first checks for empty fields, then passes a Card to StripeUtils.validateCard. A valid card goes
 * on to createStripeToken and then sendTokenToServer, which opens the success screen, or the
 * failure screen on any error; both receive the "clazz" extra. A single TextWatcher serves all
 * three text inputs and updates their error styling as the user types.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.CreditCardEntity;
import com.lantavo.en.latam.ui.LargeTitleView;
import com.lantavo.en.latam.ui.dialog.CvvHelpDialog;
import com.lantavo.en.latam.utils.stripe.StripeUtils;
import com.lantavo.intlapp.dpviews.dialogs.date.ExpiryDatePickerDialog;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.FocusUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.gyf.immersionbar.ImmersionBar;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class CreditCardVerifyActivity extends BaseLatamActivity implements TextWatcher {

    /**
     * Filled by the date picker as "month/year"; submitCard splits it back on "/".
     */
    private TextView expiryDateField;
    private TextView cardNumError;
    private TextView dateError;
    private TextView cvvError;
    private EditText cvvInput;
    /**
     * Fixed card digits from credit_info; submitCard reads them back when it builds the full
     * number.
     */
    private TextView cardPrefix;
    private TextView cardSuffix;
    /**
     * Middle card digits. Focus moves from the first input to the second once it holds four
     * characters.
     */
    private EditText cardInput1;
    private EditText cardInput2;

    /**
     * All three extras are read later: clazz by the result screens, credit_info in initView and
     * bank_name for the heading.
     */
    public static void launch(Context context, Class<?> clazz, CreditCardEntity.DataBean data, String bankName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("clazz", clazz);
        bundle.putSerializable("credit_info", data);
        bundle.putString("bank_name", bankName);
        ActivityNavigator.startActivityWithBundle(context, CreditCardVerifyActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CreditCardVerifyDelegate.onCreate(this, savedInstanceState);
    }

    final void onCreateSuper(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit_card_verify;
    }

    @Override
    protected void initView() {
        LargeTitleView largeTitle = findViewById(R.id.large_title);

        Button btnVerify = (Button) bindView(R.id.btn_verify, true);

        cardPrefix = findViewById(R.id.tv_card_prefix);
        cardSuffix = findViewById(R.id.tv_card_suffix);
        cardInput1 = findViewById(R.id.et_input1);
        // The activity itself is the watcher, so afterTextChanged has to work out from focus which
        // field fired.
        cardInput1.addTextChangedListener(this);
        cardInput2 = findViewById(R.id.et_input2);
        cardInput2.addTextChangedListener(this);
        cardNumError = findViewById(R.id.tv_card_num_error);
        expiryDateField = (TextView) bindView(R.id.tv_expiry_date, true);
        cvvInput = findViewById(R.id.et_cvv);
        cvvInput.addTextChangedListener(this);
        dateError = findViewById(R.id.tv_date_error);
        cvvError = findViewById(R.id.tv_cvv_error);
        bindView(R.id.iv_question, true);
        largeTitle.setTitle(LanguageUtils.translate("credit_card_top_save_card"));
        btnVerify.setText(LanguageUtils.translate("credit_card_verify"));
        // Only the texts are set here; submitCard, the watcher and the date picker decide when
        // these labels show.
        cardNumError.setText(LanguageUtils.translate("credit_card_error_please_enter_card"));
        dateError.setText(LanguageUtils.translate("credit_card_error_field_required"));
        cvvError.setText(LanguageUtils.translate("credit_card_error_field_required"));

        CreditCardEntity.DataBean creditInfo = (CreditCardEntity.DataBean) getIntent().getSerializableExtra("credit_info");
        // creditInfo is dereferenced without a check, so launch must be given non-null data.
        cardPrefix.setText(creditInfo.getFrontFour());
        cardSuffix.setText(creditInfo.getLastFour());

        TextView cardTitle = findViewById(R.id.tv_card_title);
        String bankName = getIntent().getStringExtra("bank_name");
        StringBuilder sb = new StringBuilder();
        // Same bank-name rule as the save screen: enter_card1 + name + enter_card2, or enter_card3
        // alone when the name is null or empty.
        if (!TextUtils.isEmpty(bankName)) {
            sb.append(LanguageUtils.translate("credit_card_enter_card1"))
                    .append(bankName)
                    .append(LanguageUtils.translate("credit_card_enter_card2"));
        } else {
            sb.append(LanguageUtils.translate("credit_card_enter_card3"));
        }
        cardTitle.setText(sb.toString());
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.layout_title)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_question:
                showHelpDialog();
                break;
            case R.id.tv_expiry_date:
                showExpiryDatePicker();
                break;
            case R.id.btn_verify:
                submitCard();
                break;
        }
    }

    /**
     * Runs in two passes. This method first marks each empty field red with a "required" message.
     * Only when all four fields hold text does it ask StripeUtils to validate. That callback can
     * then flag a single field with a format message.
     */
    private void submitCard() {
        // 卡号
        String num1 = EditTextUtils.getText(cardInput1);
        boolean isNum1Empty = TextUtils.isEmpty(num1);
        setInputBackground(cardInput1, !isNum1Empty);
        String num2 = EditTextUtils.getText(cardInput2);
        boolean isNum2Empty = TextUtils.isEmpty(num2);
        setInputBackground(cardInput2, !isNum2Empty);
        // When both parts are filled the text switches to the "invalid" message, but the next line
        // hides the label in that case. From here the user therefore only ever sees the "please
        // enter" variant.
        cardNumError.setText(LanguageUtils.translate(isNum1Empty || isNum2Empty ? "credit_card_error_please_enter_card" : "Add_A_Payment_Methods_CardsDetails_Card_Number_invalid"));
        cardNumError.setVisibility(isNum1Empty || isNum2Empty ? View.VISIBLE : View.GONE);
        // 到期日
        String expiryDate = EditTextUtils.getText(expiryDateField);
        boolean isExpiryDateEmpty = TextUtils.isEmpty(expiryDate);
        setInputBackground(expiryDateField, !isExpiryDateEmpty);
        dateError.setText(LanguageUtils.translate("credit_card_error_field_required"));
        dateError.setVisibility(isExpiryDateEmpty ? View.VISIBLE : View.GONE);
        // CVV
        String cvv = EditTextUtils.getText(cvvInput);
        boolean isCvvEmpty = TextUtils.isEmpty(cvv);
        setInputBackground(cvvInput, !isCvvEmpty);
        cvvError.setText(LanguageUtils.translate("credit_card_error_field_required"));
        cvvError.setVisibility(isCvvEmpty ? View.VISIBLE : View.GONE);
        // check
        boolean areAllValid = !isNum1Empty && !isNum2Empty && !isExpiryDateEmpty && !isCvvEmpty;
        if (areAllValid) {
            // The picker writes month + "/" + year, so split[0] is the month and split[1] the
            // year. For example, picking month 7 of 2027 gives "7/2027", which parses to 7 and
            // 2027.
            String[] split = expiryDate.split("/");
            String _num1 = EditTextUtils.getText(cardPrefix);
            String _num2 = EditTextUtils.getText(cardSuffix);
            // Builds the full number in display order: fixed prefix, the two typed parts, then the
            // fixed suffix. For example, "4242" + "4242" + "4242" + "4242" gives 16 digits.
            String cardNum = _num1 + num1 + num2 + _num2;
            StripeUtils.validateCard(Card.create(cardNum, Integer.valueOf(split[0]), Integer.valueOf(split[1]), cvv), new StripeUtils.StripeCardCallback() {
                @Override
                public void onCardCreated(Card card) {
                    createStripeToken(card);
                }

                @Override
                public void onValidationError(int errorType) {
                    // Error types 0, 1 and 2 map to card number, expiry and CVV; any other value
                    // leaves the screen unchanged.
                    switch (errorType) {
                        case 0:
                            setInputBackground(cardInput1, false);
                            setInputBackground(cardInput2, false);
                            cardNumError.setVisibility(View.VISIBLE);
                            cardNumError.setText(LanguageUtils.translate("Add_A_Payment_Methods_CardsDetails_Card_Number_invalid"));
                            break;
                        case 1:
                            setInputBackground(expiryDateField, false);
                            dateError.setVisibility(View.VISIBLE);
                            dateError.setText(LanguageUtils.translate("Add_A_Payment_Methods_CardsDetails_Expiry_Date_incorrect"));
                            break;
                        case 2:
                            setInputBackground(cvvInput, false);
                            cvvError.setVisibility(View.VISIBLE);
                            cvvError.setText(LanguageUtils.translate("Add_A_Payment_Methods_CardsDetails_CVV_incorrect"));
                            break;
                    }
                }
            });
        }
    }

    /**
     * Gray stroke means valid and red stroke means invalid; together with the error labels, this
     * is the only visual state the checks change.
     */
    private void setInputBackground(View v, boolean isValid) {
        v.setBackgroundResource(isValid ? R.drawable.bg_solid_white_radius_4_stroke_gray_1 : R.drawable.bg_solid_white_radius_4_stroke_red_1);
    }

    private void createStripeToken(Card card) {
        // Read once and captured by both callbacks, so the success and failure pages receive the
        // same destination.
        Class<?> clazz = (Class<?>) getIntent().getSerializableExtra("clazz");
        StripeUtils.createToken(this, card, new StripeUtils.StripeTokenCallback() {
            @Override
            public void onTokenCreated(Token token, String stripeToken, String cardPrefix, String stripeSuffix) {
                // cardPrefix here is the callback's String argument, which shadows the TextView
                // field of the same name. Only stripeToken and this cardPrefix end up as request
                // parameters.
                sendTokenToServer(token, stripeToken, cardPrefix, clazz);
            }

            @Override
            public void onError(Exception e) {
                openFailedPage(clazz);
            }
        });
    }

    private void sendTokenToServer(Token token, String stripeToken, String cardPrefix, Class<?> clazz) {
        HttpRequest request = new HttpRequest("https://payments.example/visa/latam/payment/addCard");
        request.addParam("stripeToken", stripeToken);
        request.addParam("cardPrefix", cardPrefix);
        // Every outcome except onSuccess ends on the failure screen. onError and onException call
        // their base handler first; onFailure does not.
        HttpClient.execute(request, new ResponseCallback<String>(this) {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                openFailedPage(clazz);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                openFailedPage(clazz);
            }

            @Override
            public void onSuccess(String data) {
                CardSaveSuccessActivity.launch(CreditCardVerifyActivity.this, clazz);
            }

            @Override
            public void onException(Throwable throwable, boolean isOnSuccess) {
                super.onException(throwable, isOnSuccess);
                openFailedPage(clazz);
            }
        });
    }

    private void openFailedPage(Class<?> clazz) {
        CardSaveFailedActivity.launch(this, clazz);
    }

    private void showHelpDialog() {
        new CvvHelpDialog()
                .show(getSupportFragmentManager(), CvvHelpDialog.class.getSimpleName());
    }

    /**
     * Fills the dialog labels from translations before showing it. Its result callback is the only
     * place in this class that sets the text of expiryDateField.
     */
    private void showExpiryDatePicker() {
        ExpiryDatePickerDialog dialog = new ExpiryDatePickerDialog(this);
        dialog.getTitleView().setVisibility(View.VISIBLE);
        dialog.getTitleView().setText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Title"));
        dialog.getMonthView().setText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Month"));
        dialog.getYearView().setText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Year"));
        dialog.cancelButton.setText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_Cancel"));
        dialog.okButton.setText(LanguageUtils.translate("My_Payment_Methods_CardsDetails_ExpiryDateDialog_OK"));
        dialog.show((year, month) -> {
            // Picking a date clears any earlier expiry error immediately, without waiting for the
            // next submit.
            expiryDateField.setText(month + "/" + year);
            dateError.setVisibility(View.GONE);
            setInputBackground(expiryDateField, true);
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Despite its name, isEmpty is true when s has text. Each call below passes it as the
        // valid flag, so typing turns a field gray and clearing it turns it red.
        boolean isEmpty = !TextUtils.isEmpty(s);
        // One watcher serves three inputs, so the focused field is taken to be the one that
        // changed.
        if (cardInput1.isFocused()) {
            setInputBackground(cardInput1, isEmpty);
            // Focus moves at exactly four characters, so going from five down to four by deleting
            // also jumps to the second part.
            if (s.length() == 4) FocusUtils.requestFocus(cardInput2);
        } else if (cardInput2.isFocused()) {
            setInputBackground(cardInput2, isEmpty);
        } else if (cvvInput.isFocused()) {
            setInputBackground(cvvInput, isEmpty);
            // The CVV "required" label is hidden as soon as any text is entered.
            if (isEmpty) cvvError.setVisibility(View.GONE);
        }
        // Runs whichever field changed. Once both card parts hold text, the card error is hidden
        // and both parts are marked valid together, because neither branch above touches the other
        // part.
        if (!TextUtils.isEmpty(EditTextUtils.getText(cardInput1)) && !TextUtils.isEmpty(EditTextUtils.getText(cardInput2))) {
            cardNumError.setVisibility(View.GONE);
            setInputBackground(cardInput1, true);
            setInputBackground(cardInput2, true);
        }
    }
}
