/*
 * Collects and checks card details (number, optionally behind a fixed prefix, MM/YY expiry, CVV,
 * cardholder name, terms box and country) and starts card flows on them. Text watchers format the
 * number and expiry while typing and validate each field, and a one-shot pendingFieldErrors flag
 * lets a card error shown from outside re-check the other fields on the next edit.
 * submitPaymentWithCvv encrypts with Worldline and continues through WorldlineCallback and the
 * package's other callback classes, which reach private members through the static bridge methods.
 * Each flow first runs revalidateAll, then stops unless validateAll passes.
 */
package com.lantavo.en.latam.fragment.creditCard;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.api.ApiEndpoints;
import app.dialog.DialogUtils;
import guard.ClickGuard;
import app.http.HttpRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;
import trace.ClickTrace;
import ui.InputUtils;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.WebViewActivityKt;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.ktx.ui.country.SearchCountryActivity;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.manager.RegionManager;
import com.lantavo.en.latam.manager.RegisterPageLauncher;
import com.lantavo.en.latam.net.entity.CountryDTO;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.IngenicoResultEntity;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.RegionStore;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.IngenicoSDK;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.lantavo.en.latam.utils.stripe.StripeUtils;
import helper.ViewUtils;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.en.latam.widget.TextLengthWatcher;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.ColorClickableSpan;
import com.lantavo.intlapp.utils.LinkSpan;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 信用卡支付界面
 */
public class CreditCardScanFragment extends BaseLatamFragment {
    private EditText cardNumberInput;
    private TextView cardNumberErrView;
    private EditText expiryInput;
    private TextView expiryErrView;
    private EditText cvvInput;
    private TextView cvvErrView;
    private EditText cardholderInput;
    private TextView cardholderErrView;
    private CheckBox tcCheckBox;
    private TextView tcErrView;
    private Group cardholderGroup;
    private Group tcGroup;

    /**
     * Shows the fixed prefix in front of the number field; getCardNumber prepends its text while
     * it is visible.
     */
    private TextView cardPrefixView;
    private Group prefixGroup;

    private Group countryGroup;
    private TextView countryErrView;
    /**
     * Sets only the initial visibility of the country group in setupCountryView;
     * setCountryRequired updates both this and the group, and validation goes by the group's
     * visibility.
     */
    private boolean showCountry = false;
    private CountryDTO selectedCountry;

    private BottomSheetDialog bottomSheetDialog;

    /**
     * Empty or null means no prefix: the number field then takes 19 characters with LacUtils
     * grouping, and otherwise updateCardNumberFilter installs the prefix-aware formatter.
     */
    private String cardPrefix;

    /**
     * The watchers are kept so that each rebuild can remove the previous one first; without that,
     * every rebuild would leave an extra watcher reformatting or validating the same text.
     */
    private TextWatcher cardNumberWatcher;
    private TextWatcher cardNumberFormatter;
    private TextWatcher expiryFormatWatcher;
    private TextWatcher expiryValidatorWatcher;
    /**
     * Created on first use and shared by onClick, the CVV eye and the country field, so their taps
     * all go through one guard.
     */
    private ClickGuard clickGuard;

    /**
     * Built by setupValidators or revalidateAll, not by initViews, so they stay null until one of
     * those runs; validateFields dereferences them.
     */
    private TextLengthWatcher cardNumberValidator;
    private TextLengthWatcher cvvValidator;
    private TextLengthWatcher cardholderValidator;

    /**
     * Set by showCardError and showCardDetailsError; clearFieldErrors consumes it on the next edit
     * of any field.
     */
    private boolean pendingFieldErrors;  // 是否有待清除的字段错误

    /**
     * Only the too-short case is overridden: the number field is marked and the incomplete-number
     * message is shown, while other cases keep the default handling.
     */
    private final TextLengthWatcher.DefaultValidationListener numberErrorCallback = new TextLengthWatcher.DefaultValidationListener() {
        @Override
        public void onTooShort(TextView editText, TextView errorView, View parentLayout) {
            ViewUtils.setFieldError(parentLayout, false);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(LanguageManager.getString("credit_card_verify_incomplete_number"));
        }
    };

    private final TextLengthWatcher.DefaultValidationListener cvvErrorCallback = new TextLengthWatcher.DefaultValidationListener() {
        @Override
        public void onTooShort(TextView editText, TextView errorView, View parentLayout) {
            ViewUtils.setFieldError(parentLayout, false);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(LanguageManager.getString("credit_card_verify_check_cvv"));
        }
    };

    private boolean hasCameraPermission() {
        return PermissionHelper.hasPermission(activity, "android.permission.CAMERA");
    }

    /**
     * When this is true at initViews, the cardholder field is hidden and getCardholderName returns
     * this account's username instead.
     */
    private boolean hasSavedUser() {
        return LoginUtils.isLoggedIn() && LoginUtils.getCurrentUser() != null &&
                !TextUtils.isEmpty(LoginUtils.getCurrentUser().getUsername());
    }

    /**
     * Marks an unchecked terms box with the empty-box background and shows its error; ticking the
     * box in onClick restores the gold selector and hides the error.
     */
    private boolean validateTermsChecked() {
        boolean isChecked = tcCheckBox.isChecked();
        if (!isChecked) {
            // Show error for unchecked terms
            tcCheckBox.setBackgroundResource(R.drawable.icon_empty_box);
            tcErrView.setVisibility(View.VISIBLE);
        }
        return isChecked;
    }

