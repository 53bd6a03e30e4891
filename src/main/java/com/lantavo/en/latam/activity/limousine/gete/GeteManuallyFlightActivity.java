/*
 * Lets the user type a flight number by hand and hands it back to the calling screen as a flight
 * entity. The caller starts it through launch and reads the answer with getSelectedFlight from its
 * result handling. The continue button checks the field and finishes with an OK result, while the
 * text watcher shows or clears the error state as the user types.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.locale.LanguageManager;

import guard.ClickGuard;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;

import helper.ViewUtils;

import trace.ClickTrace;

public class GeteManuallyFlightActivity extends BaseLatamActivity implements TextWatcher {
    private EditText flightNumberInput;
    private TextView flightErrorView;

    /**
     * Request code 111 must match the check in getSelectedFlight, or the caller will never read
     * the result back.
     */
    public static void launch(FragmentActivity activity, PermissionHelper.ActivityResultCallback callback) {
        IntentHelper.startActivityForResult(activity, GeteManuallyFlightActivity.class, 111, callback);
    }

    /**
     * Returns null for any other request code, a cancelled result or missing data, so callers must
     * null-check; the extra key matches the one written in submitFlightNumber.
     */
    public static GeteFlightInfoEntity getSelectedFlight(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            return data.getParcelableExtra("select_flight");
        }
        return null;
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_manually_flight;
    }

    @Override
    protected void initViews() {
        titleView.setTextSize(22);
        titleView.setText(LanguageManager.getString("transport_enter_flight_number"));
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
        flightNumberInput = findViewById(R.id.et_search);
        flightNumberInput.addTextChangedListener(this);
        flightErrorView = findViewById(R.id.tv_flight_error);
        findViewById(R.id.btn_continue).setOnClickListener(this);
    }

    /**
     * An empty field only marks the input red and shows the error text, leaving the screen open;
     * otherwise the flight carries just the typed number with an empty date, and the screen
     * finishes with an OK result.
     */
    private void submitFlightNumber() {
        String flightNumber = ViewUtils.getText(flightNumberInput);
        if (TextUtils.isEmpty(flightNumber)) {
            flightNumberInput.setBackgroundResource(R.drawable.bg_full_white_r10_stroke_red);
            flightErrorView.setVisibility(View.VISIBLE);
        } else {
            Bundle bundle = new Bundle();
            GeteFlightInfoEntity flight = new GeteFlightInfoEntity();
            flight.setFlightNumber(flightNumber);
            flight.setDate("");
            bundle.putParcelable("select_flight", flight);
            IntentHelper.finishOk(GeteManuallyFlightActivity.this, bundle);
        }
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        // Created on the first click and reused after that, so one guard sees every click on this
        // screen.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        // When the guard says to ignore the click, both the base handling and the submission are
        // skipped.
        if (clickGuard.shouldIgnore(ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteManuallyFlightActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.btn_continue) {
            //提交航班号
            submitFlightNumber();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit: clearing the field shows the same red error state that
        // submitFlightNumber uses, and any text restores the plain background and hides the error.
        if (TextUtils.isEmpty(s)) {
            flightErrorView.setVisibility(View.VISIBLE);
            flightNumberInput.setBackgroundResource(R.drawable.bg_full_white_r10_stroke_red);
        } else {
            flightErrorView.setVisibility(View.GONE);
            flightNumberInput.setBackgroundResource(R.drawable.bg_full_white_r10);
        }
    }
}
