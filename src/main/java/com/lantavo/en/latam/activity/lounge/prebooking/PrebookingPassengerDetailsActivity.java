/*
 * Collects the lead passenger's contact details and flight for a lounge pre-booking. initView
 * pre-fills name, email and phone from the logged-in user. The country-code field's drawable opens
 * a picker, and the flight field opens a flight search whose result goes into flightInfo. On
 * continue, validateInputs checks the fields in a fixed order, and then the mobile number is
 * checked against areaCode; an invalid number asks for confirmation first. submitPassenger then
 * copies the inputs into the passenger of the intent's LoungePrebookingInfoEntity and opens the
 * order review. The text watcher, the picker result and mobile-focus changes all update areaCode,
 * which drives both the phone hint and the number check.
 */
package com.lantavo.en.latam.activity.lounge.prebooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.BookingResultActivity;
import com.lantavo.en.latam.activity.common.PhoneCodeActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightActivity;
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingInfoEntity;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.en.latam.utils.DensityUtils;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.google.i18n.phonenumbers.Phonenumber;

import com.lantavo.intlapp.utils.PhoneNumberHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;

import logging.Logger;
import notice.CancelableTask;
import event.EventMessage;
import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import helper.ViewUtils;

public class PrebookingPassengerDetailsActivity extends BaseLatamActivity implements OnCompoundDrawableTouchListener.DrawableClickListener, View.OnFocusChangeListener {

    private EditText emailInput;
    private EditText countryCodeInput;
    private EditText mobileInput;
    private TextView mobileErrorText;
    private EditText flightNumberInput;
    /**
     * Set only by onFlightResult, and kept across recreation through the "flight" key. It stays
     * null until a flight is chosen.
     */
    private GeteFlightInfoEntity flightInfo;
    /**
     * The dialling code used for the hint and for number validation. It can be written from four
     * places: pre-fill, the picker, the watcher and the focus handler.
     */
    private String areaCode;
    /**
     * Created on the first error and cancelled in onDestroy.
     */
    private CancelableTask tipDialog;

