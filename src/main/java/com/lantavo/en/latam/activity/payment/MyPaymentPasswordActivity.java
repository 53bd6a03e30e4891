/*
 * Collects a payment password and sends it down one of three payment paths, picked from the launch
 * extras. When the "from" extra names neither the prebooking review screen nor comes with an
 * airport service order request, the password goes to a PaymentSubmitter, built either for a
 * limousine booking (uuid plus equity) or for an order number. With an airport service request,
 * AsPaymentActivity.submitPaymentRequest sends it. Otherwise the lounge prebooking path fetches a
 * public key, RSA-encrypts the password and posts a confirmation request. Results go back to the
 * caller through setResult under "extra_result", which getResultExtra reads for REQUEST_CODE 509.
 * Wrong-password answers show inline under the field through setErrorState.
 */
package com.lantavo.en.latam.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiEndpoints;
import app.http.RequestParams;
import app.http.DownloadRequests;
import app.locale.LanguageManager;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.airportservice.AsPaymentActivity;
import com.lantavo.en.latam.activity.common.BookingResultActivity;
import com.lantavo.en.latam.activity.limousine.gete.GetePaymentActivity;
import com.lantavo.en.latam.activity.lounge.prebooking.PrebookingOrderReviewActivity;
import com.lantavo.en.latam.activity.user.ResetPasswordActivity;
import com.lantavo.en.latam.net.LacHttpCallback;
import com.lantavo.en.latam.net.entity.AirportServiceOrderReq;
import com.lantavo.en.latam.net.entity.AsPayResultEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingInfoEntity;
import com.lantavo.en.latam.net.entity.LoungePrebookingResultEntity;
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity;
import com.lantavo.en.latam.net.entity.PrebookingPaymentParamEntity;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.RsaEncryptor;
import com.lantavo.intlapp.utils.ToastUtils;
import com.example.dpnetword.callback.HttpCallBack;
import com.example.dpnetword.entity.BaseResponseEntity;

import helper.ViewUtils;
import event.EventBus;
import guard.ClickGuard;
import json.JsonUtils;
import event.EventMessage;
import bus.MessageBus;
import trace.ClickTrace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付时输密码界面
 */

public class MyPaymentPasswordActivity extends BaseLatamActivity {
    EditText passwordEdit;
    TextView passwordTitleView;
    TextView forgotPasswordView;
    Button nextButton;

    /**
     * Set in init when the "from" extra equals GetePaymentActivity's simple name; it makes init
     * read uuid and bundle_equity instead of orderNo.
     */
    private boolean isGetePayment;
    private String fromPage;
    private String orderNo;
    private String uuid;
    private String bundleEquity;
    /**
     * An empty string when the launch bundle has no "cardIndex" key; handed to the payment builder
     * in submitPayment.
     */
    String cardIndex;

    /**
     * Created only in initPresenter and only for local payments; submitPayment adds card data and
     * builds a submitter from it on each tap of next.
     */
    private PaymentSubmitter.Builder paymentPresenter;
    TextView passwordErrorView;
    private CheckBox eyeCheckBox;