    private void toggleCvvVisibility(ImageView eyeIcon, View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // A tap that the shared guard reports as blocked is ignored.
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/fragment/creditCard/CreditCardScanFragment",
                "lambda$initView$0", new Object[]{v}))) {
            return;
        }
        TransformationMethod transformationMethod = cvvInput.getTransformationMethod();
        // Only the password transformation counts as masked. Any other, including none, is
        // switched to masked, so the eye icon's selected state means the CVV is readable.
        if (PasswordTransformationMethod.getInstance() == transformationMethod) {
            transformationMethod = HideReturnsTransformationMethod.getInstance();
            eyeIcon.setSelected(true);
        } else {
            transformationMethod = PasswordTransformationMethod.getInstance();
            eyeIcon.setSelected(false);
        }
        cvvInput.setTransformationMethod(transformationMethod);
        // Puts the cursor back at the end of the existing text after the switch; an empty field
        // needs no selection.
        CharSequence text = cvvInput.getText();
        if (!TextUtils.isEmpty(text)) {
            EditText cvv = cvvInput;
            if (cvv != null) {
                cvv.setSelection(text.length());
            }
        }
    }

    private void onSearchCountryClick(TextView countryView, View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/fragment/creditCard/CreditCardScanFragment",
                "lambda$setupCountryView$1", new Object[]{v}))) {
            return;
        }
        // Uses the list cached by loadCountries when there is one. Otherwise a non-cancellable
        // progress dialog blocks the screen while loading, and CountrySearchCallback closes it and
        // opens the picker.
        ArrayList<CountryDTO> countryList = SearchCountryActivity.getCountries(activity);
        if (CollectionUtils2.isEmptyCollection(countryList)) {
            MyProgressDialog dialog = MyProgressDialog.create(getContext());
            dialog.setDialogCancelable(false);
            dialog.show();
            loadCountries(false, new CountrySearchCallback(this, dialog, countryView));
            return;
        }
        showCountryPicker(countryView, countryList);
    }

    private void onThreeDsResult(CreditCardScanFragment.PaymentCallback callback, EncryptedPaymentRequest request, String encryptedFields,
                                 CardLoadingDialog loadingDialog, int requestCode, int resultCode, Intent data) {
        // With no payment id from the 3-D Secure page, only the loading dialog closes; the payment
        // callback receives nothing in that case.
        String paymentId = WebViewActivityKt.getPaymentId(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(paymentId)) {
            RequestParams params = new RequestParams(ApiEndpoints.vcesIngenico3DSNotify);
            params.putParam("paymentId", paymentId);
            // The server's answer goes to CardTokenCallback. On success it passes encryptedFields
            // (the VCES string) and the returned card info token to the payment callback; on
            // failure it reports type 274.
            HttpRequests.post(
                    params, new CardTokenCallback(this, activity, false, callback, request, encryptedFields, loadingDialog)
            );
            return;
        }
        DialogUtils.dismissFragment(loadingDialog);
    }

    private void onCountrySelected(TextView countryView, int requestCode, int resultCode, Intent data) {
        // A null result leaves the selection unchanged. Otherwise the country is kept for
        // validateFields and the VCES lookup, stored as the region for logged-out users, and the
        // validators are rebuilt.
        CountryDTO country = SearchCountryActivity.getCountryResult(requestCode, resultCode, data);
        if (country != null) {
            selectedCountry = country;
            countryView.setText(country.getName());
            saveRegion(selectedCountry);
            setupValidators();
            countryErrView.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the name is validated, re-checked and marked on card errors, and whether it
     * is read from the field or from the account.
     */
    private boolean isCardholderVisible() {
        return cardholderGroup.getVisibility() == View.VISIBLE;
    }

    /**
     * Both number watchers are removed before one is chosen, so exactly one formatter stays
     * attached across repeated setCardPrefix calls.
     */
    private void updateCardNumberFilter() {
        if (cardNumberWatcher != null) {
            cardNumberInput.removeTextChangedListener(cardNumberWatcher);
        }
        if (cardNumberFormatter != null) {
            cardNumberInput.removeTextChangedListener(cardNumberFormatter);
        }
        if (TextUtils.isEmpty(cardPrefix)) {
            prefixGroup.setVisibility(View.GONE);
            cardNumberWatcher = LacUtils.addSpaceGroupingWatcher(cardNumberInput);
            cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        } else {
            installCardNumberFormatter();
            prefixGroup.setVisibility(View.VISIBLE);
            cardPrefixView.setText(StringUtils.insertSeparator(cardPrefix, 4, " "));
            // The limit shrinks with the prefix: for a 6-character prefix the field accepts 18 - 6
            // = 12 characters, spaces included.
            cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18 - cardPrefix.length())});
        }
    }

    private void loadCountries(boolean silent, RegionManager.CountryListCallback callback) {
        // Every successful load refreshes the list cached in SearchCountryActivity before the
        // caller's callback runs, so later searches open the picker at once. The view lifecycle
        // owner ties the request to the fragment's view, which must exist when this is called.
        RegionManager.loadCountries(new RegionManager.CountryListCallback() {
            @Override
            public void onSuccess(@NonNull List<? extends RegionEntity> regions, @NonNull List<CountryDTO> countries) {
                SearchCountryActivity.setCountries(activity, countries);
                if (callback != null) {
                    callback.onSuccess(regions, countries);
                }
            }

            @Override
            public void onFailure() {
                // silent suppresses only the error dialog; the caller's onFailure still runs, so
                // setCountryRequired can preload quietly.
                if (!silent) {
                    UIHelper.showNetworkAwareErrorDialog(activity.getSupportFragmentManager());
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, getViewLifecycleOwner());
    }

    private void saveRegion(CountryDTO region) {
        // Only logged-out users get the picked country stored as their region; the country's
        // fields are copied into a new RegionEntity.
        if (!LoginUtils.isLoggedIn()) {
            RegionEntity entity = new RegionEntity();
            entity.setHost(region.getRegionHost());
            entity.setCountryHost(region.getHost());
            entity.setProjectId(region.getChannel());
            entity.setRegionCode(region.getRegion());
            RegionStore.saveRegion(entity);
        }
    }

    private void setupCardNumberValidator(int expectedLength) {
        if (cardNumberValidator != null) {
            cardNumberInput.removeTextChangedListener(cardNumberValidator);
        }
        // The same length fills both bounds. After the base checks, the edit counts as one on the
        // number field (index 0) for clearFieldErrors.
        cardNumberValidator = new TextLengthWatcher(
                cardNumberInput, cardNumberErrView, cardNumberInput,
                expectedLength, expectedLength, numberErrorCallback
        ) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                clearFieldErrors(0);
            }
        };
        cardNumberInput.addTextChangedListener(cardNumberValidator);
    }

    private void setupCountryView() {
        countryGroup = (Group) findView(R.id.gp_country);
        countryGroup.setVisibility(showCountry ? View.VISIBLE : View.GONE);
        countryErrView = (TextView) findView(R.id.tv_country_err);
        TextView tvCountry = (TextView) findView(R.id.tv_search);
        tvCountry.setOnClickListener(v -> onSearchCountryClick(tvCountry, v));
    }

    /**
     * These static methods give WorldlineCallback, CardTokenCallback and the package's other
     * callback classes access to this fragment's private fields and methods.
     */
    static Group getCountryGroup(CreditCardScanFragment fragment) {
        return fragment.countryGroup;
    }

    static EditText getExpiryInput(CreditCardScanFragment fragment) {
        return fragment.expiryInput;
    }

    static void reportPaymentError(CreditCardScanFragment fragment, CardLoadingDialog loadingDialog, ErrorEntity entity,
                                   String defaultMsg, int errType, BaseResponseEntity<?> responseEntity,
                                   CreditCardScanFragment.PaymentCallback callback) {
        fragment.handlePaymentError(loadingDialog, entity, defaultMsg, errType, responseEntity, callback);
    }

    static String fetchCountryCode(CreditCardScanFragment fragment) {
        return fragment.getSelectedCountryCode();
    }

    static void processIngenicoResult(CreditCardScanFragment fragment, CardLoadingDialog loadingDialog,
                                      EncryptedPaymentRequest request, String encryptedFields,
                                      IngenicoResultEntity registerResponse, CreditCardScanFragment.PaymentCallback callback) {
        fragment.handleIngenicoResult(loadingDialog, request, encryptedFields, registerResponse, callback);
    }

    static void showCountryResults(CreditCardScanFragment fragment, TextView tvCountry, List<CountryDTO> countries) {
        fragment.showCountryPicker(tvCountry, countries);
    }

    private void handleIngenicoResult(CardLoadingDialog loadingDialog, EncryptedPaymentRequest request, String encryptedFields,
                                      IngenicoResultEntity registerResponse, CreditCardScanFragment.PaymentCallback callback) {
        // When the registration asks for 3-D Secure, the page at the returned URL opens and
        // onThreeDsResult continues with the same request and VCES string. Otherwise the payment
        // succeeds at once with the card info token from the registration.
        if (registerResponse.getNeedThreeDS()) {
            WebViewActivityKt.launchForFragment(this, registerResponse.getThreeDSUrl(), (requestCode, resultCode, data) -> {
                onThreeDsResult(callback, request, encryptedFields, loadingDialog, requestCode, resultCode, data);
            });
            return;
        }

        if (callback != null) {
            callback.onPaymentSuccess(request, encryptedFields, registerResponse.getCardInfoToken());
        }
    }

    private void showCountryPicker(TextView tvCountry, @NonNull List<CountryDTO> countries) {
        // The picker's result comes back through onCountrySelected, bound to the same text view
        // that shows the country name.
        SearchCountryActivity.startCountrySearch(activity, countries, (requestCode, resultCode, data) -> {
            onCountrySelected(tvCountry, requestCode, resultCode, data);
        });
    }

    /**
     * Re-checks the fields other than the one being edited, once after a card error was shown.
     */
    private void clearFieldErrors(int editingField) {
        // Indexes are 0 number, 1 expiry, 2 CVV and 3 cardholder, and the name is skipped while
        // hidden. Clearing the flag makes later edits do nothing here until the next card error.
        // After showCardError, typing in the CVV (2) re-checks the number, the expiry and the
        // visible name.
        if (pendingFieldErrors) {
            if (editingField != 0) {
                ViewUtils.validateField(cardNumberInput, cardNumberErrView, cardNumberInput);
            }
            if (editingField != 1) {
                ViewUtils.validateField(expiryInput, expiryErrView, expiryInput);
            }
            if (editingField != 2) {
                ViewUtils.validateField(cvvInput, cvvErrView, cvvInput);
            }
            if (editingField != 3 && isCardholderVisible()) {
                ViewUtils.validateField(cardholderInput, cardholderErrView, cardholderInput);
            }
            pendingFieldErrors = false;
        }
    }

    private void installCardNumberFormatter() {
        if (cardNumberWatcher != null) {
            cardNumberInput.removeTextChangedListener(cardNumberWatcher);
        }
        cardNumberFormatter = new BaseTextWatcher(cardNumberInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    // 处理前缀
                    int availableSlots = 4 - (cardPrefix.length() % 4);
                    // availableSlots is the number of characters needed to finish the prefix's
                    // last group of four: a 6-character prefix leaves 4 - 6 % 4 = 2, and an
                    // 8-character one leaves a full 4. The threshold is one more, because the
                    // separator space takes a position.
                    int threshold = availableSlots + 1;
                    if (editable.length() >= threshold) {
                        String inputChunk;
                        // At exactly the threshold, a trailing space is removed, and when typing,
                        // a space is put before the last character: typing 7, 8, 9 with 2 slots
                        // turns 789 into 78 9.
                        if (editable.length() == threshold) {
                            StringBuilder sb = new StringBuilder(editable);
                            // 判断该位置是否是空
                            if (" ".contentEquals(editable.subSequence(editable.length() - 1, editable.length()))) {
                                sb.delete(editable.length() - 1, editable.length());
                            } else if (!isDeleting(editable)) {
                                sb.insert(editable.length() - 1, " ");
                            }
                            if (editable.length() != sb.length()) {
                                setTextSafely(sb.toString());
                            }
                        } else {
                            // 处理空格
                            if (" ".contentEquals(editable.subSequence(editable.length() - 1, editable.length()))) {
                                // Past the threshold, a trailing space is dropped; otherwise the
                                // whole text is rebuilt below.
                                setTextSafely(editable.subSequence(0, editable.length() - 1).toString());
                            } else {
                                inputChunk = editable.subSequence(0, threshold).toString();
                                String remainder;
                                // If the first threshold characters hold no space, a space is
                                // inserted after the slot count and the rest is taken from there;
                                // if they do, the rest starts after the threshold. The rest is
                                // then passed to StringUtils.insertSeparator with group size 4 and
                                // a space.
                                if (!inputChunk.contains(" ")) {
                                    // Insert the separator after the first group
                                    inputChunk = editable.subSequence(0, availableSlots) + " ";
                                    remainder = editable.subSequence(availableSlots, editable.length()).toString();
                                } else {
                                    remainder = editable.subSequence(threshold, editable.length()).toString();
                                }
                                setTextSafely(inputChunk + StringUtils.insertSeparator(remainder, 4, " "));
                            }
                        }
                    }
                }
                // The base snapshot is taken after any rewrite, so isDeleting on the next change
                // compares against the formatted text.
                super.afterTextChanged(editable);
                clearFieldErrors(0);
            }
        };

        cardNumberInput.addTextChangedListener(cardNumberFormatter);
    }

    private void setupCardNumberFilter() {
        // This is the same length as the number field's input limit: 19 without a prefix, and 18
        // minus the prefix length with one.
        int expectedLength = TextUtils.isEmpty(cardPrefix) ? 19 : (18 - cardPrefix.length());
        setupCardNumberValidator(expectedLength);
    }

    private void setupCardholderValidator() {
        if (cardholderValidator != null) {
            cardholderInput.removeTextChangedListener(cardholderValidator);
        }
        // 35 matches the field's input filter, and 2 is the other bound. Each callback returns at
        // once while the name field is hidden, so accounts with a saved username never see name
        // errors.
        cardholderValidator = new TextLengthWatcher(
                cardholderInput, cardholderErrView, cardholderInput,
                35, 2,
                new TextLengthWatcher.DefaultValidationListener() {
                    @Override
                    public void onEmpty(TextView editText, TextView errorView, View parentLayout) {
                        // If cardholder field is not visible, skip validation
                        if (!isCardholderVisible()) return;
                        super.onEmpty(editText, errorView, parentLayout);
                    }

                    @Override
                    public void onTooShort(TextView editText, TextView errorView, View parentLayout) {
                        if (!isCardholderVisible()) return;
                        // Empty text is left to onEmpty; only non-empty text that is too short
                        // shows this message.
                        if (!TextUtils.isEmpty(editText.getText())) {
                            ViewUtils.setFieldError(parentLayout, false);
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(LanguageManager.getString("char_more_than_one"));
                        }
                    }

                    @Override
                    public void onTooLong(TextView editText, TextView errorView, View parentLayout) {
                        if (!isCardholderVisible()) return;
                        super.onTooLong(editText, errorView, parentLayout);
                    }
                }
        );
        cardholderInput.addTextChangedListener(cardholderValidator);
    }

    private void setupCvvValidator() {
        if (cvvValidator != null) {
            cvvInput.removeTextChangedListener(cvvValidator);
        }
        // 4 and 3 are passed as the bounds, and each edit counts as one on the CVV (index 2) for
        // clearFieldErrors.
        cvvValidator = new TextLengthWatcher(
                cvvInput, cvvErrView, cvvInput,
                4, 3, cvvErrorCallback
        ) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                clearFieldErrors(2);
            }
        };
        cvvInput.addTextChangedListener(cvvValidator);
    }

    /**
     * Only rebuilds the validators, as after a country change; revalidateAll also runs them once
     * on the current text.
     */
    private void setupValidators() {
        setupCardNumberFilter();
        setupExpiryValidator();
        setupCvvValidator();
        setupCardholderValidator();
    }

    /**
     * Running each validator directly shows errors for fields never typed in and refreshes
     * expiryErrView, which validateFields reads; these calls also consume pendingFieldErrors.
     */
    private void revalidateAll() {
        setupCardNumberFilter();
        setupExpiryValidator();
        setupCvvValidator();
        setupCardholderValidator();

        // Trigger validation
        cardNumberValidator.afterTextChanged(cardNumberInput.getEditableText());
        expiryValidatorWatcher.afterTextChanged(expiryInput.getEditableText());
        cvvValidator.afterTextChanged(cvvInput.getEditableText());
        cardholderValidator.afterTextChanged(cardholderInput.getEditableText());
    }

    private void setupExpiryFormatter() {
        if (expiryFormatWatcher != null) {
            expiryInput.removeTextChangedListener(expiryFormatWatcher);
        }
        // Keeps the expiry in MM/YY form while typing. It is attached in initViews, before any
        // validator exists.
        expiryFormatWatcher = new BaseTextWatcher(expiryInput) {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Reaching two characters while typing appends the slash, so 12 becomes 12/.
                    // When deleting, a trailing slash at two characters is removed instead.
                    if (editable.length() == 2) {
                        if (!isDeleting(editable)) {
                            setTextSafely(editable.toString() + "/");
                        } else if (endsWith(editable, "/")) {
                            setTextSafely(editable.subSequence(0, editable.length() - 1).toString());
                        }
                    } else {
                        // Text of any other length, such as a pasted 1231, is passed to
                        // StringUtils.insertSeparator with group size 2 and a slash.
                        String formattedText = editable.toString();
                        setTextSafely(StringUtils.insertSeparator(formattedText, 2, "/"));
                    }
                }
                super.afterTextChanged(editable);
            }
        };

        expiryInput.addTextChangedListener(expiryFormatWatcher);
    }

    private void setupExpiryValidator() {
        if (expiryValidatorWatcher != null) {
            expiryInput.removeTextChangedListener(expiryValidatorWatcher);
        }
        expiryValidatorWatcher = new BaseTextWatcher(expiryInput) {
            // Read once when the watcher is built. revalidateAll rebuilds it before each submit,
            // so the checks use the date at that time.
            private final Calendar calendar = Calendar.getInstance();

            // Calendar.MONTH counts from 0, hence the +1. In the current year the month must be
            // this month or later and at most 12; any other year accepts 1 to 12, leaving past
            // years to isYearInRange.
            private boolean isValidMonthYear(int month, int year) {
                if (year == calendar.get(Calendar.YEAR)) {
                    return month <= 12 && month >= calendar.get(Calendar.MONTH) + 1;
                } else {
                    return month >= 1 && month <= 12;
                }
            }

            // Past years fail; years from the current one up to 99 years ahead pass.
            private boolean isYearInRange(int year) {
                int currentYear = calendar.get(Calendar.YEAR);
                return year >= currentYear && year < currentYear + 100;
            }

            private void setExpiryValid(boolean valid) {
                applyExpiryState(valid, LanguageManager.getString("credit_card_verify_check_expiry_date"));
            }

            private void applyExpiryState(boolean valid, String message) {
                ViewUtils.setFieldError(expiryInput, valid);
                if (valid) {
                    expiryErrView.setVisibility(View.GONE);
                } else {
                    expiryErrView.setText(message);
                    expiryErrView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String dateText = s.toString();
                if (TextUtils.isEmpty(dateText)) {
                    // An empty field gets the shared required check and, when that fails, the
                    // required-field message.
                    if (!ViewUtils.validateField(expiryInput, expiryErrView, expiryInput)) {
                        expiryErrView.setText(LanguageManager.getString("field_required_msg"));
                    }
                }
                try {
                    // MM/YY is the only full form: 07/31 gives month 7 and year 2000 + 31 = 2031,
                    // which is valid if the month is 1 to 12 and not already past.
                    if (dateText.length() == 5) {
                        if (dateText.contains("/")) {
                            String[] parts = dateText.split("/");
                            int month = Integer.parseInt(parts[0]);
                            int year = 2000 + Integer.parseInt(parts[1]);
                            setExpiryValid(isValidMonthYear(month, year) && isYearInRange(year));
                        } else {
                            // Five characters without a slash are read whole as a month in the
                            // current year, so 12345 fails the month range.
                            setExpiryValid(isValidMonthYear(Integer.parseInt(dateText), calendar.get(Calendar.YEAR)));
                        }
                    } else {
                        // Any other length is incomplete: empty text shows the required message,
                        // and anything else shows the check-expiry message.
                        String message = TextUtils.isEmpty(dateText) ?
                                LanguageManager.getString("field_required_msg") :
                                LanguageManager.getString("credit_card_verify_check_expiry_date");
                        applyExpiryState(false, message);
                    }
                } catch (Exception e) {
                    // A number that fails to parse, such as 1a/31, is only printed, and the error
                    // state shown before stays as it was.
                    e.printStackTrace();
                }
                super.afterTextChanged(s);
                clearFieldErrors(1);
            }
        };
        expiryInput.addTextChangedListener(expiryValidatorWatcher);
    }

    private void handlePaymentError(CardLoadingDialog loadingDialog, ErrorEntity entity, String defaultMsg, int errType,
                                    BaseResponseEntity<?> responseEntity, CreditCardScanFragment.PaymentCallback callback) {
        // Fills a missing message on the caller's ErrorEntity itself, then closes the loading
        // dialog before the callback runs; with no callback, only the dialog closes.
        if (TextUtils.isEmpty(entity.getErrMsg())) {
            entity.setErrMsg(defaultMsg);
        }

        DialogUtils.dismissFragment(loadingDialog);

        if (callback != null) {
            callback.onPaymentError(entity, errType, responseEntity);
        }
    }

    private String getSelectedCountryCode() {
        // Returns an empty string when no country is picked; getCountryChannel returns null in
        // that case.
        return selectedCountry != null ? selectedCountry.getCountryCode() : "";
    }

    /**
     * 获取日期
     */
    public String getExpiryDigits() {
        // Drops the slash: 07/31 becomes 0731, the form handed to the card SDKs.
        return InputUtils.getText(expiryInput).replace("/", "");
    }

    public void submitPayment(String orderId, CardLoadingDialog loadingDialog, CreditCardScanFragment.PaymentCallback callback) {
        // Passes no card info token, so WorldlineCallback's no-country path runs
        // fetchVcesUrlAndValidate with null.
        submitPaymentWithCvv(orderId, loadingDialog, null, callback);
    }

    @Override
    protected void initViews() {
        findAndBindClick(R.id.tv_scan_card, true);
        cardPrefixView = (TextView) findView(R.id.tv_card_number_prefix);
        prefixGroup = (Group) findView(R.id.gp_card_number_prefix);
        cardNumberInput = (EditText) findView(R.id.et_visa_card_number);
        InputUtils.setupPasswordToggle(cardNumberInput, 195, new int[]{
                R.drawable.icon_eye_off_gray,
                R.drawable.icon_eye_on_gray
        });
        cardNumberErrView = (TextView) findView(R.id.tv_card_number_err);
        expiryErrView = (TextView) findView(R.id.tv_expiry_date_err);
        cvvErrView = (TextView) findView(R.id.tv_cvv_err);
        cardholderErrView = (TextView) findView(R.id.tv_cardholder_err);
        expiryInput = (EditText) findView(R.id.et_expiry_date);
        expiryInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // The toggle callbacks read the watcher fields when they fire, so they use whichever
        // watchers the setup methods built last; a null field is passed as it is.
        InputUtils.setupPasswordToggleWithCallback(expiryInput, 195, new int[]{
                R.drawable.icon_eye_off_gray,
                R.drawable.icon_eye_on_gray
        }, null, new InputUtils.PasswordToggleCallback() {
            @Override
            public void onShow(TextView editText) {
                InputUtils.addWatcher(editText, expiryFormatWatcher);
                InputUtils.addWatcher(editText, expiryValidatorWatcher);
            }

            @Override
            public void onHide(TextView editText) {
                InputUtils.removeWatcher(editText, expiryFormatWatcher);
                InputUtils.removeWatcher(editText, expiryValidatorWatcher);
            }
        });
        cvvInput = (EditText) findView(R.id.et_card_cvv);
        cardholderGroup = (Group) findView(R.id.gp_cardholder);
        EditText cnEdit = (EditText) findView(R.id.et_cardholder);
        AppUtil.createTextWatcher(cnEdit);
        cardholderInput = cnEdit;
        cardholderInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(35)});
        InputUtils.setupPasswordToggle(cardholderInput, 195, new int[]{
                R.drawable.icon_eye_off_gray,
                R.drawable.icon_eye_on_gray
        });
        // Decided once here: accounts with a saved username skip the name field.
        cardholderGroup.setVisibility(hasSavedUser() ? View.GONE : View.VISIBLE);
        cardholderErrView.setVisibility(View.GONE);
        // Initialize number filter and expiry formatter
        updateCardNumberFilter();
        setupExpiryFormatter();
        tcCheckBox = (CheckBox) findView(R.id.ckb_privacy_policy2);
        tcCheckBox.setOnClickListener(this);
        // The terms box starts unticked each time the views are built.
        tcCheckBox.setChecked(false);

        TextView tvTc = (TextView) findView(R.id.tv_tc);
        // Only the dev_view_tc1 part is bold, gold and clickable; tapping it opens the terms and
        // conditions page.
        SpanUtils.setClickableText(tvTc,
                LanguageManager.getString("dev_view_tc"),
                SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("dev_view_tc1"))
                        .setStyle(Typeface.BOLD)
                        .setColorRes(R.color.color_gold)
                        .setClickSpan(new ColorClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                RegisterPageLauncher.openRegisterPage(activity, "termsAndConditions");
                            }
                        })
        );
        tcGroup = (Group) findView(R.id.gp_tc);
        tcErrView = (TextView) findView(R.id.tv_tc_err);
        ImageView cvvEyeIcon = (ImageView) findView(R.id.iv_cvv_eye);
        cvvEyeIcon.setOnClickListener(v -> toggleCvvVisibility(cvvEyeIcon, v));

        setupCountryView();
    }

    public void submitPaymentWithCvv(String orderId, CardLoadingDialog loadingDialog, String cardInfoToken, CreditCardScanFragment.PaymentCallback callback) {
        // The validators are rebuilt and run before the combined check, since validateFields
        // depends on the state they leave; nothing is sent when any field fails.
        revalidateAll();
        if (!validateAll()) return;

        // The number includes any visible prefix, and the expiry goes as MMYY; WorldlineCallback
        // keeps cardInfoToken for the no-country path.
        WorldlineSDK.initialize(
                activity, loadingDialog, getCardNumber(), getExpiryDigits(), getCvv(), getCardholderName(), orderId,
                new WorldlineCallback(this, loadingDialog, callback, cardInfoToken)
        );
    }

    /**
     * Card scanning (onScanCardClick) has no recognition engine here, so nothing is loaded ahead.
     */
    public static void preload(android.content.Context context) {
    }

    /**
     * Called when scan card button is clicked.
     */
    public void onScanCardClick() {
    }

    /**
     * Sets the card number prefix. When it is not empty, the prefix is shown
     * before the card number input.
     */
    public void setCardPrefix(String cardPrefix) {
        // Needs the views from initViews. The length validator only follows the new prefix at the
        // next setupValidators or revalidateAll.
        this.cardPrefix = cardPrefix;
        updateCardNumberFilter();
    }


    /**
     * Sets whether country region selection is required.
     */
    public void setCountryRequired(boolean required) {
        // Needs initViews to have run, because the country group and its error view are assigned
        // there. Requiring a country preloads the list silently, so the first search can open the
        // picker at once.
        showCountry = required;
        countryGroup.setVisibility(required ? View.VISIBLE : View.GONE);
        countryErrView.setVisibility(View.GONE);
        if (required) {
            loadCountries(true, null);
        }
    }

    /**
     * Displays a card error. Pass null or empty for generic message.
     */
    public void showCardError(String message) {
        // Unlike showCardDetailsError, this keeps the number error as plain text and marks the
        // other fields without messages; the flag lets the next edit re-check them.
        showCardNumberError(TextUtils.isEmpty(message)
                ? LanguageManager.getString("check_details_entered_correctly")
                : message);
        ViewUtils.setFieldError(expiryInput, false);
        ViewUtils.setFieldError(cvvInput, false);
        if (isCardholderVisible()) {
            ViewUtils.setFieldError(cardholderInput, false);
        }
        pendingFieldErrors = true;
    }

    /**
     * Shows a card number editText error with a plain message.
     */
    public void showCardNumberError(String message) {
        cardNumberErrView.setText(message);
        cardNumberErrView.setVisibility(View.VISIBLE);
        ViewUtils.setFieldError(cardNumberInput, false);
    }

    /**
     * Shows a card details error, optionally followed by a clickable update link.
     */
    public void showCardDetailsError(boolean showExpiredLink, int errType, LinkSpan.LinkClickListener linkClickListener) {
        // Error type 274 selects the check-details message, and any other type selects the
        // invalid-card-number message.
        String baseMessage = errType == 274
                ? LanguageManager.getString("check_details_entered_correctly")
                : LanguageManager.getString("card_number_not_vaild");

        CharSequence errMsg;
        if (showExpiredLink) {
            // The trailing space is part of the link text; the span covers that text at its first
            // position in the full message.
            String linkText = LanguageManager.getString("credit_verify_user_card_details_update_part2") + " ";
            String fullMessage = baseMessage + " " + LanguageManager.getString("card_has_been_replaced") + " " + linkText;
            SpannableStringBuilder ssb = new SpannableStringBuilder(fullMessage);
            ssb.setSpan(
                    new LinkSpan(ContextCompat.getColor(activity, R.color.color_gold), "", linkClickListener)
                            .setUnderlined(true),
                    fullMessage.indexOf(linkText),
                    fullMessage.indexOf(linkText) + linkText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            // Without LinkMovementMethod, the span would not receive taps.
            cardNumberErrView.setMovementMethod(LinkMovementMethod.getInstance());
            errMsg = ssb;
        } else {
            errMsg = new SpannableStringBuilder(baseMessage);
        }

        cardNumberErrView.setText(errMsg);
        cardNumberErrView.setVisibility(View.VISIBLE);
        ViewUtils.setFieldError(cardNumberInput, false);
        ViewUtils.setFieldError(cvvInput, false);
        ViewUtils.setFieldError(expiryInput, false);
        if (isCardholderVisible()) {
            ViewUtils.setFieldError(cardholderInput, false);
        }
        pendingFieldErrors = true;
    }

    /**
     * Validates all fields with error display.
     */
    public boolean validateAll() {
        return validateFields(true);
    }

    /**
     * Each check runs even after an earlier one fails, so all errors show together. The expiry
     * counts as failed while expiryErrView is visible, which only the expiry watcher decides, so
     * revalidateAll must run first. With showErrors false, null views are passed to the expiry's
     * required check.
     */
    public boolean validateFields(boolean showErrors) {
        boolean cardNumberValid = cardNumberValidator.validateAndShow(showErrors);

        // Expiry: combine formatter/validator errors with field-level required check
        boolean expiryValid = expiryErrView.getVisibility() != View.VISIBLE
                && ViewUtils.validateField(
                expiryInput,
                showErrors ? expiryErrView : null,
                showErrors ? expiryInput : null
        );

        boolean cvvValid = cvvValidator.validateAndShow(showErrors);

        boolean cardholderValid = true;
        if (isCardholderVisible()) {
            cardholderValid = cardholderValidator.validateAndShow(showErrors);
        }

        boolean tcValid = true;
        // The terms box and the country are checked only while their groups are visible; a visible
        // country group with no pick fails.
        if (tcGroup.getVisibility() == View.VISIBLE) {
            tcValid = validateTermsChecked();
        }

        boolean countryValid = true;
        if (countryGroup.getVisibility() == View.VISIBLE && selectedCountry == null) {
            countryValid = false;
        }
        if (showErrors) {
            countryErrView.setVisibility(countryValid ? View.GONE : View.VISIBLE);
        }

        return cardNumberValid && expiryValid && cvvValid && cardholderValid
                && tcValid && countryValid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_card_scan;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing() && hasCameraPermission()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click passes the shared guard first, and blocked clicks are dropped before the
        // base handler runs.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isBlocked(ClickTrace.create("com/lantavo/en/latam/fragment/creditCard/CreditCardScanFragment",
                "onClick", new Object[]{v}))) {
            return;
        }

        super.onClick(v);
        int id = v.getId();

        if (id == R.id.tv_scan_card) {
            onScanCardClick();

        } else if (id == R.id.btn_setting) {
            LacUtils.openAppSettings(activity);

        } else if (id == R.id.ckb_privacy_policy2) {
            // Ticking restores the gold checkbox background that validateTermsChecked replaced;
            // any tap hides the terms error.
            if (tcCheckBox.isChecked()) {
                tcCheckBox.setBackgroundResource(R.drawable.checkbox_gold_selector);
            }
            tcErrView.setVisibility(View.GONE);
        }
    }

    public String getCardNumber() {
        String number = InputUtils.getText(cardNumberInput);
        if (cardPrefixView.getVisibility() == View.VISIBLE) {
            number = InputUtils.getText(cardPrefixView) + number;
        }
        return number;
    }

    /**
     * 获取姓名
     */
    public String getCardholderName() {
        // Reads the field while it is visible; otherwise it returns the logged-in account's
        // username, which hasSavedUser confirmed when the field was hidden.
        if (isCardholderVisible()) {
            return InputUtils.getText(cardholderInput);
        }
        return LoginUtils.getCurrentUser().getUsername();
    }

    public String getCountryChannel() {
        return selectedCountry != null ? selectedCountry.getChannel() : null;
    }

    public String getCvv() {
        return InputUtils.getText(cvvInput);
    }

    /**
     * The older card check (sign-up and card verification): the card is made a Stripe token, then
     * its VCES token is fetched; the listener gets both, or the exception and the step that
     * failed (274 the card, 275 the VCES check).
     */
    public void verifyCard(com.lantavo.intlapp.dpviews.LoadingDialog loadingDialog, OnCardVerifyListener listener) {
        revalidateAll();
        if (!validateAll()) return;
        // After validation, the expiry is split on the slash: 07/31 gives month 7 and two-digit
        // year 31.
        String[] expiry = InputUtils.getText(expiryInput).split("/");
        com.stripe.android.model.Card card = com.stripe.android.model.Card.create(getCardNumber(),
                Integer.parseInt(expiry[0]), Integer.parseInt(expiry[1]), getCvv());
        // Shown only after validation passes; the VCES step or the Stripe error path closes it.
        loadingDialog.show();
        StripeUtils.createToken(activity, card, new StripeUtils.StripeTokenCallback() {
            @Override
            public void onTokenCreated(com.stripe.android.model.Token token, String stripeToken, String cardPrefix, String postalCode) {
                fetchVcesToken(expiry, loadingDialog, new VisaVcesRequests.VcesCallback() {
                    @Override
                    public void onSuccess(String vcesToken) {
                        // By this point, fetchVcesToken has already closed the dialog.
                        listener.onSuccess(card, token, vcesToken);
                    }

                    @Override
                    public void onError(@NonNull ErrorEntity errorEntity, BaseResponseEntity<?> response) {
                        listener.onError(new Exception(errorEntity.getErrMsg()), 275);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                // A null exception is replaced by one carrying the check-details message, so the
                // listener always gets an exception.
                listener.onError(e != null ? e : new Exception(LanguageManager.getString("check_details_entered_correctly")), 274);
            }
        });
    }

    /**
     * The older card update: the card is encrypted with Ingenico, then its VCES (visa) token is
     * fetched; the callback gets both, or the exception and the step that failed (274 the card,
     * 275 the VCES check).
     */
    public void startScan(MyProgressDialog dialog, CardScanCallback callback) {
        revalidateAll();
        if (!validateAll()) return;
        // Split here for the VCES step that follows encryption; the SDK itself gets MMYY from
        // getExpiryDigits.
        String[] expiry = InputUtils.getText(expiryInput).split("/");
        IngenicoSDK.initializeWithDialog(activity, dialog, getCardNumber(), getExpiryDigits(), getCvv(), getCardholderName(),
                new IngenicoSDK.PaymentResultListener() {
                    @Override
                    public void onSuccess(@NonNull com.ingenico.connect.gateway.sdk.client.android.sdk.model.EncryptedPaymentRequest request,
                                          @NonNull com.ingenico.connect.gateway.sdk.client.android.sdk.model.paymentproduct.PaymentProduct product) {
                        fetchVcesToken(expiry, dialog, new VisaVcesRequests.VcesCallback() {
                            @Override
                            public void onSuccess(String visaToken) {
                                callback.onEncrypted(request, visaToken);
                            }

                            @Override
                            public void onError(@NonNull ErrorEntity errorEntity, BaseResponseEntity<?> response) {
                                callback.onFailed(new Exception(errorEntity.getErrMsg()), 275);
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull IngenicoSDK.CardException e, @NonNull ErrorEntity errorEntity) {
                        // Encryption failures are step 274; only VCES failures are 275.
                        callback.onFailed(e, 274);
                    }
                });
    }

    /** The VCES token of the card in the form; the dialog closes when the answer comes. */
    private void fetchVcesToken(String[] expiry, android.app.Dialog dialog, VisaVcesRequests.VcesCallback callback) {
        // Both outcomes close the dialog before the caller's callback runs. The selected country's
        // code (empty when none) and channel (null when none) go with the card number and expiry.
        VisaVcesRequests.fetchVcesCountryUrl(activity, getCardNumber(), Integer.parseInt(expiry[0]), Integer.parseInt(expiry[1]),
                false, getSelectedCountryCode(), getCountryChannel(), new VisaVcesRequests.VcesCallback() {
                    @Override
                    public void onSuccess(String id) {
                        dialog.dismiss();
                        callback.onSuccess(id);
                    }

                    @Override
                    public void onError(@NonNull ErrorEntity errorEntity, BaseResponseEntity<?> response) {
                        dialog.dismiss();
                        callback.onError(errorEntity, response);
                    }
                });
    }

    public interface OnCardVerifyListener {
        void onError(Exception e, int errorCode);

        void onSuccess(com.stripe.android.model.Card card, com.stripe.android.model.Token stripeToken, String vcesToken);
    }

    public interface CardScanCallback {
        void onEncrypted(com.ingenico.connect.gateway.sdk.client.android.sdk.model.EncryptedPaymentRequest request, String visaToken);

        void onFailed(Exception e, int step);
    }

    /**
     * In this package's flows, encryptedFields receives the VCES result string, not the request's
     * encrypted fields. cardInfoToken is null on the no-country path, or when the 3-D Secure
     * notify response has no data.
     */
    public interface PaymentCallback {
        void onPaymentSuccess(
                EncryptedPaymentRequest request,
                String encryptedFields, String cardInfoToken);

        void onPaymentError(ErrorEntity entity, int errType, BaseResponseEntity<?> responseEntity);
    }

    /**
     * Base for the formatting and validating watchers. Each subclass does its work in
     * afterTextChanged and calls super last, which snapshots the text so the next change can tell
     * deleting from typing.
     */
    static class BaseTextWatcher implements TextWatcher {
        protected Editable lastText;
        private EditText editText;

        public BaseTextWatcher(EditText editText) {
            this.editText = editText;
        }

        protected void setTextSafely(String text) {
            InputUtils.setTextSilently(editText, text, this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            lastText = new SpannableStringBuilder(editText.getText());
        }

        protected boolean isDeleting(Editable editable) {
            // Deleting means the text got shorter than the last snapshot: going from 12/ to 12
            // gives 3 - 2 > 0. With no snapshot yet, a change counts as typing.
            return lastText != null && lastText.length() - editable.length() > 0;
        }

        protected boolean endsWith(Editable editable, @NonNull String endText) {
            // Needs non-empty text, since an empty one would ask for the range -1 to 0; callers
            // check the length first.
            return endText.contentEquals(editable.subSequence(editable.length() - 1, editable.length()));
        }
    }
}
