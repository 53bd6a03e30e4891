/*
 * Shows a queue of permission prompt steps built from the bit flags in the intent's "bundle_type";
 * only the bit value 2 is handled, and it adds a location step. Each step's title and description
 * are bound to the views. Enable runs the step's action, "not now" moves on, and "don't ask"
 * stores a lasting per-type flag before moving on. The activity finishes once no step is left.
 * Static helpers expose the don't-ask flags and the location request to other screens, such as
 * AirportSearchActivity's shouldSkipAllowance check.
 */
package com.lantavo.en.latam.activity.common;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import callsite.MethodCall;
import click.ClickFilter;
import app.locale.LanguageManager;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.intlapp.utils.PermissionHelper;

import java.util.LinkedList;
import java.util.List;

public class AllowanceActivity extends BaseLatamActivity {

    private PermissionStep currentStep;
    private TextView descriptionView;
    private TextView stepTitleView;
    private ImageView imageView;
    private ClickFilter clickFilter;

    private List<PermissionStep> steps = new LinkedList<>();

    /**
     * Index in steps of currentStep; it only moves forward, through showNextStep.
     */
    private int stepIndex = 0;

    /**
     * requestType is the key for both the don't-ask entry and the system-request entry in
     * CacheManager.
     */
    public static class PermissionStep {
        String title;
        String description;
        Runnable action;
        int requestType;

        public Runnable getAction() {
            return action;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public void setAction(Runnable action) {
            this.action = action;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }
    }

    public static boolean isDontAskAgain(int type) {
        // Type 2 reads the boolean stored under "allowance-app-dont-ask-2".
        return CacheManager.getBoolean(String.format("allowance-app-dont-ask-%s", type));
    }

    /**
     * 申请定位权限
     */
    public static void requestLocationPermission(FragmentActivity activity, Fragment fragment, PermissionHelper.PermissionCallback callback) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // A null fragment sends the request through the activity; otherwise the fragment is used.
        if (fragment == null) {
            PermissionHelper.fromActivity(activity).requestPermissions(permissions, callback);
        } else {
            PermissionHelper.fromFragment(fragment).requestPermissions(permissions, callback);
        }
    }

    private void requestLocationPermission() {
        // A grant only records the system request and leaves the step on screen, while a denial
        // records it and moves on.
        requestLocationPermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> deniedPermissions) {
                markSystemRequest();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                markSystemRequest();
                showNextStep();
            }
        });
    }

    public static boolean shouldSkipAllowance() {
        // Type 2 is the request type of the location step.
        return isDontAskAgain(2);
    }

    private void showNextStep() {
        // Finishes once stepIndex is the last index. With one step, 0 + 1 > 0 ends the activity.
        if (stepIndex + 1 > steps.size() - 1) {
            finish();
        } else {
            currentStep = steps.get(++stepIndex);
            bindCurrentStep();
        }
    }

    public static void setDontAskAgain(int type, boolean flag) {
        CacheManager.put(String.format("allowance-app-dont-ask-%s", type), flag);
    }

    /**
     * Marks that the system dialog was shown for the current step's type under
     * "system-request-<type>"; nothing is stored when no step is set.
     */
    private void markSystemRequest() {
        if (currentStep != null) {
            CacheManager.put(String.format("system-request-%s", currentStep.requestType), true);
        }
    }

    public static void requestLocationPermission(FragmentActivity activity, PermissionHelper.PermissionCallback callback) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionHelper.fromActivity(activity).requestPermissions(permissions, callback);
    }

    private void bindCurrentStep() {
        if (currentStep == null) {
            return;
        }

        stepTitleView.setText(currentStep.getTitle());
        descriptionView.setText(currentStep.getDescription());
    }

    @Override
    protected void init() {
        super.init();

        // bundle_type is a bit mask. A value of 3 has bit 2 set and adds the location step, while
        // 1 adds none and finishes at once.
        int bundleType = getIntent().getIntExtra("bundle_type", 0);

        // 定位权限
        if ((bundleType & 2) != 0) {
            PermissionStep locationStep = new PermissionStep();
            locationStep.setRequestType(2);
            locationStep.setTitle(LanguageManager.getString("enable_location"));
            locationStep.setDescription(LanguageManager.getString("enable_location_tips"));
            locationStep.setAction(new Runnable() {
                @Override
                public void run() {
                    requestLocationPermission();
                }
            });
            steps.add(locationStep);
        }

        // With no steps, currentStep stays null, so bindCurrentStep and onClick return early.
        if (steps.size() == 0) {
            finish();
        } else {
            currentStep = steps.get(stepIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allowance;
    }

    /**
     * Left empty so that back cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        // The ClickFilter is created on first use and asked before any handling whether this click
        // should be dropped.
        if (clickFilter == null) {
            clickFilter = new ClickFilter();
        }
        if (clickFilter.shouldBlock(MethodCall.create("com/lantavo/en/latam/activity/common/AllowanceActivity", "onClick", new Object[]{view}))) {
            return;
        }

        super.onClick(view);

        if (currentStep == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_allowance_enable) {
            currentStep.getAction().run();
        } else if (id == R.id.tv_allowance_notnow) {
            showNextStep();
        } else if (id == R.id.tv_dont_ask) {
            if (currentStep != null) {
                setDontAskAgain(currentStep.requestType, true);
            }
            showNextStep();
        }
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getImmersionBar().titleBar(R.id.iv_allowance_img).init();
    }

    @Override
    protected void initViews() {
        setClickListener(R.id.tv_allowance_notnow, true);
        setClickListener(R.id.btn_allowance_enable, true);
        setClickListener(R.id.tv_dont_ask, true);

        imageView = findViewById(R.id.iv_allowance_img);

        descriptionView = findViewById(R.id.tv_allowance_tip);
        stepTitleView = findViewById(R.id.tv_allowance_title);

        // Binds the step chosen in init; it returns early when no step is set.
        bindCurrentStep();
    }
}
