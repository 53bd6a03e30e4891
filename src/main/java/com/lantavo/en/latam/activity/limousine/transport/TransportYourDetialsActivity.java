/*
 * Collects the passenger details for a limousine booking (flight number, name, email, dialing
 * code, mobile number and a note to the driver), fills the form from a locally cached booking
 * record, checks it and posts it to the server. initData loads the country list and then restores
 * the saved details. The next button runs validateInputs, then submitDetails, which either shows
 * the server's notes in messageDialog or opens the confirmation screen with the same uuid. The
 * text watchers and the validation share showFieldError, which switches a field's background
 * between a red stroke and a gray one. Pressing back writes the current field values into the
 * cached record, and a booking-success event closes the screen.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.paperutil.LimousineCache;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.config.AppConfig;
import com.lantavo.en.latam.config.LocaleUtils;
import com.lantavo.en.latam.entity.LimousineDataInfo;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.net.entity.CountryListEntity;
import com.lantavo.en.latam.net.entity.FlightInfoEntity;
import com.lantavo.en.latam.ui.MessageDialog;
import com.lantavo.en.latam.utils.FileUtils;
import com.lantavo.en.latam.utils.MyUtils;
import com.lantavo.en.latam.utils.ValidationUtils;
import com.lantavo.en.latam.utils.UserUtils;
import com.lantavo.intlapp.dpviews.MyButton;
import com.lantavo.intlapp.dpviews.MyEditText;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.picker.options.DpOptionsPickerBuilder;
import com.lantavo.intlapp.dpviews.utils.EditTextUtils;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import event.EventMessage;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import app.http.HttpTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:   (详细信息页面)
 */

public class TransportYourDetialsActivity extends BaseLatamActivity implements View.OnClickListener {

    /**
     * Single dialog used for validation errors, server notes and request errors; it is created in
     * initView, so every use depends on initView having run first.
     */
    private MessageDialog messageDialog;
    private MyTextView flightNumLabel;//航班号码
    private MyTextView fullNameLabel; //联系人
    private MyTextView emailLabel;
    private MyTextView countryCodeLabel; //国家区号
    private MyTextView mobileNumberLabel; //手机号码
    private MyTextView noteTitleLabel;
    private MyEditText flightNumEdit;
    private MyEditText fullNameEdit;
    private MyEditText emailEdit;
    private MyEditText countryCodeEdit;
    private MyEditText mobileNumberEdit;
    private MyEditText noteEdit;
    private RelativeLayout countryCodeLayout;
    private ImageView countryCodeArrowImage;
    private MyButton nextButton;
    /**
     * Rebuilt on every showCountryPicker call; the layout callback reads this field to finish
     * setting up the picker's layout.
     */
    private OptionsPickerView<CountryListEntity.CountryItem> countryPicker;
    private List<FlightInfoEntity.FlightResultBean.FlightInfo> flightList = new ArrayList<>();
    /**
     * Replaced by parseCountryList whenever parsing yields an entity, so a parse that returns null
     * leaves the previous list in place.
     */
    private List<CountryListEntity.CountryItem> countryList = new ArrayList<>();
    /**
     * These three fields are written together when the user picks a row in the country picker.
     */
    private String selectedCountryId;
    private String selectedCountryName;
    private String selectedCountryCode;
    /**
     * Raw country-list JSON kept in memory; once it is non-empty, loadCountryList skips both the
     * file read and the network request.
     */
    private String countryListCache;
    /**
     * Set from the "uuid" extra, or to an empty string when the extras lack that key; stays null
     * when the intent carries no extras at all.
     */
    private String bookingUuid;
    /**
     * -1 means nothing has been picked yet, so the picker opens at its default row; otherwise it
     * reopens on the last chosen row.
     */
    private int selectedCountryIndex = -1;
    /**
     * Handle to the latest country-list request, kept so it can be cancelled before another one is
     * sent.
     */
    private HttpTask countryListRequest;
    /**
     * Loaded by loadSavedDetails during initData; savePassengerDetail writes into it, so it relies
     * on that load having happened.
     */
    private LimousineDataInfo limousineData;

