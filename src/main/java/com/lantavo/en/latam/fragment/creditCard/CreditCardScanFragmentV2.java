/*
 * Runs a card-entry form (card number with an optional fixed prefix, expiry, CVV, a cardholder
 * name shown only without a logged-in user, a country picker and a terms checkbox) and drives the
 * card-binding requests that follow it. initViews finds the views and installs the formatting
 * watchers. setupInputWatchers builds the length and date validators; it runs after a country is
 * picked and again at the start of submitCard. submitCard validates the form and checks the
 * region, then sends the details to WorldlineSDK. Nested callbacks then run the VCES country
 * check, card registration, an optional 3DS web page and a notify request, and finish in
 * CardPaymentListener.onPaymentReady or onPaymentError. The watchers share the errorsShown and
 * pendingError state.
 */
package com.lantavo.en.latam.fragment.creditCard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiEndpoints;
import app.dialog.DialogUtils;
import app.http.HttpRequests;
import app.http.RequestParams;
import app.locale.LanguageManager;

import trace.ClickTrace;
import guard.ClickGuard;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.common.WebViewActivityKt;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.ktx.ui.country.SearchCountryActivity;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.manager.RegionManager;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.CardInfoTokenEntity;
import com.lantavo.en.latam.net.entity.CountryDTO;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.IngenicoResultEntity;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.en.latam.net.entity.RegisterUserInfoEntity;
import com.lantavo.en.latam.utils.FormViewHelper;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.RegionStore;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.VisaVcesRequests;
import com.lantavo.en.latam.utils.WorldlineSDK;
import com.lantavo.en.latam.widget.TextLengthWatcher;
import com.lantavo.en.latam.widget.dialog.CardLoadingDialog;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.SimpleTextWatcher;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.HtmlSanitizer;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.StringUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.worldline.connect.sdk.client.android.model.paymentproduct.PaymentProduct;
import com.worldline.connect.sdk.client.android.model.paymentrequest.EncryptedPaymentRequest;

import helper.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Embedded credit card scan form.
 */
public class CreditCardScanFragmentV2 extends BaseLatamFragment {

    private EditText cardNumberInput;
    private EditText expiryInput;
    private EditText cvvInput;
    private TextView cardNumberErrView;
    private TextView expiryErrView;
    private TextView cvvErrView;
    private TextView cardholderErrView;
    private TextView wholeCardErrView;
    private Group cardholderGroup;
    private Group prefixGroup;
    private TextView prefixView;
    private EditText cardholderInput;
    /**
     * One shared watcher instance, attached to all four inputs by attachErrorClearing; it hides
     * the whole-card error and reports form completeness on every edit.
     */
    private SimpleTextWatcher clearErrorWatcher;
    private TextWatcher cardholderWatcher;
    /**
     * Grouping watcher used when there is no card prefix; setupSpacedCardNumber removes it before
     * installing the prefix-aware watcher.
     */
    private TextWatcher plainCardNumberWatcher;
    /**
     * Prefix-aware formatter installed by setupSpacedCardNumber when cardPrefix is non-empty.
     */
    private TextWatcher spacedCardNumberWatcher;
    private TextWatcher expiryFormatWatcher;
    private TextWatcher expiryValidWatcher;
    /**
     * The three validators stay null until setupInputWatchers runs, which happens on a country
     * pick or in refreshValidation. Each rebuild detaches the previous instance first.
     */
    private TextLengthWatcher cardNumberValidator;
    private TextLengthWatcher cvvValidator;
    private TextLengthWatcher cardholderValidator;

    /**
     * When non-empty, these digits are shown in prefixView and prepended by getCardNumber, and the
     * card field is limited to 18 minus its length.
     */
    private String cardPrefix;
    /**
     * Set by showWholeCardError and cleared by the first edit that reaches clearErrorsExcept, so
     * the cross-field reset runs once per whole-card error.
     */
    private boolean errorsShown;

    /**
     * Stays null until a result comes back from the country search; isFormComplete stays false
     * while it is null, and the getters below fall back to "" or null.
     */
    @Nullable
    private CountryDTO selectedCountry;
    private FrameLayout agreeLayout;
    private ConstraintLayout termsLayout;
    private AgreementListener agreementListener;
    private FormValidityListener validityListener;
    /**
     * onResume dismisses this sheet once it is showing and the camera permission is held.
     */
    private BottomSheetDialog bottomSheet;

    /**
     * Created lazily by the first click handler; any handler returns without acting when isBlocked
     * reports true for its click.
     */
    private ClickGuard clickGuard;

    /**
     * Receives the outcome of submitCard. The request codes used here are 276 for a failed form
     * check, 275 for a region mismatch or VCES check failure, and 274 for SDK, registration and
     * 3DS-notify failures.
     */
    public interface CardPaymentListener {
        void onPaymentReady(EncryptedPaymentRequest request, String ingenicoReferenceId, String cardInfoToken);

        void onPaymentError(ErrorEntity errorEntity, int requestCode, @Nullable BaseResponseEntity<?> lastBackendPayload);
    }

    /**
     * Returns "" rather than null when no country has been picked, so it can be put straight into
     * error payloads.
     */
    public String getRegionName() {
        return selectedCountry != null ? selectedCountry.getRegionName() : "";
    }

