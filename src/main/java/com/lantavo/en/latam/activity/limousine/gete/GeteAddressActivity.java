/*
 * Runs an address-picking flow in a ViewPager2 that the user cannot swipe. When the "chooseregion"
 * extra is true, a district page comes first and the address page second; otherwise the address
 * page is the only page. launch packs the title, ISO2 code, airport code and flag into a Bundle
 * and starts the activity for a result. parseAddressResult reads the chosen address back from that
 * result. Picking a district hands it to the address fragment and moves the pager forward, and
 * finishWithAddress returns the final address. Fragments read airportCode and chooseRegion through
 * the getters, which are filled in initView.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.FragmentListAdapter;
import com.lantavo.en.latam.fragment.gete.GeteAddressFragment;
import com.lantavo.en.latam.fragment.gete.GeteDistrictFragment;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import com.lantavo.en.latam.net.entity.GeteAddressInfo;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.ToastUtils;
import app.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class GeteAddressActivity extends BaseLatamActivity implements GeteDistrictFragment.DistrictSelectionListener {

    private ViewPager2 viewPager;
    private GeteAddressFragment addressFragment;
    private String airportCode;
    private boolean chooseRegion;
    /**
     * Fallback used when the intent has no "chooseregion" extra; false means the district page is
     * left out.
     */
    boolean defaultChooseRegion = false;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    /**
     * Returns null for any other request code, for a cancelled result or when data is missing, so
     * callers can pass every onActivityResult through it.
     */
    public static GeteAddressInfo parseAddressResult(int requestCode, int resultCode, Intent data) {

        // 790 has to stay equal to the request code used in launch, and "address_info" has to
        // match the key written in finishWithAddress.
        if (requestCode == 790 && resultCode == Activity.RESULT_OK && data != null) {
            return data.getParcelableExtra("address_info");
        }

        return null;
    }

    public static void launch(FragmentActivity activity, String titleText, String iso2Code, String airportCode, boolean chooseRegion, PermissionHelper.ActivityResultCallback callback) {

        Bundle bundle = new Bundle();
        bundle.putString("title", titleText);
        bundle.putString("iso2", iso2Code);
        bundle.putString("airportCode", airportCode);
        bundle.putBoolean("chooseregion", chooseRegion);

        IntentHelper.startActivityForResultWithBundle(activity, GeteAddressActivity.class, bundle, 790, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_address;
    }

    @Override
    protected void initView() {

        String titleText = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            // With no title, the title view keeps its layout text and a localized prompt is shown
            // as a toast instead.
            ToastUtils.show(LanguageManager.getString("transport_enter_address"));
        }

        titleView.setTextSize(22f);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);

        List<Fragment> fragmentList = new ArrayList<>();

        airportCode = getIntent().getStringExtra("airportCode");
        // Read before the fragment list is built, because it decides whether the district page is
        // added.
        chooseRegion = getIntent().getBooleanExtra("chooseregion", defaultChooseRegion);
        if (chooseRegion) {
            // When the district page is added it sits at index 0, which puts the address page at
            // index 1; without it, the address page is index 0.
            GeteDistrictFragment districtFragment = GeteDistrictFragment.newInstance(airportCode);
            districtFragment.setListener(this);
            fragmentList.add(districtFragment);
        }

        addressFragment = new GeteAddressFragment();
        addressFragment.setIso2Code(getIntent().getStringExtra("iso2"));
        fragmentList.add(addressFragment);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Paging happens only through selectDistrict and goToPreviousPage, because user swiping is
        // turned off below.
        viewPager.setPageTransformer(null);

        viewPager.setUserInputEnabled(false);  // 禁止滑动
        viewPager.setAdapter(new FragmentListAdapter(this, fragmentList));

        viewPager.setAdapter(new FragmentListAdapter(this, fragmentList));

    }

    public String getAirportCode() {
        return airportCode;
    }

    public boolean isChooseRegion(){
        return  chooseRegion;
    }

    /**
     * The address goes back under "address_info" with RESULT_OK, which is the only case
     * parseAddressResult accepts.
     */
    public void finishWithAddress(GeteAddressInfo addressInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("address_info", addressInfo);
        IntentHelper.finishOk(this, bundle);
    }

    @Override
    public void onDistrictSelected(DistrictListEntity.DistrictEntity district, String airportCode) {
        selectDistrict(district);
    }

    /**
     * addressFragment is created in initView, so this must not run before initView; from the
     * district page (0) it moves the pager to the address page (1).
     */
    public void selectDistrict(DistrictListEntity.DistrictEntity district) {
        addressFragment.setDistrict(district);
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void goToPreviousPage() {
        // Moves back one page, from the address page to the district page.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
}