    /**
     * The entity is stored under "extra_prebooking_info", the same key submitPassenger reads back
     * with getParcelableExtra.
     */
    public static void start(Context context, LoungePrebookingInfoEntity infoEntity) {
        Intent intent = new Intent(context, PrebookingPassengerDetailsActivity.class);
        intent.putExtra("extra_prebooking_info", infoEntity);

        Logger.info("LoungePrebookingInfoEntity: " + infoEntity);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prebooking_passenger_details;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        titleView.setText(LocaleStrings.getString("LeadPassengerDetails"));

        EditText firstNameEdit = findViewById(R.id.et_first_name);
        EditText lastNameEdit = findViewById(R.id.et_last_name);
        emailInput = findViewById(R.id.et_email);
        // Each watcher re-styles its own field on every edit, red when it is blank and plain
        // otherwise.
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        countryCodeInput = findViewById(R.id.et_country_code);
        countryCodeInput.addTextChangedListener(new FieldTextWatcher(countryCodeInput));
        // Touches on the field's compound drawable call onDrawableClick on this activity, which
        // opens the country-code picker.
        countryCodeInput.setOnTouchListener(new OnCompoundDrawableTouchListener(countryCodeInput, 195, this));
        mobileInput = findViewById(R.id.et_mobile_number);
        mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
        mobileErrorText = findViewById(R.id.tv_mobile_error);

        // The name fields are filled for display only; submitPassenger does not read them.
        UserInfo userInfo = AppHelper.getUserInfo();
        firstNameEdit.setText(userInfo.getFirstName());
        lastNameEdit.setText(userInfo.getLastName());
        String email = userInfo.getEmail();
        if (!TextUtils.isEmpty(email)) emailInput.setText(email);
        String phoneEx = userInfo.getPhoneEx();
        if (!TextUtils.isEmpty(phoneEx)) {
            // The code is trimmed before it is shown and stored; setText also triggers this
            // field's watcher, which writes areaCode as well.
            phoneEx = phoneEx.trim();
            countryCodeInput.setText(phoneEx);
            areaCode = phoneEx;
        }
        String phone = userInfo.getPhone();
        // A stored phone containing any non-digit character is not copied into the field.
        if (!TextUtils.isEmpty(phone) && TextUtils.isDigitsOnly(phone))
            mobileInput.setText(phone);

        // The flight field acts as a button that opens the flight search; see onClick.
        flightNumberInput = (EditText) findViewWithClick(R.id.et_flight_number, true);
        findViewWithClick(R.id.btn_continue, true);

        // refresh the number hint when the mobile field gains focus
        mobileInput.setOnFocusChangeListener(this);

        // The hint needs a country code, so it is left alone when the user has none stored.
        if (!TextUtils.isEmpty(areaCode)) {
            updatePhoneHint();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onDrawableClick(int id) {
        Bundle b = new Bundle();
        b.putString(Intent.EXTRA_TITLE, LocaleStrings.getString("phone_country_code"));
        // The callback checks both the request code it started with and RESULT_OK, so a cancelled
        // picker changes nothing.
        ActivityNavigator.startForResult(this, PhoneCodeActivity.class, b, 448, new ActivityResultHelper.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == 448 && resultCode == Activity.RESULT_OK) {
                    CountryListEntity.CountryItem countryItem = PhoneCodeActivity.getCountryFromIntent(data);
                    if (countryItem != null && !TextUtils.isEmpty(countryItem.getTelabbr())) {
                        // Moves the cursor to the end of the new code; areaCode is then set
                        // directly as well as through the watcher.
                        countryCodeInput.setText(countryItem.getTelabbr());
                        countryCodeInput.setSelection(countryItem.getTelabbr().length());
                        areaCode = countryItem.getTelabbr();

                        KeyboardUtils.showSoftInput(mobileInput);
                        if (!TextUtils.isEmpty(ViewUtils.getText(mobileInput))) {
                            mobileInput.setSelection(ViewUtils.getText(mobileInput).length());
                        }
                        // The hint is refreshed here only if the mobile field already has focus;
                        // otherwise onFocusChange refreshes it when focus arrives.
                        if (mobileInput.hasFocus()) {
                            updatePhoneHint();
                        }
                    }
                }
            }
        });
    }

    private ClickGuard clickFilter;

    @Override
    public void onClick(View v) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        if (clickFilter.isRepeatedClick(MethodTrace.create("com/lantavo/en/latam/activity/lounge/prebooking/PrebookingPassengerDetailsActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);

        int id = v.getId();

        if (id == R.id.et_flight_number) {
            SearchFlightActivity.start(this, SearchFlightActivity.SearchFlightLaunchBuilder.newBuilder().setAllowShowNoResult(true), (requestCode, resultCode, data) -> onFlightResult(requestCode, resultCode, data));
        } else if (id == R.id.btn_continue) {
            // The phone-number check runs only after all field checks pass. An invalid number
            // opens a non-cancelable dialog whose answer goes to onConfirmDialog, so the user can
            // still choose to continue.
            if (validateInputs()) {
                final String nationalNumber = ViewUtils.getText(mobileInput);
                boolean valid = PhoneNumberHelper.isValidNumber(nationalNumber, areaCode);
                if (!valid) {
                    DialogCommon.newInstance().setLayoutId(R.layout.dialog_latam_common).setViewCreateListener(new LacViewCreateListener() {
                        @Override
                        public void onViewCreated(@Nullable Window window, View rootView, TextView txtTitle, TextView txtMsg,
                                                  Button btnLeft, Button btnRight, ConstraintLayout rootLayout) {
                            applyNoTitleStyle(rootView.getContext(), txtTitle, txtMsg, rootLayout);
                            btnLeft.setText(LocaleStrings.getString("Contant_Cancel_Cancel"));
                            txtMsg.setText(LocaleStrings.getString("number_format_error"));
                            btnRight.setText(LocaleStrings.getString("Yes"));
                            btnLeft.setText(LocaleStrings.getString("No"));
                        }
                    }).setCancelable2(false).setOnButtonClickListener((dialog, which) -> onConfirmDialog(dialog, which)).show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
                } else {
                    submitPassenger();
                }
            }
        }
    }

    private void onFlightResult(int requestCode, int resultCode, Intent data) {
        // A null result leaves both flightInfo and the field text unchanged.
        GeteFlightInfoEntity result = SearchFlightResultsActivity.getSelectedFlight(requestCode, resultCode, data);
        if (result != null) {
            flightInfo = result;
            if (!TextUtils.isEmpty(flightInfo.getFlightNumber())) {
                flightNumberInput.setText(flightInfo.getFlightNumber());
                // Clears any red border left by an earlier failed validation of the empty flight
                // field.
                setFieldError(false, flightNumberInput);
            }
        }
    }

    private void onConfirmDialog(DialogFragment dialog, int which) {
        dialog.dismiss();
        // Every button dismisses the dialog, and only the button reported as 407 goes on to
        // submit.
        if (which == 407) {
            submitPassenger();
        }
    }

    private void submitPassenger() {
        Intent intent = getIntent();
        // The extra is read again on every submit. A missing entity or passenger closes the screen
        // without opening the review.
        LoungePrebookingInfoEntity data = intent.getParcelableExtra("extra_prebooking_info");
        if (data == null) {
            finish();
            return;
        }
        LoungePrebookingInfoEntity.Passenger passenger = data.getPassenger();
        if (passenger == null) {
            finish();
            return;
        }

        // Email and phone are copied from the fields as they are now, and areaCode is copied as
        // last synchronised.
        passenger.setAreaCode(areaCode);
        passenger.setEmail(ViewUtils.getText(emailInput));
        passenger.setPhoneNumber(ViewUtils.getText(mobileInput));
        passenger.setFlightInfo(flightInfo);
        // The updated entity is passed on, so the review screen receives these contact details
        // together with the flight.
        data.setPassenger(passenger);

        PrebookingOrderReviewActivity.start(this, data);
    }

    private void showError(String msg) {
        if (tipDialog == null) tipDialog = new CancelableTask(this, R.color.color_D40D3B);
        tipDialog.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (tipDialog != null) tipDialog.cancel();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Every event is passed on with this activity, so BookingResultActivity decides whether
        // the booking has finished.
        BookingResultActivity.notifyBookingFinished(this, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Re-reads the code from the field each time the mobile field gains focus, so a
            // hand-typed code also changes the hint.
            areaCode = ViewUtils.getText(countryCodeInput);
            updatePhoneHint();
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the flight is restored here; the text fields and areaCode get no handling of their
        // own in this class.
        flightInfo = (GeteFlightInfoEntity) savedInstanceState.getParcelable("flight");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("flight", flightInfo);
    }

    private void setFieldError(boolean empty, View view) {
        // A true flag gives the red-stroked background and false the plain one, so every check
        // both flags and clears the border.
        view.setBackgroundResource(empty ? R.drawable.bg_full_white_r10_stroke_red : R.drawable.bg_full_white_r10);
    }

    /**
     * Stops at the first failing check and shows that check's message through showError. The
     * length limits are 20 for the flight number, 50 for the email, 10 for the country code and 20
     * for the mobile number. Because of short-circuit evaluation, only fields up to the first one
     * that is too long are re-styled; for example, a 51-character email turns red and the code and
     * mobile checks are skipped.
     */
    private boolean validateInputs() {
        String errorMsg;
        // 1.email
        if (isFieldEmpty(emailInput)) {
            errorMsg = LocaleStrings.getString("transport_enter_email");
        } else if ((!DensityUtils.isEmailValid(ViewUtils.getText(emailInput), true))) {
            setFieldError(true, emailInput);
            errorMsg = LocaleStrings.getString("transport_enter_correct_email");
        } else if (isFieldEmpty(countryCodeInput)) {
            // 2.country telab
            errorMsg = LocaleStrings.getString("transport_enter_country_code");
        } else if (isFieldEmpty(mobileInput)) {
            // 3.moible phone
            errorMsg = LocaleStrings.getString("transport_enter_mobile_number");
        } else if (isFieldEmpty(flightNumberInput)) {
            // 4.flight
            errorMsg = LocaleStrings.getString("transport_enter_flight_number_error");
        } else {
            //邮箱：不超过50个字符
            //phoneEx：不超过10个字符
            //手机号码：不超过20个字符
            //飞机班次号 不超过 20 个英文字符
            if (exceedsLimit(flightNumberInput, 20) || exceedsLimit(emailInput, 50)
                    || exceedsLimit(countryCodeInput, 10) || exceedsLimit(mobileInput, 20)
                    || exceedsLimit(flightNumberInput, 20)) {
                errorMsg = LocaleStrings.getString("character_exceeds_limit");
            } else {
                return true;
            }
        }

        showError(errorMsg);
        return false;
    }

    private boolean checkFieldEmpty(String content, View view) {
        // Whitespace-only text counts as empty, and the method returns true when the field has
        // content.
        boolean empty = TextUtils.isEmpty(content.trim());
        setFieldError(empty, view);
        return !empty;
    }

    private boolean exceedsLimit(EditText editText, int limit) {
        // A length equal to the limit passes; for example, a 20-character flight number is
        // accepted and 21 characters fail.
        boolean exceedsLimit = ViewUtils.getText(editText).length() > limit;
        editText.setBackgroundResource(
                exceedsLimit ? R.drawable.bg_full_white_r10_stroke_red
                        : R.drawable.bg_full_white_r10);
        return exceedsLimit;
    }

    private boolean isFieldEmpty(TextView nameEditText) {
        // Inverts checkFieldEmpty, so a true result means blank and the field has also been styled
        // red.
        return !checkFieldEmpty(ViewUtils.getText(nameEditText), nameEditText);
    }

    private void updatePhoneHint() {
        // The hint shows the example number's national part for areaCode, or nothing when no
        // example exists for that code.
        Phonenumber.PhoneNumber phoneNumber = PhoneNumberHelper.getExampleNumber(areaCode);
        Logger.debug("phoneNumber: " + phoneNumber);
        if (phoneNumber == null || !phoneNumber.hasNationalNumber())
            mobileInput.setHint("");
        else
            mobileInput.setHint("" + phoneNumber.getNationalNumber());
    }

    private class FieldTextWatcher implements TextWatcher {

        private final View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit re-styles the field. For the mobile field, clearing it hides the error
            // text when a code is set; for the country field, the raw untrimmed text becomes
            // areaCode.
            boolean empty = !checkFieldEmpty(s.toString(), view);
            if (view == mobileInput) {
                if (!TextUtils.isEmpty(areaCode) && empty) mobileErrorText.setVisibility(View.GONE);
            }
            if (view == countryCodeInput) {
                areaCode = s.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

}
