/*
 * Lets the user choose a region and decides where to go next, based on the integer extra
 * "choose_region_type". The region list is loaded quietly at startup; if it is still empty when
 * the region label is tapped, it is loaded again with a dialog and then the picker opens. With
 * type 1, Continue compares the chosen region with the stored one and opens either card
 * verification or the different-region screen. Any other type saves the region and goes to the
 * main screen or the guide. A help panel and the picker popup close when the user touches outside
 * them or presses back, and the list and selection survive recreation.
 */
package com.lantavo.en.latam.activity.common;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.GuideActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.activity.user.CardVerificationActivityV2;
import com.lantavo.en.latam.activity.user.LoginActivityV2;
import com.lantavo.en.latam.manager.SessionManager;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.MfaUtil;
import com.lantavo.en.latam.utils.RegionStore;
import com.lantavo.intlapp.utils.font.Fonts;

import guard.ClickGuard;
import com.example.dpnetword.callback.HttpCallBack;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.ActivityNavigator;
import com.lantavo.intlapp.manager.CacheManager;
import trace.MethodTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import helper.ViewUtils;

public class RegionActivity extends BaseLatamActivity {
    private TextView regionNameView;
    private TextView continueButton;
    private View helpView;
    private TextView helpPromptView;
    private TextView regionPromptView;
    private View regionPickerView;

    /**
     * Starts as the stored current region, if any, and is replaced by picker choices. Continue is
     * shown once this has a value.
     */
    private RegionEntity selectedRegion;
    /**
     * Null until a load returns a non-empty list. An empty response keeps the previous list.
     */
    private ArrayList<RegionEntity> regions;
    private ClickGuard clickInterceptor;

    private int getChooseRegionType() {
        // Returns -1 when the extra is missing. Type 1 is the verification flow, and every other
        // value, -1 included, is the login flow.
        return getIntent().getIntExtra("choose_region_type", -1);
    }

    private void onRegionsLoaded(List<RegionEntity> list) {
        if (!CollectionUtils2.isEmpty(list)) {
            this.regions = new ArrayList<>();
            this.regions.addAll(list);
        }
    }

    /**
     * Unlike onRegionsLoaded, this opens the picker after storing the list, because the user has
     * already tapped the label.
     */
    private void onRegionsReloaded(List<RegionEntity> regions) {
        if (!CollectionUtils2.isEmpty(regions)) {
            this.regions = new ArrayList<>();
            this.regions.addAll(regions);

            showRegionPicker();
        }
    }

    private void showRegionPicker() {
        // Keeps the popup's root view so dispatchTouchEvent and onBackPressed can hide it. A
        // selection also reveals Continue.
        LoginActivityV2.Companion.PopupCreateListener l = new LoginActivityV2.Companion.PopupCreateListener() {
            @Override
            public void onPopupCreated(View view) {
                regionPickerView = view;
            }

            @Override
            public void onRegionSelected(RegionEntity r) {
                selectedRegion = r;
                continueButton.setVisibility(View.VISIBLE);
            }
        };
        // Only type 1 passes false. The missing-extra value -1 counts as login.
        boolean isLogin = getChooseRegionType() != 1;
        LoginActivityV2.displayRegionsV2(regionNameView, this, regions, l, isLogin);
    }

