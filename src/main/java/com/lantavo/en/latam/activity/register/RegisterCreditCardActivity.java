/*
 * Sign-up screen for entering a payment card number: it checks the number on submit, shows inline
 * errors under the input, and opens the soft keyboard shortly after start. onClick sends the info
 * button to a tips dialog, and sends the submit button through a network check and
 * isCardNumberValid before passing the text to submitCardNumber. setFieldState is the single place
 * that switches the input border and the error label; both the submit check and the per-keystroke
 * CardNumberWatcher use it. keyboardTimer is held so that onDestroy can cancel a pending keyboard
 * request.
 */
package com.lantavo.en.latam.activity.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.utils.DialogUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterCreditCardActivity extends BaseLatamActivity {

    private MyEditText cardNumberInput;
    private MyTextView cardNumberError;
    private LinearLayout bottomLayout;

    private String source;

    private Timer keyboardTimer;

    /**
     * Shows the keyboard for the card input after a 500 ms delay on a Timer thread; the timer is
     * stored so onDestroy can cancel it.
     */
    private void scheduleKeyboardShow() {
        Timer timer = new Timer();
        keyboardTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(RegisterCreditCardActivity.this, cardNumberInput);
            }
        }, 500);
    }

    /**
     * Spaces are removed before counting, so "4111 1111 1111 111" counts as 15 digits and gets the
     * incomplete message. Any length of 16 or more passes and clears the error.
     */
    private boolean isCardNumberValid() {
        String cardNumber = cardNumberInput.getText().toString().replaceAll(" ", "");
        boolean valid = false;
        if (TextUtils.isEmpty(cardNumber)) {
            // Card number cannot be blank
            setFieldState(cardNumberInput, cardNumberError, LanguageUtils.getString("SignUp_With_Visa_Card_Num_Empty"), true);
        } else if (cardNumber.length() < 16) {
            // Card number is shorter than 16 digits
            setFieldState(cardNumberInput, cardNumberError, LanguageUtils.getString("SignUp_With_Visa_Card_Num_Incomplete"), true);
        } else {
            valid = true;
            setFieldState(cardNumberInput, cardNumberError, "", false);
        }
        return valid;
    }

    /**
     * In the non-error case the text argument is ignored; only the border and the label's
     * visibility change.
     */
    private void setFieldState(View target, MyTextView textView, String text, boolean isError) {
        if (isError) {
            target.setBackgroundResource(R.drawable.coner_et_register_red_stroke);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            target.setBackgroundResource(R.drawable.coner_et_register_gray_stroke);
            textView.setVisibility(View.GONE);
        }
    }

    private void showCardNumberTips(String tips) {
        DialogUtils.showTips(getSupportFragmentManager(), tips);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        if (keyboardTimer != null) {
            // Cancelling drops the pending show request so it cannot run after the activity is
            // gone.
            keyboardTimer.cancel();
            keyboardTimer = null;
        }
        super.onDestroy();
    }

    private void submitCardNumber(String cardNumber) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_credit_card;
    }

    @Override
    protected void initData() {
        source = getIntent().getStringExtra("from");
        scheduleKeyboardShow();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.user_topbar_layout).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        MyTextView tvCardHolders = findViewById(R.id.tv_card_holders);
        tvCardHolders.setText(LanguageUtils.getString("selectCreate_Aera_Title"));

        MyTextView userTitle = findViewById(R.id.user_tv_title);
        userTitle.setText(LanguageUtils.getString("SignUp_With_Visa_Card_Title"));

        MyTextView tvSelect = findViewById(R.id.tv_select_title);
        tvSelect.setText(LanguageUtils.getString("SignUp_With_Visa_Card_Bank"));

        MyTextView tvBank = (MyTextView) findView(R.id.tv_bank, true);
        tvBank.setText(LanguageUtils.getString("SelectAccpountCountry_Btn_title"));

        bottomLayout = findViewById(R.id.ll_bottom);

        MyButton submitButton = (MyButton) findView(R.id.btn_submit, true);
        submitButton.setText(LanguageUtils.getString("SignUp_With_Visa_Card_Submit"));

        findView(R.id.btn_info, true);

        cardNumberInput = findViewById(R.id.et_card_num);
        cardNumberError = findViewById(R.id.tv_card_num_error);
        MyUtils.addGroupSpacingWatcher(cardNumberInput);
        cardNumberInput.addTextChangedListener(new CardNumberWatcher(cardNumberInput, cardNumberError, LanguageUtils.getString("SignUp_error_empty")));

        MyTextView tvCardNumber = findViewById(R.id.tv_card_title);
        tvCardNumber.setText(LanguageUtils.getString("Register_Credit_Card_No"));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_info) {
            showCardNumberTips(LanguageUtils.getString("SignUp_With_Visa_Card_Num_Tips"));
        } else if (id == R.id.btn_submit) {
            // Network is checked before validation, so while offline only the network dialog
            // appears and no field error is updated.
            if (NetWorkUtils.isNetworkAvailable(this)) {
                if (isCardNumberValid()) {
                    // trim only removes outer whitespace, so the spaces between digit groups are
                    // still in the value passed on.
                    submitCardNumber(cardNumberInput.getText().toString().trim());
                }
            } else {
                showNetErrorDialog();
            }
        }
    }

    /**
     * Reacts to every edit: an empty field shows emptyMessage and anything else clears the error.
     * A length error from a submit therefore disappears on the next keystroke, even if the number
     * is still short.
     */
    private class CardNumberWatcher implements TextWatcher {

        View targetView;
        MyTextView errorView;
        String emptyMessage;

        private CardNumberWatcher(View target, MyTextView errorView, String emptyMessage) {
            this.targetView = target;
            this.errorView = errorView;
            this.emptyMessage = emptyMessage;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                setFieldState(targetView, errorView, emptyMessage, true);
            } else {
                setFieldState(targetView, errorView, "", false);
            }
        }
    }
}