    /**
     * Passes the same booking uuid on under the "uuid" key, so the confirmation screen works on
     * the same booking.
     */
    private void goToConfirmBooking() {
        Bundle i = new Bundle();
        i.putString("uuid", bookingUuid);
        ActivityNavigator.start(this, TransportConfirmBookingActivity.class, i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cabify_limo_your_details;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        Bundle b = null;
        // A failure while reading the extras is only logged, which leaves bookingUuid at whatever
        // value it held before.
        try {
            b = getIntent().getExtras();
            if (b != null) {
                if (b.containsKey("uuid")) {
                    bookingUuid = b.getString("uuid");
                } else {
                    bookingUuid = "";
                }
            }
        } catch (Exception e) {
            LogUtils.log(this, e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before leaving, so that reopening the screen restores the typed values through
        // loadSavedDetails.
        savePassengerDetail();
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        // false only parses the list into memory without opening the picker; the saved details are
        // then written into the fields.
        loadCountryList(false);
        loadSavedDetails();
    }

    @Override
    protected void initView() {
        RelativeLayout rlParent = findViewById(R.id.rl_parent);
        messageDialog = new MessageDialog(this, rlParent);
        flightNumLabel = findViewById(R.id.tv_your_details_flight_num);
        fullNameLabel = findViewById(R.id.tv_your_details_full_name);
        emailLabel = findViewById(R.id.tv_your_details_email);
        countryCodeLabel = findViewById(R.id.tv_your_details_country_code);
        mobileNumberLabel = findViewById(R.id.tv_you_details_mobile_number);
        noteTitleLabel = findViewById(R.id.tv_your_details_note_to_driver_title);
        flightNumEdit = findViewById(R.id.et_your_details_flight_num);
        fullNameEdit = findViewById(R.id.et_your_details_full_name);
        emailEdit = findViewById(R.id.et_your_details_email);
        countryCodeEdit = findViewById(R.id.et_your_details_country_code);
        mobileNumberEdit = findViewById(R.id.et_you_details_mobile_number);
        noteEdit = findViewById(R.id.et_your_details_note_to_driver_context);
        // The country code is marked on this surrounding layout rather than on its edit text, both
        // here and in validation.
        countryCodeLayout = findViewById(R.id.ll_your_details_country_code);
        countryCodeArrowImage = findViewById(R.id.img_your_details_country_code);
        countryCodeArrowImage.setOnClickListener(this);
        nextButton = findViewById(R.id.btn_your_details_next);
        nextButton.setOnClickListener(this);
        setToolbarTitle("AirportTransfer_Details_title");
        MyTextView flightsHint = findViewById(R.id.tv_flights_hint);
        // Views and translation keys are paired by position, so both arrays must stay in the same
        // order.
        LanguageUtils.setTexts(new TextView[]{flightNumLabel, flightsHint,
                        fullNameLabel, emailLabel, countryCodeLabel, mobileNumberLabel, noteTitleLabel, nextButton},
                new String[]{"AirportTransfer_Details_flight_title", "AirportTransfer_Details_flight_hint",
                        "AirportTransfer_Details_name_title", "AirportTransfer_Details_email_title",
                        "AirportTransfer_Details_countryCode_title", "AirportTransfer_Details_mobileNumber_title",
                        "AirportTransfer_Details_notes_title", "AirportTransfer_Details_bottom_title"});

        LanguageUtils.setHints(new TextView[]{flightNumEdit, fullNameEdit, emailEdit,}, new String[]{"AirportTransfer_Details_flight_tips", "AirportTransfer_Details_name_tips", "AirportTransfer_Details_email_tips"});
        // Each watcher turns its target red and shows the dialog as soon as the field becomes
        // empty, and restores gray once it has text; the flight and note fields have no watcher.
        fullNameEdit.addTextChangedListener(new FieldErrorWatcher(fullNameEdit, LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_nameEmpty")));
        emailEdit.addTextChangedListener(new FieldErrorWatcher(emailEdit, LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_emailEmpty")));
        countryCodeEdit.addTextChangedListener(new FieldErrorWatcher(countryCodeLayout, LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_countryCodeEmpty")));
        mobileNumberEdit.addTextChangedListener(new FieldErrorWatcher(mobileNumberEdit, LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_mobileNumberEmpty")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The arrow loads the country list (from memory, or from the server with the file as
        // fallback) and asks for the picker to be shown afterwards.
        if (id == R.id.img_your_details_country_code) {
            loadCountryList(true);
        } else if (id == R.id.btn_your_details_next) {
            String flightNo = EditTextUtils.getText(flightNumEdit);
            String fullName = EditTextUtils.getText(fullNameEdit);
            String email = EditTextUtils.getText(emailEdit);
            String countryCode = EditTextUtils.getText(countryCodeEdit);
            String mobileNumber = EditTextUtils.getText(mobileNumberEdit);
            String note = EditTextUtils.getText(noteEdit);
            // Only four fields are checked; the flight number and the note may be empty. The
            // network check comes after validation, so input errors are shown even when offline.
            if (validateInputs(fullName, email, countryCode, mobileNumber)) {
                if (!NetWorkUtils.isNetworkAvailable(this)) {
                    showNetErrorDialog();
                } else {
                    submitDetails(flightNo, fullName, email, countryCode, mobileNumber, note);
                }
            }
        }
    }

    /**
     * Checks the fields in a fixed order (name, email empty, email format, country code, mobile)
     * and stops at the first failure; every field that passes before it is reset to gray. For
     * example, name "Ana" and email "ana@" resets the name field, flags the email with the
     * invalid-email message, and leaves the country code and mobile fields untouched.
     */
    private boolean validateInputs(String fullName, String email, String countryCode, String mobileNumber) {
        View focusedEditText = null;
        String dialogMsg = null;
        if (TextUtils.isEmpty(fullName)) {
            focusedEditText = fullNameEdit;
            dialogMsg = LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_nameEmpty");
        } else {
            showFieldError(fullNameEdit, null, false);
            if (TextUtils.isEmpty(email)) {
                focusedEditText = emailEdit;
                dialogMsg = LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_emailEmpty");
            } else if (!ValidationUtils.isEmail(email)) {
                focusedEditText = emailEdit;
                dialogMsg = LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_inValidEmail");
            } else {
                showFieldError(emailEdit, null, false);
                if (TextUtils.isEmpty(countryCode)) {
                    focusedEditText = countryCodeLayout;
                    dialogMsg = LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_countryCodeEmpty");
                } else {
                    showFieldError(countryCodeLayout, null, false);
                    if (TextUtils.isEmpty(mobileNumber)) {
                        focusedEditText = mobileNumberEdit;
                        dialogMsg = LanguageUtils.getString("AirportTransfer_Details_ErrorMsg_mobileNumberEmpty");
                    } else {
                        showFieldError(mobileNumberEdit, null, false);
                        return true;
                    }
                }
            }
        }

        // 显示错误信息
        showFieldError(focusedEditText, dialogMsg, true);
        // Reached only when one of the checks failed; showFieldError has already marked that field
        // red and shown its message.
        return false;
    }

    /**
     * Sends all six values with the booking uuid, including an empty flight number or note.
     */
    private void submitDetails(String flightNumber, String fullName, String email, String countryCode, String mobileNumber, String note) {
        HttpRequest r = new HttpRequest("https://api.example/visa/latam/limo/save/details");
        r.addParam("uuid", bookingUuid);
        r.addParam("flightNo", flightNumber);
        r.addParam("fullName", fullName);
        // Locale.ROOT makes the lower-casing independent of the device locale, so for example the
        // Turkish dotted/dotless i rules do not change the address.
        r.addParam("email", email.toLowerCase(Locale.ROOT));
        r.addParam("exCode", countryCode);
        r.addParam("mobile", mobileNumber);
        r.addParam("notes", note);
        HttpClient.send(r, new ResponseCallback<String>(this, true) {
            @Override
            public void onSuccess(String content, String message) {
                super.onSuccess(content, message);
                // The server can return field notes even on success. Any non-empty emailNote,
                // phoneNote or callback message keeps the user on this screen, and navigation
                // happens only when all three are empty. For example, emailNote "X" with the other
                // two empty builds msg "X\n", turns the email field red and shows one dialog
                // without navigating.
                JSONObject object = JSON.parseObject(content);
                String emailNote = object.getString("emailNote");
                String phoneNote = object.getString("phoneNote");
                String msg = "";
                if (!TextUtils.isEmpty(emailNote)) {
                    // The four-argument form with showDialog false only marks the field, so that
                    // all notes end up in a single combined dialog.
                    showFieldError(emailEdit, emailNote, true, false);
                    msg += (emailNote + "\n");
                }

                if (!TextUtils.isEmpty(phoneNote)) {
                    showFieldError(mobileNumberEdit, phoneNote, true, false);
                    msg += (phoneNote + "\n");
                }
                if(!TextUtils.isEmpty(message)){
                    msg += (message + "\n");
                }
                if (!TextUtils.isEmpty(msg)) {
                    messageDialog.showMessage(!TextUtils.isEmpty(msg) ? msg : "");
                } else {
                    goToConfirmBooking();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A null or empty error message still opens the dialog, with empty text.
                messageDialog.showMessage(TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
            }
        });
    }

    /**
     * Replaces the whole PassengerDetail with trimmed values from the six fields and persists it
     * through LimousineCache.
     */
    private void savePassengerDetail() {
        LimousineDataInfo.PassengerDetail passengerDetail = new LimousineDataInfo.PassengerDetail();
        passengerDetail.setMobileNum(mobileNumberEdit.getText().toString().trim());
        passengerDetail.setNote(noteEdit.getText().toString().trim());
        passengerDetail.setFullName(fullNameEdit.getText().toString().trim());
        passengerDetail.setCountryCode(countryCodeEdit.getText().toString().trim());
        passengerDetail.setFlightNo(flightNumEdit.getText().toString().trim());
        passengerDetail.setEmail(emailEdit.getText().toString().trim());
        limousineData.setPassengerDetail(passengerDetail);
        LimousineCache.saveLimousineDataInfo(limousineData);
    }

    private void loadSavedDetails() {
        limousineData = LimousineCache.getLimousineDataInfo();
        LimousineDataInfo.PassengerDetail passengerDetail = limousineData.getPassengerDetail();
        // On the first visit there is no saved detail, so the email and a "first last" name are
        // taken from the user profile and stored at once. For example, "Ana" and "Ruiz" give "Ana
        // Ruiz".
        if (null == passengerDetail) {
            passengerDetail = new LimousineDataInfo.PassengerDetail();
            UserInfo userInfo = UserUtils.getUserInfo();
            passengerDetail.setEmail(userInfo.getEmail());
            passengerDetail.setFullName(userInfo.getFirstName() + " " + userInfo.getLastName());
            limousineData.setPassengerDetail(passengerDetail);
            LimousineCache.saveLimousineDataInfo(limousineData);
        }
        String flightNum = passengerDetail.getFlightNo();
        String mobileNumber = passengerDetail.getMobileNum();
        String countryCode = passengerDetail.getCountryCode();
        String email = passengerDetail.getEmail();
        String note = passengerDetail.getNote();
        String fullName = passengerDetail.getFullName();
        MyUtils.setTexts(new TextView[]{flightNumEdit, mobileNumberEdit, countryCodeEdit, emailEdit, noteEdit,
                        fullNameEdit},
                new String[]{flightNum, mobileNumber, countryCode, email, note, fullName});
        // The country code field is enabled only when a saved code exists; selecting a country in
        // the picker enables it as well.
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeEdit.setEnabled(true);
        }
    }

    /**
     * Holds the view to mark, which can differ from the edited field (as with the country code
     * layout), and the message to show when the field is empty.
     */
    private class FieldErrorWatcher implements TextWatcher {
        View errorView;
        String errorMessage;

        private FieldErrorWatcher(View errorView, String errorMessage) {
            this.errorView = errorView;
            this.errorMessage = errorMessage;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            // Empty text marks the view red and shows the dialog with the message; any text
            // restores gray and shows no dialog.
            showFieldError(errorView, TextUtils.isEmpty(input) ? errorMessage : null, TextUtils.isEmpty(input));
        }

    }

    /**
     * Shorthand that always allows the dialog.
     */
    private void showFieldError(View errorView, String errorMessage, boolean isError) {
        showFieldError(errorView, errorMessage, isError, true);
    }

    /**
     * When isError is true, sets the red-stroke background and optionally shows the message; when
     * it is false, restores the gray background and ignores errorMessage.
     */
    private void showFieldError(View errorView, String errorMessage, boolean isError, boolean showDialog) {
        if (isError) {
            errorView.setBackgroundResource(R.drawable.coner_et_cabify_red_stroke);
            if (showDialog) {
                messageDialog.showMessage(TextUtils.isEmpty(errorMessage) ? "" : errorMessage);
            }
        } else {
            errorView.setBackgroundResource(R.drawable.bg_solid_gray_f5f5f5_radius_4_stroke_d);
        }
    }

    /**
     * Without an in-memory copy, cancels the earlier request, reads this language's cache file and
     * requests a fresh list. A non-empty string delivered to onError is kept in memory, written to
     * the file if it changed, and parsed; an empty one or a failure falls back to the file copy.
     * onFinish opens the picker when isShow is set. With an in-memory copy, it reparses that copy
     * and shows the picker directly.
     */
    public void loadCountryList(boolean isShow) {
        if (TextUtils.isEmpty(countryListCache)) {
            // One file per language, so a language switch does not reuse names in another
            // language; for example, language "es" gives CACHE_PATH + "country_list_es.tmp".
            String filePath = AppConfig.CACHE_PATH + "country_list_" + LocaleUtils.getLanguage() + ".tmp";
            if (null != countryListRequest) {
                countryListRequest.cancel();
            }
            // Read before the request is sent so that the callbacks can fall back to this copy.
            String cache = FileUtils.readFile(filePath);

            HttpRequest r = new HttpRequest("https://api.example/visa/latam/area/getCountryList");
            countryListRequest = HttpClient.send(r, new ResponseCallback<String>(this, false) {
                @Override
                public void onError(String o) {
                    if (!TextUtils.isEmpty(o)) {
                        countryListCache = o;
                        // Writes only when the content differs, which avoids rewriting an
                        // identical file.
                        if (!o.equals(cache)) {
                            FileUtils.writeFile(filePath, o);
                        }
                        parseCountryList(o);
                    } else {
                        parseCountryList(cache);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (isShow) {
                        showCountryPicker();
                    }
                }

                @Override
                public void onFailure(Throwable error, boolean isException) {
                    super.onFailure(error, isException);
                    parseCountryList(cache);
                }
            });
        } else {
            parseCountryList(countryListCache);
            if (isShow) {
                showCountryPicker();
            }
        }
    }

    /**
     * Parsed with fastjson into CountryListEntity; only the list is kept.
     */
    private void parseCountryList(String data) {
        CountryListEntity entity = JSON.parseObject(data, CountryListEntity.class);
        if (null != entity) {
            countryList = entity.getList();
        }
    }

    private void showCountryPicker() {
        // Does nothing when no countries were loaded, so tapping the arrow with neither a server
        // response nor a file copy opens no picker.
        if (null != countryList && countryList.size() > 0) {
            countryPicker = DpOptionsPickerBuilder.build(this, new OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    //返回的分别是三个级别的选中位置
                    selectedCountryIndex = option1;
                    // Only the first level is used, because the list is flat; the index is kept so
                    // that the next opening preselects the same row.
                    CountryListEntity.CountryItem item = countryList.get(option1);
                    if (item != null) {
                        // Fills the code field with the chosen dialing code, which also fires its
                        // watcher and clears any red mark.
                        countryCodeEdit.setText(item.getTelabbr());
                        countryCodeEdit.setEnabled(true);
                        selectedCountryId = "" + item.getId();
                        selectedCountryName = "" + item.getName();
                        selectedCountryCode = "" + item.getTelabbr();
                    }
                }
            }, new DpOptionsPickerBuilder.OnLayoutListener() {
                @Override
                public void onLayout(View v, int layoutResID) {
                    // Hands the picker's custom layout to the builder helper for setup.
                    DpOptionsPickerBuilder.initLayout(countryPicker, layoutResID);
                }
            }, countryList);
            if (selectedCountryIndex != -1) {
                countryPicker.setSelectOptions(selectedCountryIndex);
            }
            // A new picker is built and shown each time, so changes to countryList are reflected
            // on the next opening.
            countryPicker.show();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msgWrap) {
        // Received on the main thread through EventBus; a booking-success message closes this
        // screen, a null message is ignored, and other messages do nothing here.
        if (null != msgWrap) {
            switch (msgWrap.getMessage()) {
                case "MSG_CABIFY_LIMOUSINE_BOOKING_SUCCESS":
                    finish();
                    break;
            }
        }
    }
}
