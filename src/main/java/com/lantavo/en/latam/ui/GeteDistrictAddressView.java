/*
 * An address form with street, apartment, district and postal code, where the district is chosen
 * on a separate screen instead of being typed. Street and postal code get live required-field
 * watchers. Tapping the district opens GeteDistrictActivity with the host activity's airport code
 * and writes the picked name back. validate checks the required fields, then the 50-character
 * limits, and stores the joined address that getAddress returns. As a result, getAddress reflects
 * the last validate call in which all required fields were filled.
 */
package com.lantavo.en.latam.ui;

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
import trace.MethodTrace;
import locale.LocaleStrings;
import guard.ClickGuard;
import helper.ViewUtils;

public class GeteDistrictAddressView extends ConstraintLayout implements View.OnClickListener {
    private EditText streetInput, apartmentInput, postalCodeInput;
    private TextView districtView, streetError, districtError, postalCodeError;
    /**
     * Holds the last address composed by validate; it stays empty until validate finds street,
     * district and postal code all filled.
     */
    String address = "";
    private ClickGuard clickGuard;

    public GeteDistrictAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteDistrictAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_gete_manually_district_address, this, true);
        streetInput = this.findViewById(R.id.et_street);
        apartmentInput = this.findViewById(R.id.et_apartment);
        postalCodeInput = this.findViewById(R.id.et_postal_code);
        districtView = this.findViewById(R.id.tv_district);
        districtView.setOnClickListener(this);
        districtView.setHint(LocaleStrings.get("transport_select_one"));

        streetError = this.findViewById(R.id.tv_street_error);
        districtError = this.findViewById(R.id.tv_district_error);
        postalCodeError = this.findViewById(R.id.tv_postal_code_error);

        // Only street and postal code get watchers: the apartment is optional, and the district is
        // set by the picker, which runs its own check.
        streetInput.addTextChangedListener(new GeteManuallyAddressActivity.AddressWatcher(streetInput, streetError));
        postalCodeInput.addTextChangedListener(new GeteManuallyAddressActivity.AddressWatcher(postalCodeInput, postalCodeError));
    }

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // Ignore repeated clicks
        MethodTrace trace = MethodTrace.of("com/lantavo/en/latam/ui/GeteDistrictAddressView", "onClick", new Object[]{v});
        // A tap the guard reports as a repeat ends here, so it does not open the picker again.
        if (clickGuard.shouldIgnore(trace)) {
            return;
        }
        if (v.getId() == R.id.tv_district) {
            openDistrictPicker();
        }
    }

    private void openDistrictPicker() {
        // Nothing happens unless the view is hosted in a FragmentActivity; the cast to
        // AppCompatActivity then reads the host intent's "airportCode" extra, which is passed to
        // the picker.
        if (getContext() instanceof FragmentActivity) {
            Intent intent = ((AppCompatActivity) getContext()).getIntent();
            GeteDistrictActivity.pickDistrict((FragmentActivity) getContext(), intent.getStringExtra("airportCode"), (requestCode, resultCode, data) -> {
                // A null result leaves the district unchanged. After a pick, the required check
                // runs, its error is then hidden, and focus moves to the first empty field.
                DistrictListEntity.DistrictEntity district = GeteDistrictActivity.parseResult(requestCode, resultCode, data);
                if (district != null) {
                    districtView.setText(district.getName());
                    GeteManuallyAddressActivity.checkRequired(ViewUtils.getText(districtView), districtView, districtError);
                    districtError.setVisibility(View.GONE);
                    focusEmptyField();
                }
            });
        }
    }

    /**
     * Checks street, then apartment, then postal code, and opens the keyboard on the first empty
     * one; when all three are filled, nothing is focused.
     */
    private void focusEmptyField() {
        EditText editText;
        if (TextUtils.isEmpty(ViewUtils.getText(streetInput))) {
            editText = streetInput;
        } else if (TextUtils.isEmpty(ViewUtils.getText(apartmentInput))) {
            editText = apartmentInput;
        } else if (TextUtils.isEmpty(ViewUtils.getText(postalCodeInput))) {
            editText = postalCodeInput;
        } else {
            return;
        }
        KeyboardUtils.showKeyboard(editText);
    }

    /**
     * Returns true only when every check passes, and the apartment is never required. Length
     * checks run only when street, district and postal code are all present, and in that case the
     * address is rebuilt even if a length check fails.
     */
    public boolean validate() {
        boolean result = true;
        String street = ViewUtils.getText(streetInput);
        boolean checkStreet = GeteManuallyAddressActivity.checkRequired(street, streetInput, streetError);
        result &= checkStreet;
        String apartment = ViewUtils.getText(apartmentInput);

        String district = ViewUtils.getText(districtView);
        boolean checkDistrict = GeteManuallyAddressActivity.checkRequired(district, districtView, districtError);
        result &= checkDistrict;

        String postalCode = ViewUtils.getText(postalCodeInput);
        boolean checkPostalCode = GeteManuallyAddressActivity.checkRequired(postalCode, postalCodeInput, postalCodeError);
        result &= checkPostalCode;

        if (checkStreet && checkDistrict && checkPostalCode) {
            checkStreet = GeteManuallyAddressActivity.isTooLong(streetInput, 50);
            GeteManuallyAddressActivity.setErrorVisible(checkStreet, streetError);
            result &= !checkStreet;

            checkDistrict = GeteManuallyAddressActivity.isTooLong(districtView, 50);
            GeteManuallyAddressActivity.setErrorVisible(checkDistrict, districtError);
            result &= !checkDistrict;

            checkPostalCode = GeteManuallyAddressActivity.isTooLong(postalCodeInput, 50);
            GeteManuallyAddressActivity.setErrorVisible(checkPostalCode, postalCodeError);
            result &= !checkPostalCode;

            // For example, street S, no apartment, district D and postal code P give "S, D, P",
            // while adding apartment A gives "S, A, D, P".
            StringBuilder sb = new StringBuilder().append(street).append(", ");
            if (!TextUtils.isEmpty(apartment)) {
                sb.append(apartment).append(", ");
            }
            sb.append(district).append(", ").append(postalCode);
            address = sb.toString();
        }
        return result;
    }

    public String getAddress() {
        return address;
    }

    public TextView getTvDistrict() {
        return districtView;
    }
}
