/*
 * Lets the user type an address by hand, either as free text or through a district-based form, and
 * returns it to the caller. The launch methods set the "chooseregion" flag, which picks which of
 * the two views is shown and validated. submitAddress validates that view and finishes with an
 * "address_info" result. The static helpers and AddressTextWatcher give field-level feedback: a
 * red-stroked background and a tip text for blank or over-long input.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.GeteAddressInfo;
import com.lantavo.en.latam.widget.GeteDistrictAddressView;
import com.lantavo.en.latam.widget.GeteManualAddressView;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;

import guard.ClickGuard;
import helper.ViewUtils;
import app.locale.LanguageManager;
import trace.ClickTrace;

public class GeteManuallyAddressActivity extends BaseLatamActivity {
    private GeteManualAddressView manualView;
    private GeteDistrictAddressView districtView;
    /**
     * Read from the intent in init. It stays false when the extra is absent, because the field's
     * default is passed as the fallback.
     */
    private boolean chooseRegion;

    /**
     * Blank means empty after trimming, so "   " fails. On failure the field gets the red stroke
     * and the required tip is shown. On success only the background is reset and the tip is left
     * as it was, so callers must hide it. Returns true when the text is filled.
     */
    public static boolean validateRequired(String vtr, View vt, TextView tipTv) {
        boolean tr = TextUtils.isEmpty(vtr.trim());
        vt.setBackgroundResource(tr ? R.drawable.bg_full_white_r10_stroke_red : R.drawable.bg_full_white_r10);
        if (tr) {
            tipTv.setText(LanguageManager.getString("field_required_msg"));
            tipTv.setVisibility(View.VISIBLE);
        }
        return !tr;
    }

    /**
     * Works in the opposite sense to validateRequired: returns true when the text is too long.
     * With maxLength 50, 51 characters returns true and sets the red stroke, while 50 characters
     * passes.
     */
    public static boolean checkLengthLimit(TextView textView, int maxLength) {
        boolean err = ViewUtils.getText(textView).length() > maxLength;
        textView.setBackgroundResource(err ? R.drawable.bg_full_white_r10_stroke_red : R.drawable.bg_full_white_r10);
        return err;
    }

    /**
     * The message is set only for an error, but visibility follows value both ways, so passing
     * false hides whatever tip is shown.
     */
    public static void showLimitError(boolean value, TextView tipTv) {
        if (value) {
            tipTv.setText(LanguageManager.getString("character_exceeds_limit"));
        }
        tipTv.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    /**
     * Both launchers write the same extras and request code 790; they differ only in whether a
     * fragment or an activity receives the result.
     */
    public static void launchForResult(Fragment fragment, String credential, boolean chooseRegion, PermissionHelper.ActivityResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("airportCode", credential);
        bundle.putBoolean("chooseregion", chooseRegion);
        IntentHelper.startFragmentForResultWithBundle(fragment, GeteManuallyAddressActivity.class, bundle, 790, callback);
    }

    public static void launchFromActivity(FragmentActivity activity, String credential, boolean chooseRegion, PermissionHelper.ActivityResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("airportCode", credential);
        bundle.putBoolean("chooseregion", chooseRegion);
        IntentHelper.startActivityForResultWithBundle(activity, GeteManuallyAddressActivity.class, bundle, 790, callback);
    }

    @Override
    protected void init() {
        super.init();
        chooseRegion = getIntent().getBooleanExtra("chooseregion", chooseRegion);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_manually_address;
    }

    private void submitAddress() {
        String address = "";
        boolean validate;
        if (chooseRegion) {
            // Region selection uses the district view.
            validate = districtView.validate();
            if (validate) {
                address = districtView.getAddress();
            }
        } else {
            validate = manualView.validate();
            if (validate) {
                address = manualView.getAddress();
            }
        }
        // Nothing happens unless validation passed and produced a non-empty address, so the screen
        // stays open with the field errors on show.
        if (validate && !TextUtils.isEmpty(address)) {
            Bundle bd = new Bundle();
            GeteAddressInfo entity = new GeteAddressInfo(839, address, "0", "0", null);
            // The district is added only in region mode, and only while the district view is
            // visible.
            if (chooseRegion && districtView.getVisibility() == View.VISIBLE) {
                entity.setDistrict(ViewUtils.getText(districtView.getTvDistrict()));
            }
            bd.putParcelable("address_info", entity);
            IntentHelper.finishOk(this, bd);
        }
    }


    private ClickGuard clickGuard;

    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/limousine/gete/GeteManuallyAddressActivity", "onClick", new Object[]{v});
        if (clickGuard.shouldIntercept(trace)) {
            return;
        }

        super.onClick(v);
        int id = v.getId();
        // Continue submits the address; the search-address link just closes this screen without
        // setting a result.
        if (id == R.id.btn_continue) {
            submitAddress();
        } else if (id == R.id.tv_search_address) {
            finish();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleByKey("transport_enter_address_manually");
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        findViewById(R.id.fl_continue).setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey));
        Button btn = (Button) bindClick(R.id.btn_continue, true);
        btn.setEnabled(true);
        btn.setText(LanguageManager.getString("Contant_Cancel_Confirm"));
        bindClick(R.id.tv_search_address, true);

        districtView = findViewById(R.id.district_view);
        manualView = findViewById(R.id.manual_view);
        // Only one of the two views is made visible, and it is the one submitAddress validates.
        if (chooseRegion) {
            districtView.setVisibility(View.VISIBLE);
        } else {
            manualView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Re-validates a single field after each edit, showing the required tip or the
     * over-50-characters tip beside it.
     */
    public static class AddressTextWatcher implements TextWatcher {
        private EditText editText;
        private TextView errorView;

        public AddressTextWatcher(EditText editText, TextView errorView) {
            this.editText = editText;
            this.errorView = errorView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The checks run in order: empty text shows the required error, and over 50 characters
            // shows the limit error. Otherwise validateRequired checks for blank text, and the tip is
            // hidden only when that check passes.
            if (TextUtils.isEmpty(s)) {
                GeteManuallyAddressActivity.validateRequired("", editText, errorView);
            } else if (GeteManuallyAddressActivity.checkLengthLimit(editText, 50)) {
                GeteManuallyAddressActivity.showLimitError(true, errorView);
            } else if (GeteManuallyAddressActivity.validateRequired(s.toString(), editText, errorView)) {
                errorView.setVisibility(View.GONE);
            }
        }
    }
}
