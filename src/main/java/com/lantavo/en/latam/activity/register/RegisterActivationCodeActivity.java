/*
 * Collects a membership number and an activation code, checks that both are filled in, and sends
 * them to the activation check endpoint. On success it opens card verification with the number
 * stripped of spaces and closes itself. initView wires the inputs, the error labels and the
 * tappable help icons, and onClick routes the continue button to submitActivation. The network
 * callback maps server error codes back onto the matching field through showFieldError. The four
 * view fields are only assigned in initView, so every method that reads them relies on it having
 * run first.
 */
package com.lantavo.en.latam.activity.register;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.ui.FieldValidationWatcher;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.intlapp.dpviews.IconImageSpan;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;

import org.json.JSONObject;

public class RegisterActivationCodeActivity extends BaseLatamActivity {

    /**
     * Input and error-label pairs, assigned in initView; showFieldError toggles each label and its
     * input's border together.
     */
    private MyEditText memberNoInput;
    private MyEditText activationCodeInput;
    private MyTextView memberNoError;
    private MyTextView activationCodeError;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the continue button triggers submission here; other ids are left to the base
        // handler called just above.
        if (view.getId() == R.id.btn_continue) {
            submitActivation();
        }
    }

    private void openCardVerification(String dragonCode) {
        CardVerificationActivityV2.start(this, null, dragonCode, null, null);
        // finish() after starting the next screen removes this one from the back stack, so Back
        // from card verification does not return here.
        finish();
    }

    /**
     * Appends two spaces to the label's current text and covers the last of them with a question
     * icon that is also a tap target. For a label "Code" the builder becomes "Code  " of length 6,
     * so both spans cover index 5 to 6.
     */
    private SpannableStringBuilder buildHintText(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.append("  ");

        IconImageSpan imageSpan = new IconImageSpan(this, R.drawable.icon_question_yellow, 2);
        int start = builder.length() - 1;
        int end = builder.length();
        builder.setSpan(imageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showActivationHelpDialog();
            }
        };
        // The clickable span uses the same range as the icon, so tapping the icon opens the help
        // dialog.
        builder.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }

    /**
     * Shows the error only when the field text is empty and a message exists; every other
     * combination hides the label and restores the gray border. For example, text "" with a
     * non-empty message turns the border red, while text "123" hides the label whatever the
     * message is.
     */
    private void showFieldError(String text, String errorMessage, TextView errorText, EditText inputView) {
        int background;
        if (!TextUtils.isEmpty(text) || TextUtils.isEmpty(errorMessage)) {
            errorText.setVisibility(View.GONE);
            background = R.drawable.coner_et_register_gray_stroke;
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMessage);
            background = R.drawable.coner_et_error_red_stroke;
        }
        inputView.setBackgroundResource(background);
    }

    private void showActivationHelpDialog() {
        // Non-cancelable info dialog: the cancel button is hidden, and any button click just
        // dismisses it.
        DialogCommon.newInstance().setLayoutId(R.layout.dialog_latam_common).setViewCreateListener(new LacViewCreateListener() {
            @Override
            public void onViewCreated(@Nullable Window window, View view, TextView tvTitle, TextView tvContent, Button btnCancel,
                    Button btnOkay, ConstraintLayout rlDialogBackground) {
                tvTitle.setText(LanguageUtils.getString("where_get_membership_activation_code"));

                tvContent.setText(LanguageUtils.getString("issuing_bank_provide_detail_by_email"));

                btnCancel.setVisibility(View.GONE);
                tvTitle.setGravity(Gravity.LEFT);
                tvContent.setGravity(Gravity.LEFT);
            }
        }).setCancelable2(false)
                .setOnButtonClickListener((dialog, which) -> dialog.dismiss())
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * Both fields are checked before the early return, so an empty number and an empty code show
     * their errors together rather than one at a time.
     */
    private void submitActivation() {
        String memberNoErrorMsg = LanguageUtils.getString("V2.4_Activate_Membership_Membership_error");
        String activationCodeErrorMsg = LanguageUtils.getString("V2.4_Activate_Membership_pwd_error");
        String memberNo = EditTextUtils.getText(this.memberNoInput);
        String activationCode = EditTextUtils.getText(this.activationCodeInput);
        showFieldError(memberNo, memberNoErrorMsg, memberNoError, memberNoInput);
        showFieldError(activationCode, activationCodeErrorMsg, activationCodeError, activationCodeInput);
        if (TextUtils.isEmpty(memberNo) || TextUtils.isEmpty(activationCode)) {
            return;
        }

        HttpRequest request = new HttpRequest("https://api.example/visa/latam/dragoncard/activation/check");
        // Spaces are stripped from the number before sending, so "1234 5678" becomes "12345678";
        // the activation code goes as typed. The same stripped value is captured for the success
        // callback.
        String dragonCode = memberNo.replace(" ", "");
        request.addParam("dragoncode", dragonCode);
        request.addParam("activeCode", activationCode);
        HttpClient.execute(request, new ResponseCallback<String>(this) {

            @Override
            public void onErrorResponse(String s, String message) {
                try {
                    JSONObject json = new JSONObject(s);
                    String code = json.optString("errorCode");
                    if (TextUtils.isEmpty(code)) {
                        super.onErrorResponse(s, message);
                        return;
                    }
                    MyTextView textView;
                    EditText editText;
                    // Show the server's message under the field the error code refers to
                    switch (code) {
                        case "membership_err":
                            textView = memberNoError;
                            editText = memberNoInput;
                            break;
                        case "activation_code_err":
                            textView = activationCodeError;
                            editText = activationCodeInput;
                            break;
                        default:
                            return;
                    }
                    // Passing an empty text forces showFieldError into its error branch, so the
                    // server message appears whenever it is non-empty.
                    showFieldError("", message, textView, editText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Empty override, so the base callback's version of this method is not run for this
            // request.
            @Override
            public void showErrorMessage(String error) {
            }

            @Override
            public void onSuccess(String response) {
                openCardVerification(dragonCode);
            }

            @Override
            public void onError(Throwable t, boolean net) {
                super.onError(t, net);
                showNetErrorDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_activation_code;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText("Activation");
        TextView tvActivationCodeHint = findViewById(R.id.tv_active_code_hint);
        TextView tvMemberNoHint = findViewById(R.id.tv_active_no_hint);

        // buildHintText reads each label's current text, so calling it again on the same label
        // would append a second icon.
        SpannableStringBuilder activationCodeHintText = buildHintText(tvActivationCodeHint);
        SpannableStringBuilder memberNoHintText = buildHintText(tvMemberNoHint);
        tvActivationCodeHint.setText(activationCodeHintText);
        tvMemberNoHint.setText(memberNoHintText);

        memberNoInput = findViewById(R.id.et_active_member_no);
        memberNoError = findViewById(R.id.tv_member_no_error);
        memberNoInput.addTextChangedListener(new FieldValidationWatcher(memberNoInput, memberNoError, memberNoInput));

        activationCodeInput = findViewById(R.id.et_active_code);
        activationCodeError = findViewById(R.id.tv_activation_code_error);
        activationCodeInput.addTextChangedListener(new FieldValidationWatcher(activationCodeInput, activationCodeError, activationCodeInput));

        Button btnContinue = (MyButton) findView(R.id.btn_continue, true);
        btnContinue.setEnabled(true);
        btnContinue.setText(LanguageUtils.getString("V2.4_Activate_Membership_btn"));
        // Only the member number gets this watcher, and submitActivation strips spaces from that
        // field alone.
        MyUtils.addGroupSpacingWatcher(memberNoInput);
    }

    @Override
    protected String getPageName() {
        // The literal is the receiver of equals, so a missing "from" extra falls through to the
        // sign-up page name instead of throwing.
        return "area_router_add_new_card".equals(getIntent().getStringExtra("from")) ? "add_card_by_activationcode_codeverification" : "sign_up_with_activationcode_codeverification";
    }
}
