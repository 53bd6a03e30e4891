/*
 * Collects a sign-up applicant's name, birth date, country, phone and email, shows inline errors
 * as the user types or leaves fields, and on Continue checks the email with the server before
 * handing the data to RegisterSetPwActivity. initViews wires the views and listeners, and initData
 * builds the birth date picker from the current date. The country picker screen returns through
 * activityResultListener, which fills the country, dial code and phone hint. Pressing Continue
 * first installs the phone and email watchers, then runs validateForm, then checks the network,
 * and only then calls checkVcesInfo. The countryCode field is shared by the focus listeners, the
 * picker result and validatePhoneNumber, which reads it as the current dial code.
 */
package com.lantavo.en.latam.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.common.PhoneCodeActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import com.lantavo.en.latam.net.entity.RegisterInfoEntity;
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity;
import com.lantavo.en.latam.ui.FieldValidationWatcher;
import com.lantavo.en.latam.utils.BirthDatePickerUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.ValidationUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.picker.dialog.BirthDatePickerDialog;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import ui.InputUtils;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.PhoneNumberUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.google.i18n.phonenumbers.Phonenumber;

import common.ui.text.span.ClickableLinkSpan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RegisterFillInDetailActivity extends BaseLatamActivity implements OnCompoundDrawableTouchListener.DrawableClickListener {
    MyTextView birthDateView;
    MyTextView firstNameLabel, lastNameLabel, birthDateLabel;
    RelativeLayout birthDateLayout;
    MyEditText firstNameEditText, lastNameEditText;
    MyTextView firstNameErrorView, lastNameErrorView, birthDateErrorView;

    private ConstraintLayout termsRootLayout;
    MyTextView checkboxErrorView;
    private MyTextView redMoreView, viewTermsView;
    private CheckBox privacyCheckBox;
    private ImageView gradientView;
    MyButton continueButton;
    private ConstraintLayout countryCodeLayout;
    private EditText countryEditText, countryCodeEditText, phoneEditText, emailEditText, confirmEmailEditText;
    private TextView countryCodeErrorView, phoneErrorView, emailErrorView, confirmEmailErrorView, countryErrorView;
    private TextWatcher phoneTextWatcher, emailTextWatcher, confirmEmailTextWatcher;

    private ScrollView scrollView;

    private Calendar calendar;
    /**
     * Formats the chosen birth date as year-month-day for the birthDate field sent to the server,
     * using the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the year-month-day string set in onBirthDateSelected; it stays empty until a date is
     * picked, and checkVcesInfo sends this value rather than the displayed text.
     */
    private String birthDate = "";
    /**
     * Last dial code read from countryCodeEditText or from a picker result; validatePhoneNumber
     * and updatePhoneHint both depend on it being current.
     */
    private String countryCode;

    private BirthDatePickerDialog birthDatePicker;
    /**
     * These strings are resolved when the activity object is constructed, before onCreate runs.
     */
    private String firstNameRequiredMsg = LanguageUtils.getString("field_required_msg"), lastNameRequiredMsg = LanguageUtils.getString("field_required_msg");
    private String dragonCode, stripeToken, vcesToken;

    /**
     * Handles taps on the two links built by appendLinkText; each tag opens its own tip page, and
     * a tag matching neither case does nothing.
     */
    private ClickableLinkSpan.LinkClickListener linkClickListener = new ClickableLinkSpan.LinkClickListener() {
        @Override
        public void onClickCallback(View v) {
            switch ((String) v.getTag()) {
                case "tag_dp":
                    openTipPage("registerTip");
                    break;
                case "tag_visa":
                    openTipPage("registerVisaTip");
                    break;
            }
        }
    };

    /**
     * Shows the required-field error while the text is empty and clears it as soon as any
     * character is entered, so it both raises and clears errors.
     */
    private static class RequiredFieldTextWatcher implements TextWatcher {

        TextView textView;
        MyTextView errorView;
        String requiredMessage;

        private RequiredFieldTextWatcher(TextView textView, MyTextView errorView, String requiredMessage) {
            this.textView = textView;
            this.errorView = errorView;
            this.requiredMessage = requiredMessage;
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
                ValidationUtils.setFieldError(textView, errorView, requiredMessage, true);
            } else {
                ValidationUtils.setFieldError(textView, errorView, "", false);
            }
        }
    }

    /**
     * Only raises the required error when the field loses focus while empty; clearing the error is
     * left to RequiredFieldTextWatcher.
     */
    private static class RequiredFieldFocusListener implements View.OnFocusChangeListener {

        TextView textView;
        MyTextView errorView;
        String requiredMessage;

        private RequiredFieldFocusListener(TextView textView, MyTextView errorView, String requiredMessage) {
            this.textView = textView;
            this.errorView = errorView;
            this.requiredMessage = requiredMessage;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (TextUtils.isEmpty(textView.getText().toString())) {
                    ValidationUtils.setFieldError(textView, errorView, requiredMessage, true);
                }
            }
        }
    }

    /**
     * Receives the country picked on PhoneCodeActivity. The request code tells whether the
     * dial-code button or the country field opened it, and a cancelled result or a missing country
     * leaves every field unchanged.
     */
    private final ActivityResultHelper.ActivityResultCallback activityResultListener = new ActivityResultHelper.ActivityResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                CountryListEntity.CountryItem countryItem = PhoneCodeActivity.getCountryFromIntent(data);
                if (countryItem != null) {
                    switch (requestCode) {
                        // Dial-code pick: only the code field changes, then input moves to the
                        // phone field so the user can type the number next.
                        case 448:
                            countryCode = countryItem.getTelabbr();
                            countryCodeEditText.setText(countryCode);
                            countryCodeEditText.setSelection(countryCodeEditText.getText().length());
                            InputUtils.requestInput(phoneEditText);
                            break;
                        // Country pick: fills the country name, stores its id as a string tag for
                        // checkVcesInfo, fills the dial code, and clears the country's required
                        // error.
                        case 850:
                            countryEditText.setText(countryItem.getName());
                            countryEditText.setTag(countryItem.getId() + "");
                            countryCodeEditText.setText(countryItem.getTelabbr());
                            ValidationUtils.checkRequired(countryEditText, countryErrorView, countryEditText);
                            countryCode = countryItem.getTelabbr();
                            break;
                        // Unknown request codes return here so resetPhoneField below is skipped.
                        default:
                            return;
                    }
                    // A new dial code can make an existing phone number valid or invalid, so the
                    // phone field is revalidated and its hint refreshed.
                    resetPhoneField();
                }
            }
        }
    };

    /**
     * Runs BaseLatamActivity.onCreate; onCreate below hands off to ActivityBootstrap instead of
     * calling super directly.
     */
    final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityBootstrap.dispatchOnCreate(this, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_activate_fill_in_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Captures today's date; initBirthDatePicker reads it, and onBirthDateSelected later
        // overwrites it with the chosen date.
        calendar = Calendar.getInstance();

        initBirthDatePicker();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }


    @Override
    protected void initViews() {
        setTitleKey("Fill_in_details");

        // The two tokens and the optional code come from start(); dragon_code is absent, so the
        // value is null, when start received an empty code.
        stripeToken = getIntent().getStringExtra("stripe_token");
        vcesToken = getIntent().getStringExtra("vces_token");
        dragonCode = getIntent().getStringExtra("dragon_code");

        scrollView = findViewById(R.id.scrollview);

        firstNameLabel = findViewById(R.id.register_first_name_tv);
        lastNameLabel = findViewById(R.id.register_last_name_tv);
        birthDateLabel = findViewById(R.id.register_birth_date_tv);
        firstNameEditText = findViewById(R.id.register_first_name_et);
        lastNameEditText = findViewById(R.id.register_last_name_et);
        birthDateLayout = (RelativeLayout) findView(R.id.register_birth_date_layout, true);
        birthDateView = findViewById(R.id.register_birth_date_et);

        firstNameErrorView = findViewById(R.id.register_first_name_error_tv);
        lastNameErrorView = findViewById(R.id.register_last_name_error_tv);
        birthDateErrorView = findViewById(R.id.register_birth_date_error_tv);

        checkboxErrorView = (MyTextView) findViewById(R.id.tv_checkbox_check_error);
        // Falls back to an English message when the localized string is missing or empty.
        checkboxErrorView.setText(TextUtils.isEmpty(LanguageUtils.getString("privacypolicy_checkBox_null")) ? "Please agree to the term." : LanguageUtils.getString("privacypolicy_checkBox_null"));
        privacyCheckBox = findViewById(R.id.ckb_privacy_policy2);
        privacyCheckBox.setOnClickListener(this);
        // Terms start unchecked, so the user must tick them before validateForm can pass.
        privacyCheckBox.setChecked(false);

        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        continueButton.setEnabled(true);

        // Name fields get live required checks at once, while phone and email checks are only
        // attached on the first Continue press.
        firstNameEditText.addTextChangedListener(new RequiredFieldTextWatcher(firstNameEditText, firstNameErrorView, firstNameRequiredMsg));
        lastNameEditText.addTextChangedListener(new RequiredFieldTextWatcher(lastNameEditText, lastNameErrorView, lastNameRequiredMsg));
        firstNameEditText.setOnFocusChangeListener(new RequiredFieldFocusListener(firstNameEditText, firstNameErrorView, firstNameRequiredMsg));
        lastNameEditText.setOnFocusChangeListener(new RequiredFieldFocusListener(lastNameEditText, lastNameErrorView, lastNameRequiredMsg));

        LanguageUtils.setTexts(new TextView[]{
                firstNameLabel,
                lastNameLabel,
                birthDateLabel,
                continueButton
        }, new String[]{
                "SignUp_FillInDetails_firstName",
                "SignUp_FillInDetails_lastName",
                "SignUp_FillInDetails_birthDay",
                "SignUp_FillInDetails_activeBtnTitle"
        });

        LanguageUtils.setHints(new TextView[]{
                birthDateView
        }, new String[]{
                "SignUp_FillInDetails_birthDay_placehoder",
        });

        // Builds the consent sentence from five localized parts, where parts two and four become
        // gold clickable links tagged for linkClickListener.
        TextView privacySpan = (TextView) findViewById(R.id.tv_privacy_policy2);
        privacySpan.setText(LanguageUtils.getString("register_privacy_to_agree_new_part1"));
        appendLinkText(privacySpan, "register_privacy_to_agree_new_part2", "tag_dp");
        privacySpan.append(LanguageUtils.getString("register_privacy_to_agree_new_part3"));
        appendLinkText(privacySpan, "register_privacy_to_agree_new_part4", "tag_visa");
        privacySpan.append(LanguageUtils.getString("register_privacy_to_agree_new_part5"));
        // Without LinkMovementMethod the ClickableLinkSpan links would not receive taps.
        privacySpan.setMovementMethod(LinkMovementMethod.getInstance());

        termsRootLayout = (ConstraintLayout) findViewById(R.id.cl_register_tcroot);
        redMoreView = (MyTextView) findView(R.id.tv_register_redmore, true);
        gradientView = (ImageView) findViewById(R.id.iv_gradient);
        viewTermsView = (MyTextView) findView(R.id.tv_register_viewtc, true);
        viewTermsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        birthDateLabel.setText(LanguageUtils.getString("date_of_birth"));

        countryEditText = (EditText) findView(R.id.et_country, true);
        countryEditText.setHint(LanguageUtils.getString("country_region_select_one"));
        countryErrorView = (TextView) findViewById(R.id.tv_country_err);

        // 区号
        countryCodeLayout = (ConstraintLayout) findViewById(R.id.cl_country_code);
        countryCodeEditText = (EditText) findViewById(R.id.et_country_code);
        countryCodeErrorView = (TextView) findViewById(R.id.tv_country_code_err);
        // A touch on the field's compound drawable calls onDrawableClick, which opens the
        // dial-code picker.
        countryCodeEditText.setOnTouchListener(new OnCompoundDrawableTouchListener(countryCodeEditText, 195, this));
        // Leaving the dial-code field rereads the code and revalidates the phone number.
        countryCodeEditText.setOnFocusChangeListener((view, hasFocus) -> onCountryCodeFocusChange(view, hasFocus));
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        // Entering the phone field refreshes the example-number hint for the typed dial code.
        phoneEditText.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChange(view, hasFocus));
        phoneErrorView = (TextView) findViewById(R.id.tv_phone_err);

        emailEditText = (EditText) findViewById(R.id.et_email);
        emailErrorView = (TextView) findViewById(R.id.tv_email_err);
        confirmEmailEditText = (EditText) findViewById(R.id.et_confirm_email);
        confirmEmailErrorView = (TextView) findViewById(R.id.tv_confirm_email_err);
    }

    /**
     * The drawable position is ignored; any drawable tap opens the dial-code picker.
     */
    @Override
    public void onDrawableClick(int position) {
        // 请选择区号
        ActivityNavigator.startForResult(this, PhoneCodeActivity.class, 448, activityResultListener);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.register_birth_date_layout:
                birthDatePicker.show();
                break;
            // Watchers go in first because validatePhoneNumber does nothing while phoneTextWatcher
            // is null, and because the email checks read error visibility that the watchers set.
            case R.id.btn_continue:
                addTextWatchers();
                if (validateForm()) {
                    if (NetWorkUtils.isConnected(this)) {
                        checkVcesInfo();
                    } else {
                        showNetErrorDialog();
                    }
                }
                break;

            // Only a check action restores the normal box and hides the error; unchecking shows
            // nothing until the next Continue.
            case R.id.ckb_privacy_policy2:
                if (privacyCheckBox.isChecked()) {
                    privacyCheckBox.setBackgroundResource(R.drawable.checkbox_gold_selector);
                    checkboxErrorView.setVisibility(View.GONE);
                }
                break;
            // Expands the terms block to its full height and removes the fade and the read-more
            // link.
            case R.id.tv_register_redmore:
                gradientView.setVisibility(View.GONE);
                redMoreView.setVisibility(View.GONE);
                termsRootLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
            case R.id.tv_register_viewtc:
                openTipPage("regInfo");
                break;
            case R.id.et_country:
                // 请选择国家
                ActivityNavigator.startForResult(this, PhoneCodeActivity.class, 850, activityResultListener);
                break;
            default:
                break;
        }
    }

    /**
     * Limits birth dates to between 100 and 16 years ago, opening 30 years back. For example, in
     * current year N the range is N-100 to N-16 on today's month and day, and the picker starts at
     * N-30.
     */
    private void initBirthDatePicker() {
        try {
            // Calendar is lenient by default, so if today is February 29 the target years that are
            // not leap years roll to March 1.
            int month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DAY_OF_MONTH);
            Calendar minDate = Calendar.getInstance();
            minDate.set(calendar.get(Calendar.YEAR) - 100, month, day);
            Calendar maxDate = Calendar.getInstance();
            maxDate.set(calendar.get(Calendar.YEAR) - 16, month, day);
            Calendar defaultDate = Calendar.getInstance();
            defaultDate.set(calendar.get(Calendar.YEAR) - 30, month, day);
            birthDatePicker = BirthDatePickerUtils.createPicker(
                    this,
                    LanguageUtils.getString("date_of_birth"),
                    minDate, maxDate, defaultDate,
                    (date, view) -> onBirthDateSelected(date, view),
                    (view, position) -> onBirthDateScrolled(view, position));

        } catch (Exception ex) {
            // A failure while building the picker is only logged.
            LogUtils.error(this, ex.getMessage());
        }
    }

    /**
     * On blur the typed code becomes countryCode; if it is empty, validatePhoneNumber returns
     * without touching views, so any old phone error is cleared here.
     */
    private void onCountryCodeFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            countryCode = EditTextUtils.getText(countryCodeEditText);
            updatePhoneHint();
            validatePhoneNumber();
            if (TextUtils.isEmpty(countryCode)) {
                ValidationUtils.setFieldState(phoneEditText, true);
                phoneErrorView.setVisibility(View.GONE);
            }
        }
    }


    private void onPhoneFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            countryCode = EditTextUtils.getText(countryCodeEditText);
            updatePhoneHint();
        }
    }

    /**
     * Runs after either picker result, so a number typed before the code changed is checked again.
     */
    private void resetPhoneField() {
        // 已经输入手机号的情况下切换了区号，需要重新验证格式
        if (!TextUtils.isEmpty(EditTextUtils.getText(phoneEditText))) {
            validatePhoneNumber();
            // 手机号输入框的光标，默认设置到后面
            phoneEditText.setSelection(EditTextUtils.getText(phoneEditText).length());
        }

        updatePhoneHint();
    }

    /**
     * Shows the national part of an example mobile number for countryCode as the phone hint, or no
     * hint when none is available.
     */
    private void updatePhoneHint() {
        Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtils.getExampleMobileNumber(countryCode);
        LogUtils.debug(TAG, "phoneNumber: " + phoneNumber);
        // nationalNumber是一个long型，转空需要判断一下
        if (phoneNumber != null && phoneNumber.hasNationalNumber()) {
            // The national number is a long, so appending an empty string turns it into hint text.
            phoneEditText.setHint(phoneNumber.getNationalNumber() + "");
        } else {
            phoneEditText.setHint("");
        }
    }

    // Validation

    private void addTextWatchers() {
        // Each watcher is created once, on the first Continue press, so later presses do not stack
        // duplicate listeners.
        if (phoneTextWatcher == null) {
            phoneTextWatcher = new FieldValidationWatcher(phoneEditText, phoneErrorView, phoneEditText, 20) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // The format check runs only when the field has text; the empty case is left
                    // to the base watcher.
                    if (!TextUtils.isEmpty(s)) {
                        validatePhoneNumber();
                    }
                }
            };
            phoneEditText.addTextChangedListener(phoneTextWatcher);
            // 监听区号输入
            countryCodeEditText.addTextChangedListener(new FieldValidationWatcher(countryCodeEditText, countryCodeErrorView, countryCodeLayout, 10));
            // 初始化
            phoneTextWatcher.afterTextChanged(phoneEditText.getEditableText());
        }
        if (emailTextWatcher == null) {
            emailTextWatcher = new FieldValidationWatcher(emailEditText, emailErrorView, emailEditText, 50) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    if (!TextUtils.isEmpty(s)) {
                        // A bad email format shows the format error. A good format is compared
                        // with the confirmation only when that field has text, so an empty
                        // confirmation does not show a mismatch yet.
                        if (!MyUtils.isValidFormatString(EditTextUtils.getText(emailEditText))) {
                            emailErrorView.setVisibility(View.VISIBLE);
                            ValidationUtils.setFieldState(emailEditText, false);
                            emailErrorView.setText(LanguageUtils.getString("SignUp_MoreAbout_error_inValidEmail"));
                        } else if (!TextUtils.isEmpty(EditTextUtils.getText(confirmEmailEditText))) {
                            // 第一个邮箱地址格式不通过时显示邮箱错误; 通过之后对两个邮箱地址进行比较
                            checkEmailsMatch();
                        }
                    }
                }
            };
            emailEditText.addTextChangedListener(emailTextWatcher);
            // 初始化
            emailTextWatcher.afterTextChanged(emailEditText.getEditableText());
        }
        if (confirmEmailTextWatcher == null) {
            // The confirmation watcher reports the required error when empty, and otherwise shows
            // or clears the mismatch error through checkEmailsMatch.
            confirmEmailTextWatcher = new FieldValidationWatcher(confirmEmailEditText, confirmEmailErrorView, confirmEmailEditText) {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    // 验证确认邮箱，通过之后对两个邮箱地址进行比较
                    if (!ValidationUtils.checkRequired(confirmEmailEditText, confirmEmailErrorView, confirmEmailEditText)) {
                        confirmEmailErrorView.setText(LanguageUtils.getString("field_required_msg"));
                    } else {
                        checkEmailsMatch();
                    }
                }
            };
            confirmEmailEditText.addTextChangedListener(confirmEmailTextWatcher);
            // 初始化
            confirmEmailTextWatcher.afterTextChanged(confirmEmailEditText.getEditableText());
        }
    }

    /**
     * Every field check runs without short-circuiting, so all missing fields show errors at once.
     * Length limits are tested only after every required check passes, and terms acceptance last.
     * For example, a 51-character first name passes the required check and then fails with
     * character_exceeds_limit.
     */
    private boolean validateForm() {
        String firstName = EditTextUtils.getText(firstNameEditText);
        boolean validFirstName = ValidationUtils.checkField(TextUtils.isEmpty(firstName), firstNameEditText, firstNameErrorView, "field_required_msg");

        String lastName = EditTextUtils.getText(lastNameEditText);
        boolean validLastName = ValidationUtils.checkField(TextUtils.isEmpty(lastName), lastNameEditText, lastNameErrorView, "field_required_msg");

        // This local birthDate is the displayed, month-name text and shadows the year-month-day
        // field of the same name.
        String birthDate = EditTextUtils.getText(birthDateView);
        boolean validBirthDate = ValidationUtils.checkField(TextUtils.isEmpty(birthDate), birthDateView, birthDateErrorView, "field_required_msg");

        boolean validCountry = ValidationUtils.checkField(TextUtils.isEmpty(EditTextUtils.getText(countryEditText)), countryEditText, countryErrorView, "field_required_msg");
        // 验证countryCode
        boolean validCountryCode = ValidationUtils.checkField(TextUtils.isEmpty(EditTextUtils.getText(countryCodeEditText)), countryCodeLayout, countryCodeErrorView, "field_required_msg");

        // 验证phone
        boolean validPhone = ValidationUtils.checkField(TextUtils.isEmpty(EditTextUtils.getText(phoneEditText)), phoneEditText, phoneErrorView, "field_required_msg");
        // Refreshes countryCode from the field, because validatePhoneNumber reads the field value
        // rather than the text box.
        countryCode = EditTextUtils.getText(countryCodeEditText);
        // 判断这种phoneNumber形式区号和手机号能否匹配成功
        boolean validPhoneFormat = validatePhoneNumber();

        // 验证email
        boolean validEmail = ValidationUtils.checkRequired(emailEditText, emailErrorView, emailEditText);
        // A filled email still fails if the watcher left the format error showing.
        if (validEmail) {
            validEmail = emailErrorView.getVisibility() != View.VISIBLE;
        }

        // 验证confirm email
        boolean validEmail2 = ValidationUtils.checkRequired(confirmEmailEditText, confirmEmailErrorView, confirmEmailEditText);
        if (validEmail2) {
            validEmail2 = confirmEmailErrorView.getVisibility() != View.VISIBLE;
        }

        // 验证emil一致性
        validEmail2 = validEmail2 && checkEmailsMatch();

        // Length limits apply only once this is true: names over 50 characters or birth date text
        // over 20 fail.
        boolean valid = validFirstName && validLastName && validBirthDate && validCountry && validCountryCode && validPhone && validPhoneFormat && validEmail && validEmail2;
        if (valid) {
            validFirstName = ValidationUtils.checkField(firstName.length() > 50, firstNameEditText, firstNameErrorView, "character_exceeds_limit");
            validLastName = ValidationUtils.checkField(lastName.length() > 50, lastNameEditText, lastNameErrorView, "character_exceeds_limit");
            validBirthDate = ValidationUtils.checkField(birthDate.length() > 20, birthDateView, birthDateErrorView, "character_exceeds_limit");
            valid = validFirstName && validLastName && validBirthDate;
        }

        if (valid) {
            valid = checkTermsAccepted();
        }

        return valid;
    }

    /**
     * 验证手机号码是否有效
     */
    private boolean validatePhoneNumber() {
        // Returns false without changing any view when the watchers are not yet attached, the dial
        // code is empty or the phone is empty; validateForm counts that as an invalid format.
        if (phoneTextWatcher != null && !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(EditTextUtils.getText(phoneEditText))) {
            boolean validPhoneFormat = PhoneNumberUtils.isValidPhoneNumber(EditTextUtils.getText(phoneEditText), countryCode);
            ValidationUtils.setFieldState(phoneEditText, validPhoneFormat);
            phoneErrorView.setVisibility(validPhoneFormat ? View.GONE : View.VISIBLE);
            // 手机号格式错误提示
            phoneErrorView.setText(LanguageUtils.getString("correct_mobile_number_format_msg"));
            return validPhoneFormat;
        }
        return false;
    }

    /**
     * Compares the two emails as exact, case-sensitive strings and marks both fields with the
     * result, so a mismatch shows as an error on the first email field too.
     */
    private boolean checkEmailsMatch() {
        boolean emailsMatch = EditTextUtils.getText(confirmEmailEditText)
                .equals(EditTextUtils.getText(emailEditText));

        if (!emailsMatch) {
            confirmEmailErrorView.setVisibility(View.VISIBLE);
            confirmEmailErrorView.setText(LanguageUtils.getString("SignUp_MoreAbout_error_matchEmail"));
        } else {
            confirmEmailErrorView.setVisibility(View.GONE);
        }

        ValidationUtils.setFieldState(confirmEmailEditText, emailsMatch);
        ValidationUtils.setFieldState(emailEditText, emailsMatch);

        return emailsMatch;
    }

    private boolean checkTermsAccepted() {
        boolean isTermAccepted = privacyCheckBox.isChecked();
        if (!isTermAccepted) {
            privacyCheckBox.setBackgroundResource(R.drawable.icon_empty_box);
            checkboxErrorView.setVisibility(View.VISIBLE);
            // 滚动到底部显示错误提示
            scrollView.fullScroll(View.FOCUS_DOWN);
        }

        return isTermAccepted;
    }

    private void onBirthDateSelected(Date date, View view) {
        // Overwrites the shared calendar with the chosen date; the picker's limits were already
        // fixed from the earlier value.
        calendar.setTime(date);
        birthDate = dateFormat.format(calendar.getTime());
        // The screen shows a month-name form of the date, while birthDate keeps the year-month-day
        // string for the request.
        birthDateView.setText(MyUtils.formatDateWithMonthName(birthDate, this));
        ValidationUtils.setFieldError(birthDateView, birthDateErrorView, "", false);
    }

    private void onBirthDateScrolled(View view, int position) {
        // Passes scroll positions to BirthDatePickerUtils along with the picker built in
        // initBirthDatePicker.
        BirthDatePickerUtils.onPickerItemClick(birthDatePicker, position);
    }

    /**
     * Asks the server for the page address matching the given type and opens it in a web screen
     * once the response arrives.
     */
    private void openTipPage(String type) {
        HttpRequest request = new HttpRequest("https://api.service.example/visa/latam/index/link");
        request.addParam("type", type);
        HttpClient.send(request, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String data) {
                RegisterInfoEntity entity = JSON.parseObject(data, RegisterInfoEntity.class);

                openWebPage(entity.getUrl());
            }
        });
    }

    /**
     * The span covers the whole localized text; exclusive bounds keep text appended later from
     * taking on the link or its gold colour.
     */
    private void appendLinkText(TextView tv, String key, String url) {
        String text = LanguageUtils.getString(key);
        SpannableString spanText = new SpannableString(text);
        ClickableLinkSpan span = new ClickableLinkSpan(this, url);
        span.setLinkClickListener(linkClickListener);
        spanText.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_gold)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(spanText);
    }

    private void openWebPage(String url) {
        Bundle b = new Bundle();
        b.putString("url", url);
        ActivityNavigator.start(this, WebWithoutTitleBarActivity.class, b);
    }

    /**
     * 跳转界面
     *
     * @param dragonCode 为空时不放入参数
     */
    public static void start(Context context, String stripeToken, String vcesToken, String dragonCode) {
        Bundle b = new Bundle();
        b.putString("stripe_token", stripeToken);
        b.putString("vces_token", vcesToken);
        if (!TextUtils.isEmpty(dragonCode)) {
            b.putString("dragon_code", dragonCode);
        }
        ActivityNavigator.start(context, RegisterFillInDetailActivity.class, b);
    }

    /**
     * Sends the entered email to the server for a check; only on success are the collected fields
     * packed and passed to the password screen.
     */
    private void checkVcesInfo() {
        HttpRequest request = new HttpRequest("https://api.service.example/visa/card/vces/info/check");
        request.addParam("email", EditTextUtils.getText(emailEditText));
        HttpClient.send(request, new ResponseCallback<String>(this){
            @Override
            public void onSuccess(String data) {
                // 进入下一步
                RegisterUserInfoEntity entity = new RegisterUserInfoEntity(stripeToken, vcesToken,
                        EditTextUtils.getText(firstNameEditText),
                        EditTextUtils.getText(lastNameEditText),
                        birthDate,
                        (String) countryEditText.getTag(),
                        EditTextUtils.getText(countryCodeEditText),
                        EditTextUtils.getText(phoneEditText),
                        EditTextUtils.getText(emailEditText),
                        dragonCode);

                RegisterSetPwActivity.startWithRegisterInfo(RegisterFillInDetailActivity.this, entity);
            }

            @Override
            public void onFailure(String code, String message) {
                confirmEmailErrorView.setText(message);
                confirmEmailErrorView.setVisibility(View.VISIBLE);
                ValidationUtils.setFieldState(emailEditText, false);
                ValidationUtils.setFieldState(confirmEmailEditText, false);
            }

            @Override
            public void onFailureData(String data) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
