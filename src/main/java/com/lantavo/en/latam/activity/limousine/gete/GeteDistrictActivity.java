/*
 * Lets the user pick a district for an airport and returns it to the caller as an activity result.
 * start launches this screen for a result under request code 645 with the airport code, and the
 * hosted district fragment receives all extras. When the fragment reports a selection, the
 * activity finishes with the district under "districts", which getDistrictResult reads back only
 * for that request code, RESULT_OK and non-null data.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.locale.LanguageManager;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.fragment.gete.GeteDistrictFragment;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import com.lantavo.intlapp.utils.FragmentTransactions;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;

public class GeteDistrictActivity extends BaseLatamActivity
        implements GeteDistrictFragment.DistrictSelectionListener {

    /**
     * The airport code reaches the fragment through the extras that initViews passes to it as
     * arguments.
     */
    public static void start(FragmentActivity activity, String airportCode, PermissionHelper.ActivityResultCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("airportCode", airportCode);
        IntentHelper.startActivityForResultWithBundle(activity, GeteDistrictActivity.class, bundle
                , 645, callback);
    }

    public static DistrictListEntity.DistrictEntity getDistrictResult(
            int requestCode, int resultCode,
            Intent data
    ) {
        // Returns null for any other request code, for a cancel, or when no data came back, so
        // callers must handle null.
        if (requestCode == 645 && resultCode == RESULT_OK && data != null) {
            return data.getParcelableExtra("districts");
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_districts;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onDistrictSelected(DistrictListEntity.DistrictEntity selectedDistrict, String name) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("districts", selectedDistrict);
        IntentHelper.finishOk(this, bundle);
    }

    @Override
    protected void initViews() {
        // Falls back to the localized default title when no "title" extra is present or it is
        // empty.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = LanguageManager.getString("transport_select_district");
        }
        titleView.setText(title);
        GeteDistrictFragment districtFragment = new GeteDistrictFragment();
        districtFragment.setArguments(getIntent().getExtras());
        districtFragment.setSearchHint(LanguageManager.getString("transport_enter_district"));
        districtFragment.setListener(this);
        FragmentTransactions.addFragmentToActivity(this, R.id.fl_content
                , districtFragment);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);
    }
}