    /**
     * Read from the extras only when launched from the prebooking review screen; used by
     * submitLoungePrebooking to build the confirmation request.
     */
    private PrebookingPayDetailsEntity payDetails;
    private LoungePrebookingInfoEntity prebookingInfo;
    /**
     * Its presence switches submitPayment to the airport service path, and its service type picks
     * the page name and analytics event names.
     */
    private AirportServiceOrderReq serviceOrderReq;
    /**
     * Created lazily on the first click and kept, so one guard judges every later click on this
     * screen.
     */
    private ClickGuard clickGuard;

    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.create(this);
    }

    @Override
    protected String getPageName() {
        // Maps service type "97", "98" and "99" to their own page names; any other type, an empty
        // type or a missing request falls back to the base page name.
        if (serviceOrderReq != null && !TextUtils.isEmpty(serviceOrderReq.getServiceType())) {
            switch (serviceOrderReq.getServiceType()) {
                case "97":
                    return "argentina_fast_pass_password";
                case "98":
                    return "argentina_dining_password";
                case "99":
                    return "argentina_lounge_password";
                default:
                    break;
            }
        }
        return super.getPageName();
    }

    @Override
    protected void init() {
        super.init();
        try {
            // A null bundle leaves every mode field at its default, so isLocalPayment is true and
            // the order-number submitter is built with a null order number.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.fromPage = bundle.getString("from");
                // Example: from = "GetePaymentActivity" gives isGetePayment = true, so uuid and
                // bundle_equity are read and orderNo stays null.
                this.isGetePayment = GetePaymentActivity.class.getSimpleName()
                        .equals(fromPage);

                // An absent key gives "" rather than the null that getString would return.
                this.cardIndex = bundle.containsKey("cardIndex")
                        ? bundle.getString("cardIndex") : "";

                if (isGetePayment) {
                    this.uuid = bundle.getString("uuid");
                    this.bundleEquity = bundle.getString("bundle_equity");
                } else {
                    this.orderNo = bundle.containsKey("orderNo")
                            ? bundle.getString("orderNo") : "";
                    // Prebooking data is only expected when the caller is the prebooking review
                    // screen.
                    if (isPrebookingReview()) {
                        this.payDetails = (PrebookingPayDetailsEntity) bundle.getSerializable("extra_pay_details");
                        this.prebookingInfo = bundle.getParcelable("extra_prebooking_info");
                    }
                    // Read for every non-limousine launch; when the key is absent the request
                    // stays null and the lounge or local path is used.
                    this.serviceOrderReq = bundle.getParcelable("as_order_req");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading extras closes the screen instead of leaving it in a
            // half-set mode.
            finish();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypayment_password;
    }

    /**
     * Posts the close event before finishing, so listeners hear about it even though no payment
     * result is set.
     */
    private void closePayPassword() {
        EventBus.getDefault().post(new EventMessage("MSG_CLOSE_PAY_PASSWORD_NO_COST"));
        finish();
    }

    /**
     * Static helpers below may get another activity; only this screen is finished, other callers
     * are left open.
     */
    private static void finishIfPasswordActivity(FragmentActivity activity) {
        if (activity instanceof MyPaymentPasswordActivity) {
            activity.finish();
        }
    }

    /**
     * The caller reads this string back through getResultExtra, which needs RESULT_OK and the
     * "extra_result" key set here.
     */
    public void finishWithResult(String resultString) {
        Intent intent = new Intent();
        intent.putExtra("extra_result", resultString);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The close event is posted after the base back handling, so a system back press behaves
        // like the back button apart from analytics.
        super.onBackPressed();
        closePayPassword();
    }

    private void openResetPassword() {
        Bundle bundle = new Bundle();
        // Marks this screen as the caller so the reset screen can tell where it was opened from.
        bundle.putString("from", MyPaymentPasswordActivity.class.getSimpleName());
        IntentHelper.openActivityWithBundle(this, ResetPasswordActivity.class, bundle);
    }

    private void handleResponse(String response, String msg) {
        // With no success action, any answer without a pwd_note ends in an error dialog.
        handleResponseOrRun(response, msg, null);
    }

    /**
     * Parses the response JSON: a non-empty pwd_note is shown inline under the field; otherwise
     * successRunnable runs on the UI thread, or, when it is null, a dialog shows msg or the
     * server-unavailable text. Example: {"pwd_note":"Wrong"} shows "Wrong" inline; "{}" with a
     * runnable runs it. Text that is not JSON is only logged.
     */
    private void handleResponseOrRun(String response, String msg, Runnable successRunnable) {
        try {
            JSONObject object = new JSONObject(response);
            String pwd_note = "";
            if (object.has("pwd_note")) {
                pwd_note = object.getString("pwd_note");
            }
            if (!TextUtils.isEmpty(pwd_note)) {
                setErrorState(passwordEdit, passwordErrorView, pwd_note, true);
            } else {
                if (successRunnable == null) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = LanguageManager.getString("server_unavailable_msg");
                    }
                    UIHelper.showErrorDialog(getSupportFragmentManager(), msg);
                } else {
                    runOnUiThread(successRunnable);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty password shows the empty-password error and returns false; any other text clears
     * the error and returns true.
     */
    private boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            setErrorState(passwordEdit, passwordErrorView,
                    LanguageManager.getString("SignUp_SetPassword_error_passwordEmpty"), true);
        } else {
            setErrorState(passwordEdit, passwordErrorView, "", false);
            return true;
        }
        return false;
    }

    /**
     * The limousine mode counts as local, since it is neither a prebooking review nor an airport
     * service order.
     */
    private boolean isLocalPayment() {
        return !isPrebookingReview() && serviceOrderReq == null;
    }

    private boolean isPrebookingReview() {
        return PrebookingOrderReviewActivity.class.getSimpleName().equals(fromPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // isPrebookingReview reads fromPage, which is not saved here, so the prebooking data
            // is restored only when fromPage is already set from the intent.
            if (isPrebookingReview()) {
                this.payDetails = (PrebookingPayDetailsEntity) savedInstanceState.getSerializable("extra_pay_details");
                this.prebookingInfo = savedInstanceState.getParcelable("extra_prebooking_info");
            }
            // This key must match the one written in onSaveInstanceState; it differs from the
            // launch extra key "as_order_req".
            this.serviceOrderReq = savedInstanceState.getParcelable("mFpOrderPayReq");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isPrebookingReview()) {
            outState.putSerializable("extra_pay_details", payDetails);
            outState.putParcelable("extra_prebooking_info", prebookingInfo);
        }
        // Saved on every save, so a null request is restored as null.
        outState.putParcelable("mFpOrderPayReq", serviceOrderReq);
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected void initPresenter() {
        // For local payments, a string result finishes the screen with it, a failure shows the
        // network error dialog, and a server reply goes through handleResponse for a pwd_note or
        // an error dialog.
        if (isLocalPayment()) {
            PaymentSubmitter.PaymentCallback submitCallback = new PaymentSubmitter.PaymentCallback() {
                @Override
                public void onResult(String string) {
                    finishWithResult(string);
                }

                @Override
                public void onFailure(Throwable throwable, boolean isNetworkFailure) {
                    showNetErrorDialog();
                }

                @Override
                public void onSuccess(String json, String message, String code, String unavailableMsg) {
                    handleResponse(json, message);
                }
            };

            if (isGetePayment) {
                // An empty bundle_equity picks the cash-only booking endpoint; any other value
                // picks the equity-plus-cash endpoint.
                String createBooking = TextUtils.isEmpty(bundleEquity) ?
                        ApiEndpoints.limoIngenicoBookingCashOnly : ApiEndpoints.limoIngenicoBookingEquityCash;
                paymentPresenter = new PaymentSubmitter.Builder(this, uuid, bundleEquity,
                        createBooking, submitCallback);
            } else {
                // Every other local payment is keyed only by the order number.
                paymentPresenter = new PaymentSubmitter.Builder(this, orderNo, submitCallback);
            }
        }
    }

    @Override
    protected void initViews() {
        setTitleByKey("Payment_Password_Title");
        passwordTitleView = findViewById(R.id.payment_mima_tv);
        passwordEdit = findViewById(R.id.payment_mima_et);
        forgotPasswordView = (TextView) findClickableView(R.id.tv_payment_forgot_mima, true);
        passwordErrorView = findViewById(R.id.payment_mima_error_tv);

        // This activity is the click listener; clicks are dispatched by id in onClick.
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // Any edit hides the error message and puts back the normal border.
        passwordEdit.addTextChangedListener(new ErrorClearingWatcher(passwordEdit, passwordErrorView,
                LanguageManager.getString("SignUp_SetPassword_error_passwordEmpty")));
        eyeCheckBox = findViewById(R.id.cb_eye);
        eyeCheckBox.setOnCheckedChangeListener(this::togglePasswordVisibility);
    }

    /**
     * The new state comes from the field's current transformation: masked text becomes plain text,
     * anything else becomes masked. The cursor is then moved to the end of the text.
     */
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        boolean isPasswordVisible = PasswordTransformationMethod.getInstance()
                .equals(passwordEdit.getTransformationMethod());
        TransformationMethod transformationMethod = isPasswordVisible ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();

        passwordEdit.setTransformationMethod(transformationMethod);
        passwordEdit.setSelection(passwordEdit.getText().length());
    }


    /**
     * Clears the error state after each edit; the two other callbacks do nothing.
     */
    private class ErrorClearingWatcher implements TextWatcher {
        View editView;
        TextView errorView;
        String emptyErrorMessage;

        private ErrorClearingWatcher(View editView, TextView errorView, String emptyErrorMessage) {
            this.editView = editView;
            this.errorView = errorView;
            this.emptyErrorMessage = emptyErrorMessage;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setErrorState(editView, errorView, "", false);
        }
    }

    /**
     * Shared by startForResult and getResultExtra so the result can be matched to this screen.
     */
    private static final int REQUEST_CODE = 509;

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/payment/MyPaymentPasswordActivity", "onClick",
                new Object[]{v});
        // Skip clicks rejected by the click guard
        if (clickGuard.shouldIgnore(trace)) {
            return;
        }
        switch (v.getId()) {
            // The back event is tracked before the screen closes, while serviceOrderReq is still
            // readable.
            case R.id.btn_back:
                trackBackEvent();
                closePayPassword();
                break;
            case R.id.btn_next:
                // Nothing is sent for an empty password; validatePassword shows the inline error
                // instead.
                if (validatePassword(ViewUtils.getText(passwordEdit))) {
                    submitPayment();
                }
                break;
            case R.id.tv_payment_forgot_mima:
                openResetPassword();
                break;
            // Tapping the container hides the keyboard from the password field.
            case R.id.cl_mima:
                KeyboardUtils.hide(passwordEdit);
                break;
        }
    }

    /**
     * Tracks a back event only for service types "97", "98" and "99"; a missing request, an empty
     * type or any other type tracks nothing.
     */
    private void trackBackEvent() {
        if (serviceOrderReq == null || TextUtils.isEmpty(serviceOrderReq.getServiceType())) {
            return;
        }
        String eventName = null;
        switch (serviceOrderReq.getServiceType()) {
            case "99":
                eventName = "argentina_lounge_password_back";
                break;
            case "97":
                eventName = "argentina_fast_pass_password_back";
                break;
            case "98":
                eventName = "argentina_dining_password_back";
                break;
        }

        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsTracker.track(eventName);
        }
    }

    /**
     * Same mapping as trackBackEvent with confirm events; submitPayment calls it just before the
     * airport service request is sent.
     */
    private void trackConfirmEvent() {
        if (serviceOrderReq == null || TextUtils.isEmpty(serviceOrderReq.getServiceType())) {
            return;
        }
        String eventName = null;
        switch (serviceOrderReq.getServiceType()) {
            case "99":
                eventName = "argentina_lounge_password_confirm";
                break;
            case "97":
                eventName = "argentina_fast_pass_password_confirm";
                break;
            case "98":
                eventName = "argentina_dining_password_confirm";
                break;
        }

        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsTracker.track(eventName);
        }
    }

    /**
     * Returns null unless the request code is 509, the result is OK and data is present.
     */
    @Nullable
    public static String getResultExtra(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            return data.getStringExtra("extra_result");
        }
        return null;
    }

    private void submitLoungePrebooking() {
        // The password is encrypted with a freshly fetched public key; if the key fetch fails,
        // only an alert with the error message is shown and nothing is submitted.
        LoginUtils.fetchPublicKey(HttpCallBack.CallBackBuilder.create(this), new LoginUtils.PublicKeyCallback() {
            @Override
            public void onSuccess(String key) {
                String pwdEncrypt = RsaEncryptor.encryptRsa(ViewUtils.getText(passwordEdit), key);
                submitPrebookingPayment(MyPaymentPasswordActivity.this, prebookingInfo, payDetails, pwdEncrypt,
                        new LacHttpCallback<BaseResponseEntity<LoungePrebookingResultEntity>>(HttpCallBack.CallBackBuilder.create(MyPaymentPasswordActivity.this)
                                .setDialogType(4098)) {

                            @Override
                            public void showToast(String toast, boolean needToastError) {
                                if (needToastError && !TextUtils.isEmpty(toast)) {
                                    ToastUtils.show(toast);
                                }
                            }

                            @Override
                            public void onDataReceived(BaseResponseEntity<LoungePrebookingResultEntity> result, String msg) {
                                // Nothing more is done when the response needs a login. Otherwise
                                // an error code of "visa.invalid.pw" becomes a pwd_note so the
                                // password error shows inline; any other code leaves the JSON
                                // empty and the result page opens.
                                super.onDataReceived(result, msg);
                                String errorCode = result.getErrorCode();
                                if (result.isNeedLogin()) {
                                    return;
                                }

                                try {
                                    JSONObject responseJson = new JSONObject();
                                    if ("visa.invalid.pw".equals(errorCode)) {
                                        responseJson.put("pwd_note", LanguageManager.getString("Activate_Password_passWordCorrect_null"));
                                    }
                                    // Example: code "visa.invalid.pw" gives {"pwd_note":"..."} and
                                    // an inline error; any other code gives "{}" and
                                    // showResultPage runs on the UI thread.
                                    handleResponseOrRun(responseJson.toString(), msg, () -> showResultPage(result));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If building the JSON fails, the result page is still shown.
                                    showResultPage(result);
                                }

                            }

                            private void showResultPage(BaseResponseEntity<LoungePrebookingResultEntity> result) {
                                // The lounge image from the prebooking data is used as the
                                // background of the result page.
                                showBookingResult(MyPaymentPasswordActivity.this, prebookingInfo.getLoungeInfo().getImage(), result);
                            }

                            @Override
                            public void onSuccess(BaseResponseEntity<LoungePrebookingResultEntity> entity) {
                                // On success the payload is turned into JSON and handed back to
                                // the caller as the activity result.
                                LoungePrebookingResultEntity result = entity.getPayload();
                                finishWithResult(JSON.toJSONString(result));
                            }

                            @Override
                            public void handleFailure(Throwable throwable, boolean networkError) {
                                // A null result makes showBookingResult open the result page with
                                // a null note.
                                showBookingResult(MyPaymentPasswordActivity.this, prebookingInfo.getLoungeInfo().getImage(), null);
                            }
                        });
            }

            @Override
            public void onError(ErrorEntity error, BaseResponseEntity<?> response) {
                UIHelper.showAlert(MyPaymentPasswordActivity.this, error.getErrMsg());
            }
        });

    }

    /**
     * Static so other screens can send the same lounge confirmation. It posts a JSON body to the
     * lounge confirmation endpoint with encoded params, a 60-second connect timeout and no
     * retries. Any exception while building the request shows a network-aware error dialog on the
     * given activity instead of calling the callback.
     */
    public static void submitPrebookingPayment(FragmentActivity activity, LoungePrebookingInfoEntity prebookingInfo, PrebookingPayDetailsEntity payDetails, String pwdEncrypt,
                                               LacHttpCallback<BaseResponseEntity<LoungePrebookingResultEntity>> callback) {
        try {
            LoungePrebookingInfoEntity.Passenger passenger = prebookingInfo.getPassenger();
            LoungePrebookingInfoEntity.Lounge loungeInfo = prebookingInfo.getLoungeInfo();
            RequestParams params = new RequestParams(ApiEndpoints.loungeConfirmationV2);
            params.setEncodeParams(true);
            // 60 * 1000L is 60000 milliseconds.
            params.setConnectTimeout(60 * 1000L);
            params.setConnectTimeout(60 * 1000L);
            params.setRetryCount(0);
            params.setParamsQueryInJsonBody(false);

            PrebookingPaymentParamEntity paymentEntity = new PrebookingPaymentParamEntity();
            paymentEntity.setAirport(loungeInfo.getAirport());
            paymentEntity.setCallPrefix(passenger.getAreaCode());
            paymentEntity.setEmail(passenger.getEmail());
            GeteFlightInfoEntity flightInfo = passenger.getFlightInfo();
            // Flight number and times are only set when flight info exists; departure and arrival
            // need the nested flight too, otherwise they stay unset.
            if (flightInfo != null) {
                paymentEntity.setFlightNumber(flightInfo.getFlightNumber());
                FlightListEntity.DataBean flight = flightInfo.getFlight();
                if (flight != null) {
                    paymentEntity.setDepartureTime(flight.getFlightDeptimePlanDate());
                    paymentEntity.setArrivalTime(flight.getFlightArrtimePlanDate());
                }
            }
            paymentEntity.setMobile(passenger.getPhoneNumber());
            paymentEntity.setNumOfPassengers(passenger.getNumOfPassengers());
            paymentEntity.setPayDetail(payDetails);
            paymentEntity.setBookingToken(prebookingInfo.getBookingToken());
            paymentEntity.setLoungeCode(loungeInfo.getCode());
            paymentEntity.setVisitDateTimeText(passenger.getVisitDateTimeText());
            // An empty encrypted password leaves the pw field unset in the body.
            if (!TextUtils.isEmpty(pwdEncrypt)) {
                paymentEntity.setPw(pwdEncrypt);
            }

            String json = JSON.toJSONString(paymentEntity);
            params.setJsonBody(json);

            DownloadRequests.postJson(params, callback);
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showNetworkAwareErrorDialog(activity.getSupportFragmentManager());
        }
    }

    /**
     * An expired booking token posts a message and finishes the given activity without a result
     * page. Otherwise a note is derived, a zero-check error may be handled by AsPaymentActivity,
     * and in all other cases the booking result page opens.
     */
    public static void showBookingResult(FragmentActivity activity, String bgUrl, BaseResponseEntity<?> result) {
        if (result != null && "error.lounge.prebook.confirm.token.expired".equals(result.getErrorCode())) {
            //预约订单已过期
            MessageBus.post("msg_booking_token_expired");
            activity.finish();
            return;
        }

        String note = null;
        if (result != null) {
            // Example: a result with an empty note gets the "booking_unsuccessful_payment" text; a
            // null result leaves the note null.
            note = TextUtils.isEmpty(result.getNote()) ? LanguageManager.getString("booking_unsuccessful_payment") : result.getNote();
        }

        // When AsPaymentActivity handles the error code, this screen is closed and no result page
        // opens.
        if (result != null && AsPaymentActivity.handleZeroCheckError(activity, result.getErrorCode(), note)) {
            finishIfPasswordActivity(activity);
            return;
        }

        // Each navigation on the result page finishes this screen afterwards, so the user does not
        // come back to the password field.
        BookingResultActivity.launchWithNoteCallback(activity, bgUrl, note,
                new BookingResultActivity.BookingResultCallback(activity) {
                    @Override
                    protected void goHome() {
                        super.goHome();
                        finishIfPasswordActivity(activity);
                    }

                    @Override
                    protected void openOrderHistory() {
                        super.openOrderHistory();
                        finishIfPasswordActivity(activity);
                    }

                    @Override
                    protected void cancelBooking() {
                        super.cancelBooking();
                        finishIfPasswordActivity(activity);
                    }
                });
    }

    /**
     * Red border with the message when visible; gray border with the message hidden otherwise,
     * where msg is not used.
     */
    private void setErrorState(View parent, TextView valid_tips, String msg, boolean visible) {
        if (visible) {
            parent.setBackgroundResource(R.drawable.corner_et_reset_pwd_red);
            valid_tips.setVisibility(View.VISIBLE);
            valid_tips.setText(msg);
        } else {
            parent.setBackgroundResource(R.drawable.coner_et_register_gray_stroke);
            valid_tips.setVisibility(View.GONE);
        }
    }

    public static void startForResult(FragmentActivity activity, Bundle bundle, PermissionHelper.ActivityResultCallback callback) {
        // Uses REQUEST_CODE so that getResultExtra recognises the answer.
        IntentHelper.startActivityForResultWithBundle(activity, MyPaymentPasswordActivity.class, bundle, REQUEST_CODE, callback);
    }

    /**
     * Local payments go through the submitter, airport service orders through AsPaymentActivity,
     * and every other case through the lounge prebooking flow.
     */
    private void submitPayment() {
        if (isLocalPayment()) {
            // The saved builder gets the card index and the "l4" launch extra, builds a submitter
            // and pays with the entered password text.
            paymentPresenter
                    .setCardIndex(cardIndex)
                    .setLast4(getIntent().getStringExtra("l4"))
                    .build()
                    .payWithPassword(ViewUtils.getText(passwordEdit));
            return;
        }

        if (serviceOrderReq != null) {
            // The entered text is stored in the request before the confirm event is tracked and
            // the request is sent.
            serviceOrderReq.setPwdEncrypt(ViewUtils.getText(passwordEdit));

            trackConfirmEvent();
            AsPaymentActivity.submitPaymentRequest(this, serviceOrderReq,
                    new AsPaymentActivity.PaymentCallback(
                            HttpCallBack.CallBackBuilder.create(this).setDialogType(4098),
                            serviceOrderReq.getServiceType()) {
                        @Override
                        protected boolean shouldHandleError(ErrorEntity error, BaseResponseEntity<AsPayResultEntity> response) {
                            // A "visa.invalid.pw" code shows the wrong-password text under the
                            // field and returns false; other errors are left to the base callback.
                            if (response != null && "visa.invalid.pw".equals(response.getErrorCode())) {
                                String message = LanguageManager.getString("Activate_Password_passWordCorrect_null");
                                setErrorState(passwordEdit, passwordErrorView, message, true);
                                return false;
                            }
                            return super.shouldHandleError(error, response);
                        }

                        @Override
                        public void onSuccess(BaseResponseEntity<AsPayResultEntity> response) {
                            // Only when AsPaymentActivity judges the status successful is the
                            // payload sent back as JSON and the screen finished.
                            boolean success = AsPaymentActivity.handleResultStatus(MyPaymentPasswordActivity.this, response.getPayload(), serviceOrderReq.getServiceType(), response.getNote());
                            if (success) {
                                finishWithResult(JsonUtils.toJson(response.getPayload()));
                            }
                        }
                    });
        } else {
            // Reached when launched from the prebooking review screen without an airport service
            // request.
            submitLoungePrebooking();
        }
    }
}
