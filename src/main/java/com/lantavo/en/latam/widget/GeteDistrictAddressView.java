/*
 * An address form with street, apartment, district and postal code entries, where the district is
 * picked in a separate activity rather than typed. Street and postal code get the activity's text
 * watchers for their error labels; the district is filled by the picker's result callback, which
 * then moves the keyboard to the first empty field. validate runs required checks on street,
 * district and postal code, then a 50-character limit, and builds the comma-joined address that
 * getAddress returns. Clicks pass through a ClickGuard before the district picker opens.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.limousine.gete.GeteDistrictActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteManuallyAddressActivity;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.PermissionHelper;

import helper.ViewUtils;

import app.locale.LanguageManager;

import trace.ClickTrace;

import guard.ClickGuard;

public class GeteDistrictAddressView extends ConstraintLayout implements View.OnClickListener {

    private EditText streetInput;
    private EditText apartmentInput;
    private EditText postalCodeInput;
    /**
     * A TextView rather than an input, so its text only comes from the picker result.
     */
    private TextView districtInput;

    private TextView streetError, districtError, postalCodeError;

    private ClickGuard clickGuard;

    /**
     * Stays empty until a validate call passes the required checks; later failed calls keep the
     * last built value.
     */
    String address = "";

    public GeteDistrictAddressView(Context context) {
        this(context, null);
    }

    public GeteDistrictAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteDistrictAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        LayoutInflater.from(context).inflate(R.layout.view_gete_manually_district_address, this, true);

        streetInput = findViewById(R.id.et_street);
        apartmentInput = findViewById(R.id.et_apartment);
        postalCodeInput = findViewById(R.id.et_postal_code);
        districtInput = findViewById(R.id.tv_district);
        // The view is its own click listener; onClick dispatches on the clicked view's id.
        districtInput.setOnClickListener(this);
        districtInput.setHint(LanguageManager.getString("transport_select_one"));

        streetError = findViewById(R.id.tv_street_error);
        districtError = findViewById(R.id.tv_district_error);
        postalCodeError = findViewById(R.id.tv_postal_code_error);

        // Only street and postal code get watchers; the apartment has none and is never required.
        streetInput.addTextChangedListener(new GeteManuallyAddressActivity.AddressTextWatcher(streetInput, streetError));
        postalCodeInput.addTextChangedListener(new GeteManuallyAddressActivity.AddressTextWatcher(postalCodeInput, postalCodeError));
    }


    /**
     * Does nothing unless the context is a FragmentActivity; the airport code comes from the
     * extras of the hosting activity's launch intent.
     */
    private void openDistrictPicker() {
        if (getContext() instanceof FragmentActivity) {
            String airportCode = ((AppCompatActivity) getContext()).getIntent().getStringExtra(
                    "airportCode");
            GeteDistrictActivity.start(
                    (FragmentActivity) getContext(),
                    airportCode,
                    new PermissionHelper.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            DistrictListEntity.DistrictEntity districtEntity =
                                    GeteDistrictActivity.getDistrictResult(requestCode, resultCode, data);
                            // A null result leaves the district text and its error label
                            // unchanged.
                            if (districtEntity != null) {
                                districtInput.setText(districtEntity.getName());
                                GeteManuallyAddressActivity.validateRequired(ViewUtils.getText(districtInput), districtInput, districtError);
                                // Whatever the required check decided, the district error label
                                // ends up hidden.
                                districtError.setVisibility(View.GONE);
                                focusFirstEmpty();
                            }
                        }
                    });

        }
    }

    /**
     * Checks street, apartment, then postal code, and opens the keyboard on the first empty one;
     * the district is skipped, and nothing happens when all three have text.
     */
    private void focusFirstEmpty() {
        if (TextUtils.isEmpty(ViewUtils.getText(streetInput))) {
            KeyboardUtils.showSoftInput(streetInput);
        } else if (TextUtils.isEmpty(ViewUtils.getText(apartmentInput))) {
            KeyboardUtils.showSoftInput(apartmentInput);
        } else if (TextUtils.isEmpty(ViewUtils.getText(postalCodeInput))) {
            KeyboardUtils.showSoftInput(postalCodeInput);
        }
    }

    public boolean validate() {
        String street = ViewUtils.getText(streetInput);
        // Each required check is a separate statement, so all three run and every missing field
        // shows its own error on one call.
        boolean streetValid = GeteManuallyAddressActivity.validateRequired(street, streetInput, streetError);

        String apartment = ViewUtils.getText(apartmentInput);

        String district = ViewUtils.getText(districtInput);
        boolean dictInvalid = GeteManuallyAddressActivity.validateRequired(district, districtInput, districtError);

        String postalCode = ViewUtils.getText(postalCodeInput);
        boolean postalCodeInvalid = GeteManuallyAddressActivity.validateRequired(postalCode, postalCodeInput, postalCodeError);

        boolean result = streetValid && dictInvalid && postalCodeInvalid;

        // The 50-character limit is checked only once all required fields pass, and its result
        // replaces the required-check result.
        if (result) {
            boolean isStreetLenLimit = GeteManuallyAddressActivity.checkLengthLimit(streetInput, 50);
            GeteManuallyAddressActivity.showLimitError(isStreetLenLimit, streetError);

            boolean isDistrictLenLimit = GeteManuallyAddressActivity.checkLengthLimit(districtInput, 50);
            GeteManuallyAddressActivity.showLimitError(isDistrictLenLimit, districtError);

            boolean isPostalCodeLenLimit = GeteManuallyAddressActivity.checkLengthLimit(postalCodeInput, 50);
            GeteManuallyAddressActivity.showLimitError(isPostalCodeLenLimit, postalCodeError);

            result = !isStreetLenLimit && !isDistrictLenLimit && !isPostalCodeLenLimit;

            // Built even when a length limit fails; for example "12 Main St", "Apt 4", "Centro",
            // "01000" give "12 Main St, Apt 4, Centro, 01000", and an empty apartment gives "12
            // Main St, Centro, 01000".
            StringBuilder builder = new StringBuilder();

            builder.append(street).append(", ");

            if (!TextUtils.isEmpty(apartment)) {
                builder.append(apartment).append(", ");
            }

            builder.append(district).append(", ");

            builder.append(postalCode);

            address = builder.toString();
        }
        return result;
    }

    public String getAddress() {
        return address;
    }

    public TextView getTvDistrict() {
        return districtInput;
    }

    @Override
    public void onClick(View v) {
        // The guard is created on first click; when isBlocked returns true for this trace of
        // class, method and view, the click is dropped.
        if (null == clickGuard) clickGuard = new ClickGuard();
        if (clickGuard.isBlocked(
                ClickTrace.create(
                        "com/lantavo/en/latam/widget/GeteDistrictAddressView",
                        "onClick",
                        new Object[] {v}))) return;
        switch (v.getId()) {
            case R.id.tv_district:
                openDistrictPicker();
                break;
        }
    }
}