    public static void start(Context context, int chooseRegionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("choose_region_type", chooseRegionType);
        ActivityNavigator.start(context, RegionActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads with no dialog and ignores an empty result, so the screen stays usable until the
        // label is tapped.
        RegionStore.loadRegions(HttpCallBack.CallBackBuilder.create(getApplicationContext()).setShowDialog(false), this::onRegionsLoaded);
    }

    @Override
    protected void initView() {
        Typeface face = Fonts.defaultTypeface();
        regionNameView = (TextView) findView(R.id.tv_select_region, true);
        regionNameView.setTypeface(face);
        continueButton = (TextView) findView(R.id.btn_continue, true);
        RegionEntity region = RegionStore.getCurrentRegion();
        if (region != null) {
            selectedRegion = region;
            regionNameView.setText(selectedRegion.getRegionStr());
            continueButton.setVisibility(View.VISIBLE);
        }
        findView(R.id.iv_faq, true);
        findView(R.id.iv_close, true);
        helpView = findViewById(R.id.view_help);
        helpPromptView = (TextView) findViewById(R.id.tv_prompt);

        boolean hideHelp = getChooseRegionType() != 1;
        // The back button is visible only for type 1.
        backButton.setVisibility(hideHelp ? View.GONE : View.VISIBLE);

        regionPromptView = findViewById(R.id.tv_select_region_prompt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // Checked before the picker, so while help is visible, a touch outside it only closes help
        // and is consumed.
        if (!ViewUtils.isTouchInside(helpView, x, y) && helpView != null
                && helpView.getVisibility() == View.VISIBLE) {
            helpView.setVisibility(View.GONE);
            return true;
        }
        // Touches inside the picker go through normally so its rows can be tapped.
        if (ViewUtils.isTouchInside(regionPickerView, x, y)) {
            return super.dispatchTouchEvent(ev);
        }
        // A touch outside a visible picker closes it and is consumed, so it does not also reach
        // the view underneath.
        if (regionPickerView != null && regionPickerView.getVisibility() == View.VISIBLE) {
            regionPickerView.setVisibility(View.GONE);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back closes help first, then the picker, and only then leaves the screen.
        if (helpView != null && helpView.getVisibility() == View.VISIBLE) {
            helpView.setVisibility(View.GONE);
        } else if (regionPickerView != null && regionPickerView.getVisibility() == View.VISIBLE) {
            regionPickerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (clickInterceptor == null) {
            clickInterceptor = new ClickGuard();
        }
        MethodTrace trace = MethodTrace.of("com/lantavo/en/latam/activity/common/RegionActivity", "onClick", new Object[]{v});
        if (clickInterceptor.isBlocked(trace)) return;
        super.onClick(v);

        if (v.getId() == R.id.tv_select_region) {
            if (CollectionUtils2.isEmpty(regions)) {
                // The reload shows a dialog because the user started it. The picker opens only if
                // this load returns regions.
                RegionStore.loadRegions(HttpCallBack.CallBackBuilder.create(this), this::onRegionsReloaded);
            } else {
                showRegionPicker();
            }
        } else if (R.id.btn_continue == v.getId()) {
            if (getChooseRegionType() == 1) {

                // The region is saved only when the choice matches the stored region by code. A
                // null selection, no stored region, or a different code goes to the
                // different-region screen.
                if (selectedRegion != null && RegionStore.getCurrentRegion() != null) {
                    if (Objects.equals(selectedRegion.getRegionCode(), RegionStore.getCurrentRegion().getRegionCode())) {
                        RegionStore.saveRegion(selectedRegion);
                        CardVerificationActivityV2.start(this, null, null, null, null);
                    } else {
                        String des = selectedRegion == null ? "" : selectedRegion.getRegionStr();
                        DifferentRegionActivity.start(this, des, true);
                    }
                } else {
                    String des = selectedRegion == null ? "" : selectedRegion.getRegionStr();
                    DifferentRegionActivity.start(this, des, true);
                }

            } else {
                // For the login flow, the selection is saved before leaving the screen.
                RegionStore.saveRegion(selectedRegion);
                Class cls;
                if (AppHelper.isLoggedIn()) {
                    cls = MainActivity.class;
                } else {
                    // When nobody is logged in, the flag asks the next screen to show the guide.
                    CacheManager.putBoolean("IS_NEED_GUIDE", true);
                    cls = GuideActivity.class;
                }
                // The incoming extras are forwarded with "show_back" set to true. A new Bundle is
                // used when the intent has no extras.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("show_back", true);
                ActivityNavigator.start(this, cls, bundle);
                // Only a logged-in user clears the activity stack and closes this screen.
                // Otherwise it stays below the guide.
                if (AppHelper.isLoggedIn()) {
                    SessionManager.clearActivityStack();
                    finish();
                }
            }
        } else if (R.id.iv_faq == v.getId()) {
            // The help text is rebuilt each time the panel opens.
            helpPromptView.setText(MfaUtil.buildDiffRegionHelpText());
            helpView.setVisibility(View.VISIBLE);
        } else if (R.id.iv_close == v.getId()) {
            helpView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Restores what onSaveInstanceState stored, so a recreated screen keeps the loaded list
        // and the current choice.
        if (savedInstance != null) {
            regions = savedInstance.getParcelableArrayList("regions");
            selectedRegion = savedInstance.getParcelable("currentRegion");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the keys onCreate reads. Both values may be null.
        outState.putParcelable("currentRegion", selectedRegion);
        outState.putParcelableArrayList("regions", regions);
    }
}