    /**
     * Chooses one of two layouts. Without a prefix, the field takes the plain grouping watcher and
     * up to 19 characters. With a prefix, the prefix is shown in groups of 4 and the field takes
     * 18 minus the prefix length: a 4-character prefix allows 14 characters, "1234 5678 9012",
     * which is 12 digits and 16 with the prefix.
     */
    private void updateCardNumberFormat() {
        if (TextUtils.isEmpty(cardPrefix)) {
            prefixGroup.setVisibility(View.GONE);
            // plain card input format
            plainCardNumberWatcher = LacUtils.addSpaceGroupingWatcher(cardNumberInput);
            // default 19max
            cardNumberInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(19)
            });
        } else {

            // The spaced watcher must be installed before the prefix is shown;
            // setupSpacedCardNumber also detaches any plain watcher left from an earlier call.
            setupSpacedCardNumber();
            prefixGroup.setVisibility(View.VISIBLE);
            prefixView.setText(StringUtils.insertSeparator(cardPrefix, 4, " "));
            cardNumberInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(18 - cardPrefix.length())
            });
        }
    }

    /**
     * 异步获取国家
     */
    private void loadRegions(boolean usingCache, final RegionManager.CountryListCallback eachTimeCallback) {
        // On success, the country list is cached in SearchCountryActivity so later picker taps can
        // open without a network call. The caller's callback then runs. Results are tied to the
        // view lifecycle owner.
        RegionManager.loadRegionsInCurrentLanguage(usingCache, new RegionManager.CountryListCallback() {
            @Override
            public void onSuccess(@NonNull List<? extends RegionEntity> regionList, @NonNull List<CountryDTO> countryList) {
                SearchCountryActivity.setCountries(activity, countryList);
                if (eachTimeCallback != null)
                    eachTimeCallback.onSuccess(regionList, countryList);
            }

            @Override
            public void onFailure() {
                // Only the non-cache load, which the country picker starts, shows the network
                // error dialog; the silent cache warm-up in initData fails without UI.
                if (!usingCache) {
                    UIHelper.showNetworkAwareErrorDialog(activity.getSupportFragmentManager());
                }
                if (eachTimeCallback != null)
                    eachTimeCallback.onFailure();
            }
        }, getViewLifecycleOwner());
    }

    /**
     * Always asks for errors to be displayed; submitCard relies on this to surface each field's
     * message.
     */
    public boolean isValid() {
        return validateForm(true);
    }

    /**
     * Holds the message of the first failing field in the order cardholder, card number, expiry,
     * CVV; submitCard reports it and then resets it.
     */
    private String pendingError = "";

    /**
     * Every check runs before any result is chosen, so with showError true each bad field shows
     * its own error even though only one message reaches pendingError. All three validators must
     * already exist, which refreshValidation guarantees in submitCard.
     */
    public boolean validateForm(boolean showError) {
        // Validate card number
        boolean cardValid = cardNumberValidator.validateAndShow(showError);

        // Validate expiry
        boolean expiryOK = expiryErrView.getVisibility() != View.VISIBLE
                && FormViewHelper.validateRequired(expiryInput, showError ? expiryErrView : null, showError ? expiryInput : null);

        // Validate CVV
        boolean cvvValid = cvvValidator.validateAndShow(showError);

        boolean cardholderValid = true;
        // The name is checked only when the group is visible. It is hidden at init when a
        // logged-in user has a username, and the name then comes from that user.
        if (isCardholderShown()) {
            cardholderValid = cardholderValidator.validateAndShow(showError);
            // use latin alphabet only
            if (cardholderValid) {
                // The character check runs only after the length check passes, so a too-short or
                // too-long name keeps its length message instead of the Latin-characters prompt.
                boolean nameOK = AppUtil.isValidName(ViewUtils.getText(cardholderInput));
                if (!nameOK) {
                    FormViewHelper.setValidState(cardholderInput, false);
                    cardholderErrView.setVisibility(View.VISIBLE);
                    cardholderErrView.setText(LanguageManager.getString("use_latin_characters_prompt"));
                }
                cardholderValid = nameOK;
            }
        }

        // Check terms agreement
        boolean termsAgreed = termsLayout.getVisibility() != View.VISIBLE || isAgreed();

        // The order of these checks sets which field's message reaches pendingError when several
        // fail; the cardholder comes first even though it sits lower on the form.
        if (!cardholderValid) {
            pendingError = cardholderErrView.getText().toString();
            return false;
        }
        if (!cardValid) {
            pendingError = cardNumberErrView.getText().toString();
            return false;
        }
        if (!expiryOK) {
            pendingError = expiryErrView.getText().toString();
            return false;
        }
        if (!cvvValid) {
            pendingError = cvvErrView.getText().toString();
            return false;
        }
        if (!termsAgreed) {
            // A missing agreement leaves pendingError empty, so submitCard returns without calling
            // the listener; only the unchecked box signals it.
            pendingError = "";
            return false;
        }

        return true;
    }

    /**
     * Re-creates the validation watchers and runs them on the current input.
     */
    private void refreshValidation() {
        setupInputWatchers();
        // Calling afterTextChanged directly re-validates the text already in each field without
        // waiting for an edit. Each call also runs clearErrorsExcept for that field.
        cardNumberValidator.afterTextChanged(cardNumberInput.getEditableText());
        expiryValidWatcher.afterTextChanged(expiryInput.getEditableText());
        cvvValidator.afterTextChanged(cvvInput.getEditableText());
        cardholderValidator.afterTextChanged(cardholderInput.getEditableText());
    }

    public String getCardholderName() {
        // The hidden-field case assumes a logged-in user exists, which is how initViews decided to
        // hide the group.
        return isCardholderShown() ? ViewUtils.getText(cardholderInput) : LoginUtils.getCurrentUser().getUsername();
    }

    public String getCardNumber() {
        String cardNumberInputRaw = ViewUtils.getText(cardNumberInput);
        // The displayed prefix and the typed part are joined as they appear on screen; no
        // separator characters are stripped here.
        return prefixView.getVisibility() == View.VISIBLE
                ? ViewUtils.getText(prefixView) + cardNumberInputRaw
                : cardNumberInputRaw;
    }

    public String getExpiryDigits() {
        // Drops the slash, turning "MM/YY" into "MMYY" for the Worldline request.
        return getExpiryRaw().replace("/", "");
    }

    public String getExpiryRaw() {
        return ViewUtils.getText(expiryInput);
    }

    public String getCvv() {
        return ViewUtils.getText(cvvInput);
    }

    public String getChannel() {
        // Returns null rather than "" when no country is chosen; the VCES request receives this
        // value.
        return selectedCountry != null ? selectedCountry.getChannel() : null;
    }

    public String getRegionCode() {
        return selectedCountry != null ? selectedCountry.getRegion() : "";
    }

    private String getCountryCode() {
        return selectedCountry != null ? selectedCountry.getCountryCode() : "";
    }

    private String getCountryName() {
        return selectedCountry != null ? selectedCountry.getName() : "";
    }

    @Nullable
    public String getCountryExPhone() {
        return selectedCountry != null ? selectedCountry.getExphone() : null;
    }

    public CountryDTO getSelectedCountry() {
        return selectedCountry;
    }

    private boolean isCardholderShown() {
        // Visibility is decided once in initViews, so a login during the fragment's life does not
        // change which name source is used.
        return cardholderGroup.getVisibility() == View.VISIBLE;
    }

    private boolean hasLoggedInUser() {
        // All three conditions must hold; a logged-in user without a username still sees the
        // cardholder field.
        return LoginUtils.isLoggedIn() && LoginUtils.getCurrentUser() != null && !TextUtils.isEmpty(LoginUtils.getCurrentUser().getUsername());
    }

    public interface AgreementListener {
        /**
         * Called from onClick each time the agreement box is toggled, with the new selected state.
         */
        void onAgreementChanged(boolean agreed);
    }

    public interface FormValidityListener {
        /**
         * Called after every edit through clearErrorWatcher and after a country pick, with the
         * result of isFormComplete.
         */
        void onFormValidityChanged(boolean valid);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_card_scan_v2;
    }


    @Override
    protected void initViews() {
        // Order matters here: every view is found before the watchers that touch it are created,
        // and updateCardNumberFormat reads cardPrefix. The validators are not created here; that
        // waits for setupInputWatchers.
        findAndBindClick(R.id.cl_scan_card, true);

        prefixView = (TextView) findView(R.id.tv_card_number_prefix);
        prefixGroup = (Group) findView(R.id.gp_card_number_prefix);

        cardNumberInput = (EditText) findView(R.id.et_verification_card_number);
        // Around the show or hide toggle, the watchers on this field are detached in
        // onBeforeToggle and reattached in onAfterToggle, so they are inactive while the toggle
        // runs.
        ViewUtils.setupEyeToggle(cardNumberInput, 195, new int[]{
                R.drawable.icon_eye_off_gray,
                R.drawable.icon_eye_on_gray
        }, null, new ViewUtils.EyeToggleListener() {
            @Override
            public void onBeforeToggle(TextView view) {
                ViewUtils.removeWatcher(view, clearErrorWatcher);
                ViewUtils.removeWatcher(view, cardNumberValidator);
            }

            @Override
            public void onAfterToggle(TextView view) {
                ViewUtils.addWatcher(view, clearErrorWatcher);
                ViewUtils.addWatcher(view, cardNumberValidator);
            }
        });
        cardNumberErrView = (TextView) findView(R.id.tv_card_number_err);
        expiryErrView = (TextView) findView(R.id.tv_expiry_date_err);
        cvvErrView = (TextView) findView(R.id.tv_cvv_err);
        cardholderErrView = (TextView) findView(R.id.tv_cardholder_err);
        wholeCardErrView = (TextView) findView(R.id.tv_whole_card_err);
        expiryInput = (EditText) findView(R.id.et_expiry_date);
        // Five characters fit "MM/YY" including the slash that the format watcher inserts.
        expiryInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(5) // expiry incl separator
        });
        // The expiry toggle detaches both the format and the validity watcher, so neither
        // reformats or re-validates during the toggle.
        ViewUtils.setupEyeToggle(expiryInput, 195, new int[]{
                R.drawable.icon_eye_off_gray,
                R.drawable.icon_eye_on_gray
        }, null, new ViewUtils.EyeToggleListener() {
            @Override
            public void onBeforeToggle(TextView view) {
                ViewUtils.removeWatcher(view, clearErrorWatcher);
                ViewUtils.removeWatcher(view, expiryFormatWatcher);
                ViewUtils.removeWatcher(view, expiryValidWatcher);
            }

            @Override
            public void onAfterToggle(TextView view) {
                ViewUtils.addWatcher(view, clearErrorWatcher);
                ViewUtils.addWatcher(view, expiryFormatWatcher);
                ViewUtils.addWatcher(view, expiryValidWatcher);
            }
        });

        cvvInput = (EditText) findView(R.id.et_verification_cvv);

        cardholderGroup = (Group) findView(R.id.gp_cardholder);
        cardholderInput = (EditText) findView(R.id.et_cardholder);
        cardholderWatcher = AppUtil.createTextWatcher(cardholderInput);
        // The 35-character filter matches the maximum given to cardholderValidator, so the
        // too-long case cannot be reached by typing.
        cardholderInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(35)
        });
        ViewUtils.setupEyeToggle(cardholderInput, 195, new int[]{
                R.drawable.icon_eye_off_gray,
                R.drawable.icon_eye_on_gray
        }, null, new ViewUtils.EyeToggleListener() {
            @Override
            public void onBeforeToggle(TextView view) {
                ViewUtils.removeWatcher(view, cardholderWatcher);
                ViewUtils.removeWatcher(view, clearErrorWatcher);
                ViewUtils.removeWatcher(view, cardholderValidator);
            }

            @Override
            public void onAfterToggle(TextView view) {
                ViewUtils.addWatcher(view, cardholderWatcher);
                ViewUtils.addWatcher(view, clearErrorWatcher);
                ViewUtils.addWatcher(view, cardholderValidator);
            }
        });
        // Hidden for a logged-in user with a username; getCardholderName and validateForm both
        // follow this visibility.
        cardholderGroup.setVisibility(hasLoggedInUser() ? View.GONE : View.VISIBLE);
        cardholderErrView.setVisibility(View.GONE);


        updateCardNumberFormat();

        // Installed only here; setupInputWatchers does not rebuild the format watcher, only the
        // validators.
        setupExpiryFormatWatcher();

        ImageView cvvEye = (ImageView) findView(R.id.iv_cvv_eye);
        // The CVV field uses a separate eye icon with a hand-written toggle instead of
        // setupEyeToggle.
        cvvEye.setOnClickListener((v) -> toggleCvvVisibility(cvvEye, v));

        // Both views are routed to onClick; termsLayout visibility decides whether agreement is
        // required, and agreeLayout's selected state holds the agreement itself.
        termsLayout = (ConstraintLayout) findAndBindClick(R.id.cl_tc, true);
        agreeLayout = (FrameLayout) findAndBindClick(R.id.fl_agree, true);


        TextView tv = (TextView) findView(R.id.tv_scan_card);
        SpanUtils.SpanConfig cfg = SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("scan_your_visa_card")).setStyle(Typeface.BOLD).setTextSize(15).setColorRes(R.color.color_031d40);
        // The bold 15-size scan heading is passed as the span config, and the template puts the
        // manual-entry prompt on a second line.
        tv.setText(SpanUtils.buildSpanned("%@\n" + LanguageManager.getString("or_enter_manually_below"),
                cfg));


        // Builds two terms blocks: three prompts indented by 15dp with showVersion true, then one
        // prompt 20dp below them without it.
        LinearLayout termsRoot = (LinearLayout) findAndBindClick(R.id.ll_tcs, true);
        List<CharSequence> list = new ArrayList<>();
        list.add(LanguageManager.getString("register_bottom_promt1"));
        list.add(LanguageManager.getString("register_bottom_promt2_1"));
        list.add(LanguageManager.getString("register_bottom_promt2_2"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ViewUtils.dpToPx(activity, 15);
        addTermsSection(termsRoot, list, params, true);
        List<CharSequence> list2 = new ArrayList<>();
        list2.add(LanguageManager.getString("register_bottom_promt3"));
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = ViewUtils.dpToPx(activity, 20);
        addTermsSection(termsRoot, list2, params2, false);

        // Attaching last makes the shared error-clearing watcher run after any watcher already on
        // each field.
        attachErrorClearing(cardholderInput);
        attachErrorClearing(cardNumberInput);
        attachErrorClearing(expiryInput);
        attachErrorClearing(cvvInput);

        bindSearchButton();
    }

    /**
     * Public hook called from onClick for the scan area; its body is empty in this class.
     */
    public void onCardScanClicked() {
    }


    private void toggleCvvVisibility(ImageView eyeIcon, View view) {
        if (clickGuard == null) clickGuard = new ClickGuard();
        // Returns early when the guard reports this click as blocked.
        if (clickGuard.isBlocked(ClickTrace.create("com/dragonpass/en/latam/fragment/creditCard/CreditCardScanFragmentV2", "lambda$initView$0", new Object[]{view}))) return;

        // Both watchers are detached so the transformation change and the cursor move below do not
        // trigger validation or error clearing. They are reattached at the end, which also puts
        // them back in their usual order.
        ViewUtils.removeWatcher(cvvInput, clearErrorWatcher);
        ViewUtils.removeWatcher(cvvInput, cvvValidator);
        TransformationMethod method = cvvInput.getTransformationMethod();
        // Compares by identity with the password singleton; any other method counts as visible, so
        // the next tap masks the field.
        boolean isHidden = PasswordTransformationMethod.getInstance() == method;
        TransformationMethod targetMethod = isHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();

        // The icon is selected when the CVV is about to become readable.
        eyeIcon.setSelected(isHidden);
        cvvInput.setTransformationMethod(targetMethod);
        CharSequence text = cvvInput.getText();
        if (!TextUtils.isEmpty(text) && cvvInput != null) { // Ensure the cursor stays at the end
            cvvInput.setSelection(text.length());
        }
        ViewUtils.addWatcher(cvvInput, clearErrorWatcher);
        ViewUtils.addWatcher(cvvInput, cvvValidator);
    }

    private void onSearchCountryClicked(TextView countrySelectorView, View view) {
        if (clickGuard == null) clickGuard = new ClickGuard();
        // Returns early when the guard reports this click as blocked.
        if (clickGuard.isBlocked(ClickTrace.create("com/dragonpass/en/latam/fragment/creditCard/CreditCardScanFragmentV2", "lambda$setupCountryView$1", new Object[]{view})))
            return;

        ArrayList<CountryDTO> list = SearchCountryActivity.getCountries(activity);
        // With no cached list, a progress dialog the user cannot dismiss is shown while
        // loadRegions fetches from the network. The picker opens only when that load succeeds, and
        // on failure the dialog is closed and loadRegions shows the error.
        if (CollectionUtils2.isEmpty(list)) {// load countries if none are cached
            final MyProgressDialog dialog = MyProgressDialog.create(getContext());
            dialog.setDismissible(false);
            dialog.show();
            loadRegions(false, new CountryPickerCallback(this, dialog, countrySelectorView));
        } else {
            openCountryPicker(countrySelectorView, list);
        }
    }

    private void openCountryPicker(TextView countrySelectorView, @NonNull List<CountryDTO> countryEntityList) {
        // The picked country comes back through the lambda to onCountryResult together with the
        // picker's request and result codes.
        SearchCountryActivity.startCountrySearch(activity, countryEntityList,
                (requestCode, resultCode, data) -> onCountryResult(countrySelectorView, requestCode, resultCode, data));
    }

    private void onCountryResult(TextView target, int requestCode, int resultCode, Intent data) {
        // A null result leaves the previous selection unchanged.
        CountryDTO resultObj = SearchCountryActivity.getCountryResult(requestCode, resultCode, data);
        if (resultObj != null) {
            selectedCountry = resultObj;
            target.setText(selectedCountry.getName());

            // Logged-out users get the chosen region stored as the default; logged-in users are
            // instead compared against their stored region in submitCard.
            saveRegionInfo(selectedCountry);
            // The first pick creates the validators; later picks replace them, and each setup
            // detaches its old instance before adding the new one.
            setupInputWatchers();

            if (validityListener != null)
                validityListener.onFormValidityChanged(isFormComplete());
        }
    }

    /**
     * Static holder for the picker state, used only for the load that the picker starts; it always
     * dismisses the progress dialog before doing anything else.
     */
    private static class CountryPickerCallback implements RegionManager.CountryListCallback {
        final CreditCardScanFragmentV2 fragment;
        final MyProgressDialog progressDialog;
        final TextView countryView;

        CountryPickerCallback(CreditCardScanFragmentV2 fragment, MyProgressDialog progressDialog, TextView countryView) {
            this.fragment = fragment;
            this.progressDialog = progressDialog;
            this.countryView = countryView;
        }

        @Override
        public void onFailure() {
            progressDialog.dismiss();
        }

        @Override
        public void onSuccess(@NonNull List<? extends RegionEntity> regionList, @NonNull List<CountryDTO> countryList) {
            progressDialog.dismiss();
            fragment.openCountryPicker(countryView, countryList);
        }
    }

    /**
     * Copies the country into a RegionEntity and saves it: region host to host, country host to
     * country host, channel to project id and region to region code.
     */
    private void saveRegionInfo(CountryDTO country) {
        //if not logged in, update default region info
        if (!LoginUtils.isLoggedIn()) {
            RegionEntity mRegion = new RegionEntity();
            mRegion.setHost(country.getRegionHost());
            mRegion.setCountryHost(country.getHost());
            mRegion.setProjectId(country.getChannel());
            mRegion.setRegionCode(country.getRegion());
            RegionStore.saveRegion(mRegion);
        }
    }

    /**
     * Wraps each terms list in its own vertical container so the two blocks get separate margins.
     */
    private void addTermsSection(LinearLayout termsRoot, List<CharSequence> terms, LinearLayout.LayoutParams params, boolean showVersion) {
        LinearLayout container1 = new LinearLayout(activity);
        container1.setOrientation(LinearLayout.VERTICAL);
        FormViewHelper.addTermsViews(activity, container1, terms, showVersion);
        termsRoot.addView(container1, params);
    }

    private void attachErrorClearing(EditText editText) {
        // Android allows the same listener to be added twice, so removing it first keeps a single
        // instance on the field and moves it behind any watcher added just before this call.
        ViewUtils.removeWatcher(editText, clearErrorWatcher);
        if (clearErrorWatcher == null)
            clearErrorWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    wholeCardErrView.setVisibility(View.GONE);
                    if (validityListener != null)
                        validityListener.onFormValidityChanged(isFormComplete());
                }
            };
        editText.addTextChangedListener(clearErrorWatcher);
    }

    @Override
    public boolean isImmersionEnabled() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (clickGuard == null) clickGuard = new ClickGuard();
        if (clickGuard.isBlocked(ClickTrace.create("com/dragonpass/en/latam/fragment/creditCard/CreditCardScanFragmentV2", "onClick", new Object[]{view})))
            return;

        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_setting) {
            LacUtils.openAppSettings(activity);
        } else if (id == R.id.cl_scan_card) {
            onCardScanClicked();
        } else if (id == R.id.fl_agree) {
            // The frame's selected state acts as the checkbox value that isAgreed reads.
            agreeLayout.setSelected(!agreeLayout.isSelected());
            if (agreementListener != null)
                agreementListener.onAgreementChanged(agreeLayout.isSelected());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sheet is closed only when it is showing and the camera permission is now granted.
        if (bottomSheet != null && bottomSheet.isShowing()
                && hasCameraPermission()) {
            bottomSheet.dismiss();
        }
    }

    private boolean hasCameraPermission() {
        return PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA);
    }

    @Override
    protected void initData() {
        super.initData();
        // Warms the country list from cache with no callback and no error dialog on failure.
        loadRegions(true, null);
    }

    public boolean isAgreed() {
        // A hidden agreement box counts as agreed.
        if (agreeLayout.getVisibility() != View.VISIBLE) return true;
        return agreeLayout.isSelected();
    }

    public void setAgreementListener(AgreementListener listener) {
        this.agreementListener = listener;
    }

    public void setValidityListener(FormValidityListener listener) {
        this.validityListener = listener;
    }

    private void bindSearchButton() {
        TextView countrySelectorView = (TextView) findView(R.id.tv_search);
        countrySelectorView.setOnClickListener((view) -> onSearchCountryClicked(countrySelectorView, view));
    }

    /**
     * Formats the typed digits so they continue the prefix's group of four. With prefix length L,
     * the first group holds 4 - L % 4 digits and the space sits right after it. For a 6-character
     * prefix that is 2 digits: typing "123" becomes "12 3", and deleting back to "12 " trims the
     * space. For a prefix of 4 or 8 characters the first group is 4 digits, so "12345" becomes
     * "1234 5".
     */
    private void setupSpacedCardNumber() {
        if (plainCardNumberWatcher != null) {
            cardNumberInput.removeTextChangedListener(plainCardNumberWatcher);
        }
        spacedCardNumberWatcher = new FormatTextWatcher(cardNumberInput) {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    int prefixMOD4 = cardPrefix.length() % 4;
                    int countEndBeforeSpace = 4 - prefixMOD4;
                    if (s.length() >= 5 - prefixMOD4) {
                        // At exactly one character past the first group, the separator is added on
                        // typing or dropped when the text ends in a space; the text is written
                        // back only if it changed.
                        if (s.length() == 5 - prefixMOD4) { // insert or remove separator
                            StringBuilder sb0 = new StringBuilder(s);
                            if (" ".contentEquals(s.subSequence(s.length() - 1, s.length()))) {
                                sb0.delete(s.length() - 1, s.length());
                            } else {
                                if (!isDeletion(s)) {
                                    sb0.insert(s.length() - 1, " ");
                                }
                            }
                            if (s.length() != sb0.length())
                                setTextSafely(sb0.toString());
                        } else if (" ".contentEquals(s.subSequence(s.length() - 1, s.length()))) {
                            setTextSafely(s.subSequence(0, s.length() - 1).toString());
                        } else {
                            String str;
                            String suffix = s.subSequence(0, 5 - prefixMOD4).toString();
                            // Pasted or unspaced text gets the space after the first group; the
                            // remainder is then regrouped by four.
                            if (!suffix.contains(" ")) {// no separator yet, add it
                                suffix = s.subSequence(0, countEndBeforeSpace) + " ";
                                str = s.subSequence(countEndBeforeSpace, s.length()).toString();
                            } else {
                                str = s.subSequence(5 - prefixMOD4, s.length()).toString();
                            }
                            str = suffix + StringUtils.insertSeparator(str, 4, " ");
                            setTextSafely(str);
                        }
                    }
                }
                // The snapshot is taken after any rewrite, so isDeletion on the next change
                // compares against the formatted text.
                super.afterTextChanged(s);
                // Type 0 is the card number, so its own error stays while the other fields are
                // rechecked.
                clearErrorsExcept(0);
            }
        };
        cardNumberInput.addTextChangedListener(spacedCardNumberWatcher);
        attachErrorClearing(cardNumberInput);
    }

    private void setupExpiryFormatWatcher() {
        if (expiryFormatWatcher != null) {
            expiryInput.removeTextChangedListener(expiryFormatWatcher);
        }
        expiryFormatWatcher = new FormatTextWatcher(expiryInput) {
            @Override
            public void afterTextChanged(Editable s) {
                // At two characters, typing appends the slash. Deleting back to a two-character
                // text that ends in a slash removes it, so "1/3" minus the 3 becomes "1". Other
                // lengths are regrouped with a slash after every two characters.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.length() == 2) {
                        if (!isDeletion(s)) {
                            setTextSafely(s.toString() + '/');
                        } else if (endsWithSeparator(s, "/")) { // remove the trailing slash
                            setTextSafely(s.subSequence(0, s.length() - 1).toString());
                        }
                    } else {
                        setTextSafely(StringUtils.insertSeparator(s.toString(), 2, "/"));
                    }
                }
                super.afterTextChanged(s);
            }
        };
        expiryInput.addTextChangedListener(expiryFormatWatcher);
        attachErrorClearing(expiryInput);
    }

    /**
     * Only a full five-character entry can pass; anything shorter or empty is marked invalid with
     * the required or check-expiry message.
     */
    private void setupExpiryValidWatcher() {
        ViewUtils.removeWatcher(expiryInput, expiryValidWatcher);
        expiryValidWatcher = new FormatTextWatcher(expiryInput) {
            // Captured once when the watcher is built, so "current" year and month mean the moment
            // setupExpiryValidWatcher last ran.
            private final Calendar calendar = Calendar.getInstance();

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (TextUtils.isEmpty(s1)) {
                    // For an empty field the required message is applied here; the length branch
                    // below sets the same message again.
                    if (!FormViewHelper.validateRequired(expiryInput, expiryErrView, expiryInput))
                        expiryErrView.setText(LanguageManager.getString("field_required_msg"));
                }
                try {
                    if (s1.length() == 5) {
                        if (s1.contains("/")) {
                            String[] parts = s1.split("/");
                            int month = Integer.parseInt(parts[0]);
                            // The two-digit year is read as 2000 + YY, so 00 to 99 maps to 2000 to
                            // 2099, and isYearInRange then rejects years before the current one.
                            int year = Integer.parseInt(parts[1]) + 2000;
                            boolean verifyOK = isValidMonthYear(month, year) && isYearInRange(year);
                            setExpiryResult(verifyOK);
                        } else { // no slash
                            int month = Integer.parseInt(s1);
                            // A five-character entry without a slash is parsed whole as a month
                            // and checked against the current year.
                            boolean verifyOK = isValidMonthYear(month, calendar.get(Calendar.YEAR));
                            setExpiryResult(verifyOK);
                        }
                    } else {
                        setExpiryState(false, TextUtils.isEmpty(s1) ? LanguageManager.getString("field_required_msg") : LanguageManager.getString("credit_card_verify_check_expiry_date"));
                    }
                } catch (Exception e) {
                    // A non-numeric part throws NumberFormatException, which is caught and
                    // printed; the expiry error view keeps its previous state.
                    e.printStackTrace();
                }
                super.afterTextChanged(s);
                // Type 1 is the expiry, so its own error is left alone.
                clearErrorsExcept(1);
            }

            /**
             * Whether the month is valid, and not already past when the year is the current one.
             */
            private boolean isValidMonthYear(int month, int year) {
                // Calendar.MONTH is zero-based, hence the + 1. In the current year a month must
                // not be earlier than the current month, and that lower bound also excludes 0.
                if (year == calendar.get(Calendar.YEAR)) {
                    return !(month > 12)
                            && month >= calendar.get(Calendar.MONTH) + 1;
                }
                return !(month < 1) && !(month > 12);
            }

            /**
             * Whether the year lies within the next 100 years.
             */
            private boolean isYearInRange(int year) {
                // Accepts from the current year up to, but not including, 100 years later.
                return year >= calendar.get(Calendar.YEAR)
                        && year < calendar.get(Calendar.YEAR) + 100;
            }

            private void setExpiryResult(boolean result) {
                setExpiryState(result, LanguageManager.getString("credit_card_verify_check_expiry_date"));
            }

            // The valid state and the error view are always updated together, so the visibility
            // test in validateForm mirrors the last date check.
            private void setExpiryState(boolean isValid, String errorText) {
                FormViewHelper.setValidState(expiryInput, isValid);
                if (isValid) expiryErrView.setVisibility(View.GONE);
                else {
                    expiryErrView.setText(errorText);
                    expiryErrView.setVisibility(View.VISIBLE);
                }
            }
        };
        expiryInput.addTextChangedListener(expiryValidWatcher);
        attachErrorClearing(expiryInput);
    }

    public void setTermsVisible(boolean visible) {
        // Hiding the terms also drops the agreement requirement in validateForm.
        termsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void fillRegisterInfo(RegisterUserInfoEntity info) {
        if (info == null) return;
        // Card number and expiry are written with their formatting and validity watchers held
        // back, so the stored values appear exactly as given. CVV and name are sanitized and pass
        // through their watchers.
        ViewUtils.setTextWithoutWatchers(cardNumberInput, info.getCardNumber(), plainCardNumberWatcher, spacedCardNumberWatcher);
        ViewUtils.setTextWithoutWatchers(expiryInput, info.getExpiryDate(), expiryFormatWatcher, expiryValidWatcher);
        cvvInput.setText(HtmlSanitizer.sanitizeHtml(info.getCvv()));
        cardholderInput.setText(HtmlSanitizer.sanitizeHtml(info.getCardholderName()));
        // The invalid-card prompt is shown, left-aligned, only when the host is a
        // FragmentActivity.
        if (getContext() instanceof FragmentActivity) {
            UIHelper.showErrorDialogWithGravity(((FragmentActivity) getContext()).getSupportFragmentManager(), LanguageManager.getString("visa_card_invalid_prompt"), Gravity.START);
        }
    }

    /**
     * Runs in stages: rebuild and re-run the validators, then the form check (code 276), then the
     * region check for logged-in users (code 275), and only then the Worldline call. Each stage
     * returns on failure.
     */
    public void submitCard(String productId, String action, CardLoadingDialog dialog, String countryCode, CardPaymentListener listener) {
        refreshValidation();
        if (!isValid()) {
            // With an empty pendingError, which means only the terms were not agreed, the method
            // returns without calling the listener.
            if (!TextUtils.isEmpty(pendingError)) {
                ErrorEntity fakeErrorEntity = new ErrorEntity();
                fakeErrorEntity.setErrCode("app_edit_inspect_error_code"); // Edit and inspect
                fakeErrorEntity.setErrMsg(pendingError);
                listener.onPaymentError(fakeErrorEntity, 276, null);
                pendingError = null;
            }
            return;
        }
        // A logged-in user's stored region must match the picked country's region. Objects.equals
        // treats two nulls as equal, and with no country getRegionCode gives "".
        if (LoginUtils.isLoggedIn() && !Objects.equals(RegionStore.getRegionCode2(), getRegionCode())) {
            if (listener != null) {
                ErrorEntity fakeErrorEntity = new ErrorEntity();
                fakeErrorEntity.setErrCode("bind.card.region.error");
                IngenicoResultEntity ingenicoEmptyResult = new IngenicoResultEntity();
                // The payload carries the picked region and country names so the listener can show
                // which region the card would bind to.
                ingenicoEmptyResult.setBindCardRegion(getRegionName());
                ingenicoEmptyResult.setBindCardCountry(getCountryName());
                fakeErrorEntity.setPayload(ingenicoEmptyResult);
                listener.onPaymentError(fakeErrorEntity,
                        275,
                        null);
            }
            return;
        }

        // Details ok, request worldline
        WorldlineSDK.initialize(activity, dialog,
                getCardNumber(),
                getExpiryDigits(),
                getCvv(),
                getCardholderName(),
                productId,
                new WorldlineCallback(this, action, dialog, listener));
    }

    /**
     * First link of the callback chain. The SDK's encrypted request goes on to the VCES country
     * check, and SDK errors are reported with code 274.
     */
    class WorldlineCallback implements WorldlineSDK.PaymentCallback {
        final CreditCardScanFragmentV2 fragment;
        final String tag;
        final CardLoadingDialog dialog;
        final CardPaymentListener listener;

        WorldlineCallback(CreditCardScanFragmentV2 fragment, String tag, CardLoadingDialog dialog, CardPaymentListener listener) {
            this.fragment = fragment;
            this.tag = tag;
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onSuccess(@NonNull final EncryptedPaymentRequest request, @NonNull PaymentProduct selectedPaymentProduct) {
            // Splits "MM/YY" into month and year; the year goes to the VCES request as its
            // two-digit value, without the 2000 offset the validator adds.
            String[] split = ViewUtils.getText(fragment.expiryInput).split("/");
            VisaVcesRequests.fetchVcesCountryUrl(fragment.activity, fragment.getCardNumber(), Integer.parseInt(split[0]), Integer.parseInt(split[1]), false, fragment.getCountryCode(), fragment.getChannel(), new EncryptedRequestCallback(this, request));
        }

        /**
         * Every failure in the chain goes through here, so the loading dialog is dismissed and a
         * default message is filled in before the listener hears about it.
         */
        private void reportError(ErrorEntity entity, String defErrMsg, int requestCode, @Nullable BaseResponseEntity<?> origin) {
            fragment.applyPaymentError(dialog, entity, defErrMsg, requestCode, origin, listener);

        }

        @Override
        public void onError(@NonNull WorldlineSDK.CardException e, @NonNull ErrorEntity entity, @Nullable BaseResponseEntity<?> origin) {
            reportError(entity, e.getMessage(), 274, origin);
        }

        /**
         * Second link: a VCES failure is reported with code 275, and success passes the returned
         * card token and the action tag to card registration.
         */
        class EncryptedRequestCallback implements VisaVcesRequests.VcesCallback {
            final WorldlineCallback callback;
            final EncryptedPaymentRequest request;

            EncryptedRequestCallback(WorldlineCallback callback, EncryptedPaymentRequest request) {
                this.callback = callback;
                this.request = request;
            }

            @Override
            public void onError(@NonNull ErrorEntity entity, @Nullable BaseResponseEntity<?> origin) {
                callback.reportError(entity, LanguageManager.getString("vces_check_error_msg"), 275, origin);
            }

            @Override
            public void onSuccess(String cardToken) {
                VisaVcesRequests.registerIngenicoCard(callback.fragment.activity, request.getEncryptedFields(),
                        cardToken, callback.tag, new PaymentResultCallback(this, cardToken));
            }

            /**
             * Third link: registration errors are reported with code 274, and the registration
             * result decides whether a 3DS step is needed.
             */
            class PaymentResultCallback implements VisaVcesRequests.IngenicoCallback {
                final EncryptedRequestCallback requestCallback;
                final String token;

                PaymentResultCallback(EncryptedRequestCallback requestCallback, String token) {
                    this.requestCallback = requestCallback;
                    this.token = token;
                }

                @Override
                public void onError(@NonNull ErrorEntity entity, @Nullable BaseResponseEntity<?> origin) {
                    requestCallback.callback.reportError(entity, LanguageManager.getString("check_details_entered_correctly"), 274, origin);
                }

                @Override
                public void onSuccess(IngenicoResultEntity entity) {
                    requestCallback.callback.fragment.handleThreeDsRequest(requestCallback.callback.dialog, requestCallback.request, token, entity, requestCallback.callback.listener);
                }

            }
        }
    }

    private void applyPaymentError(CardLoadingDialog dialog, ErrorEntity errorEntity, String defaultMessage, int code, @Nullable BaseResponseEntity<?> origin, CardPaymentListener l) {
        // The default message is used only when the server or SDK supplied none.
        if (TextUtils.isEmpty(errorEntity.getErrMsg())) errorEntity.setErrMsg(defaultMessage);
        // The loading dialog is dismissed before the listener runs, so the listener's own UI is
        // not covered by it.
        DialogUtils.dismissFragment(dialog);
        if (l != null) l.onPaymentError(errorEntity, code, origin);
    }

    /**
     * Handles the 3DS notify response. On success the card info token comes from the response
     * data, or null when no data is returned.
     */
    class CardTokenCallback extends LacHttpCallback2<BaseResponseEntity<CardInfoTokenEntity>> {
        final CreditCardScanFragmentV2 fragment;
        final CardPaymentListener listener;
        final EncryptedPaymentRequest request;
        final String token;
        final CardLoadingDialog dialog;

        CardTokenCallback(CreditCardScanFragmentV2 fragment, Context context, boolean syncToAll, CardPaymentListener listener,
                          EncryptedPaymentRequest request, String token, CardLoadingDialog dialog) {
            super(context, syncToAll);
            this.fragment = fragment;
            this.listener = listener;
            this.request = request;
            this.token = token;
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(BaseResponseEntity<CardInfoTokenEntity> response) {
            if (listener != null) {
                CardInfoTokenEntity data = response.getData();
                listener.onPaymentReady(request, token, data != null ? data.getCardInfoToken() : null);
            }
        }

        @Override
        protected boolean shouldHandleError(ErrorEntity errorEntity, @Nullable BaseResponseEntity<CardInfoTokenEntity> fatalResponse) {
            // Reports the failure with code 274 first, then leaves the return value to the base
            // class.
            fragment.applyPaymentError(dialog, errorEntity, LanguageManager.getString("check_details_entered_correctly"), 274, fatalResponse, listener);
            return super.shouldHandleError(errorEntity, fatalResponse);
        }
    }

    private void handleThreeDsRequest(CardLoadingDialog dialog, EncryptedPaymentRequest request, String token, IngenicoResultEntity m, CardPaymentListener listener) {
        // Without 3DS, the listener gets the card info token straight from the registration
        // result; with it, the result waits for the web page to return.
        if (m.getNeedThreeDS()) {
            WebViewActivityKt.launchForFragment(this,
                    m.getThreeDSUrl(),
                    (int requestCode, int resultCode, Intent data) -> {
                        onThreeDsResult(listener, request, token, dialog, requestCode, resultCode, data);
                    });

        } else {
            if (listener != null)
                listener.onPaymentReady(request, token, m.getCardInfoToken());
        }
    }

    private void onThreeDsResult(CardPaymentListener l, EncryptedPaymentRequest request, String token, CardLoadingDialog dialog, int requestCode, int resultCode, Intent data) {
        // An empty payment id after the web page returns only dismisses the loading dialog; the
        // listener is not called in that case.
        String paymentId = WebViewActivityKt.getPaymentId(requestCode, resultCode, data);
        if (!TextUtils.isEmpty(paymentId)) {
            RequestParams params = new RequestParams(ApiEndpoints.vcesIngenico3DSNotify);
            params.putParam("paymentId", paymentId);
            // The notify request carries the payment id plus the device parameters that
            // WorldlineSDK adds.
            WorldlineSDK.addDeviceParams(activity, params, false);

            HttpRequests.post(params, new CardTokenCallback(this, activity, false, l, request, token, dialog));

        } else {
            DialogUtils.dismissFragment(dialog);
        }
    }

    public boolean isFormComplete() {
        // Only checks that the fields are non-empty and a country is picked, not their format; the
        // full rules are in validateForm. The name counts only while the cardholder field is
        // shown.
        boolean basicDetailsComplete = (!isCardholderShown() || !TextUtils.isEmpty(ViewUtils.getText(cardholderInput)))
                && !TextUtils.isEmpty(ViewUtils.getText(cardNumberInput));
        return basicDetailsComplete
                && !TextUtils.isEmpty(ViewUtils.getText(expiryInput))
                && !TextUtils.isEmpty(ViewUtils.getText(cvvInput))
                && selectedCountry != null;
    }

    /**
     * Base for the formatting watchers. It keeps a snapshot of the text after each change so
     * isDeletion can compare lengths, and setTextSafely writes text while leaving this watcher
     * out, so a rewrite does not re-enter it.
     */
    public static class FormatTextWatcher implements TextWatcher {
        protected Editable lastText;
        private EditText editText;

        public FormatTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        protected void setTextSafely(String text) {
            ViewUtils.setTextSilently(editText, text, this);
        }

        @Override
        public void afterTextChanged(Editable editable1) {
            // Copied into a new builder so later edits to the live Editable do not change the
            // snapshot.
            lastText = new SpannableStringBuilder(editText.getText());
        }

        protected boolean isDeletion(Editable s) {
            // True only when the text got shorter; the first change, with no snapshot yet, and
            // same-length replacements both count as typing.
            return lastText != null && lastText.length() - s.length() > 0;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        protected boolean endsWithSeparator(Editable s, @NonNull String separator) {
            // The caller must pass non-empty text, because the last character is read directly.
            return separator.contentEquals(
                    s.subSequence(s.length() - 1, s.length()));
        }
    }

    private void setupInputWatchers() { // expiry format watcher has already been set up in initViews
        // Rebuilt in the order card number, expiry, CVV, cardholder; each setup detaches its
        // previous validator and re-attaches the shared error-clearing watcher behind the new one.
        setupCardNumberInput();

        setupExpiryValidWatcher();

        setupCvvWatcher();

        setupCardholderWatcher();
    }

    private void setupCardholderWatcher() {
        ViewUtils.removeWatcher(cardholderInput, cardholderValidator);
        // Accepts 2 to 35 characters. Every override returns early while the field is hidden, so a
        // logged-out-only field raises no errors for logged-in users. onTooShort shows its message
        // only for non-empty text; empty text goes to onEmpty.
        cardholderValidator = new TextLengthWatcher(cardholderInput, cardholderErrView, cardholderInput, 35, 2, new TextLengthWatcher.DefaultValidationListener() {
            @Override
            public void onTooShort(TextView too, TextView targetErr, View fallback) {
                if (!isCardholderShown()) return;
                if (!TextUtils.isEmpty(too.getText())) {
                    FormViewHelper.setValidState(fallback, false);
                    targetErr.setVisibility(View.VISIBLE);
                    targetErr.setText(LanguageManager.getString("char_more_than_one"));
                }
            }

            @Override
            public void onTooLong(TextView too, TextView targetErr, View fallback) {
                if (!isCardholderShown()) return;
                super.onTooLong(too, targetErr, fallback);
            }

            @Override
            public void onEmpty(TextView too, TextView targetErr, View fallback) {
                if (!isCardholderShown()) return;
                super.onEmpty(too, targetErr, fallback);
            }
        }) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Type 3 is the cardholder, so its own error is left alone.
                clearErrorsExcept(3);
            }
        };
        cardholderInput.addTextChangedListener(cardholderValidator);
        attachErrorClearing(cardholderInput);
    }

    private void setupCvvWatcher() {
        ViewUtils.removeWatcher(cvvInput, cvvValidator);
        // Accepts 3 or 4 characters; a shorter entry shows the check-CVV message from
        // cvvErrorHandler.
        cvvValidator = new TextLengthWatcher(cvvInput, cvvErrView, cvvInput, 4, 3, cvvErrorHandler) {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Type 2 is the CVV, so its own error is left alone.
                clearErrorsExcept(2);
            }
        };
        cvvInput.addTextChangedListener(cvvValidator);
        attachErrorClearing(cvvInput);
    }

    private void setupCardNumberInput() {

        if (TextUtils.isEmpty(cardPrefix)) {
            // These lengths match the length filters set in updateCardNumberFormat, so the
            // validator passes only when the field is full.
            setupCardNumberWatcher(19);
        } else {
            int i = 18 - cardPrefix.length();
            setupCardNumberWatcher(i);
        }
    }

    private void setupCardNumberWatcher(int digitsCount) {
        if (cardNumberValidator != null) {
            cardNumberInput.removeTextChangedListener(cardNumberValidator);
        }
        // Minimum and maximum are the same, so only the exact length passes; anything shorter gets
        // the incomplete-number message from cardNumberErrorHandler.
        cardNumberValidator = new TextLengthWatcher(cardNumberInput, cardNumberErrView, cardNumberInput, digitsCount, digitsCount,
                cardNumberErrorHandler) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Type 0 is the card number, so its own error is left alone.
                clearErrorsExcept(0);
            }
        };
        cardNumberInput.addTextChangedListener(cardNumberValidator);
        attachErrorClearing(cardNumberInput);
    }

    /**
     * After a whole-card error, the first edit re-runs the required check on every other field;
     * types are 0 card number, 1 expiry, 2 CVV and 3 cardholder. The edited field is skipped
     * because its own validator has just run, and the flag is cleared so this happens only once.
     */
    private void clearErrorsExcept(int viewType) {
        if (errorsShown) {
            if (0 != viewType) FormViewHelper.validateRequired(cardNumberInput, cardNumberErrView, cardNumberInput);
            if (1 != viewType) FormViewHelper.validateRequired(expiryInput, expiryErrView, expiryInput);
            if (2 != viewType) FormViewHelper.validateRequired(cvvInput, cvvErrView, cvvInput);
            if (3 != viewType && isCardholderShown()) FormViewHelper.validateRequired(cardholderInput, cardholderErrView, cardholderInput);
            errorsShown = false;
            wholeCardErrView.setVisibility(View.GONE);
        }
    }

    public void showWholeCardError(String message) {
        // An empty or null message falls back to the generic check-details text.
        if (TextUtils.isEmpty(message)) message = LanguageManager.getString("check_details_entered_correctly");
        wholeCardErrView.setText(message);
        wholeCardErrView.setVisibility(View.VISIBLE);
        // Every visible input is marked invalid, and errorsShown lets the next edit undo these
        // marks through clearErrorsExcept.
        FormViewHelper.setValidState(cardNumberInput, false);
        FormViewHelper.setValidState(expiryInput, false);
        FormViewHelper.setValidState(cvvInput, false);
        if (isCardholderShown()) FormViewHelper.setValidState(cardholderInput, false);
        errorsShown = true;
    }

    /**
     * Only the too-short case is customised; the other length outcomes keep the default listener
     * behaviour.
     */
    private final TextLengthWatcher.DefaultValidationListener cardNumberErrorHandler = new TextLengthWatcher.DefaultValidationListener() {
        @Override
        public void onTooShort(TextView too, TextView targetErr, View fallback) {
            FormViewHelper.setValidState(fallback, false);
            targetErr.setVisibility(View.VISIBLE);
            targetErr.setText(LanguageManager.getString("credit_card_verify_incomplete_number"));
        }
    };
    /**
     * As with the card number, only the too-short case is overridden, with the CVV-specific
     * message.
     */
    private final TextLengthWatcher.DefaultValidationListener cvvErrorHandler = new TextLengthWatcher.DefaultValidationListener() {
        @Override
        public void onTooShort(TextView too, TextView targetErr, View fallback) {
            FormViewHelper.setValidState(fallback, false);
            targetErr.setVisibility(View.VISIBLE);
            targetErr.setText(LanguageManager.getString("credit_card_verify_check_cvv"));

        }
    };


}
