/*
 * Shows a screen telling the user that their new membership belongs to another region or country,
 * and fills its texts from the two extras that start() puts on the Intent. It offers two actions.
 * Continue switches the region, finishes the main screen and logs out. The help icon shows a tip
 * popup anchored to itself; the popup is built once and dismissed when the activity is destroyed.
 * Each click first passes a click guard that can drop it.
 */
package com.lantavo.en.latam.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.MainActivity;
import com.lantavo.en.latam.ktx.util.AppUtil;
import com.lantavo.en.latam.utils.MfaUtil;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.SpanUtils;
import helper.ViewUtils;
import guard.ClickGuard;
import app.locale.LanguageManager;
import popup.PopupBuilder;
import trace.ClickTrace;

public class DifferentRegionActivity extends BaseLatamActivity {

    private TextView directionView1;
    private TextView directionView2;
    private PopupBuilder tipPopup;

    /**
     * regionName is shown inside both direction texts, and isDiffRegion picks whether the prompt
     * speaks of a region or a country.
     */
    public static void start(Context context, String regionName, boolean isDiffRegion) {
        Intent intent = new Intent(context, DifferentRegionActivity.class);
        intent.putExtra("region_name", regionName);
        intent.putExtra("is_diff_region", isDiffRegion);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_different_region;
    }

    /**
     * Created on the first click and kept, so the same guard instance sees every later click of
     * this activity.
     */
    private ClickGuard clickGuard7;

    @Override
    public void onClick(View v) {
        if (clickGuard7 == null) {
            clickGuard7 = new ClickGuard();
        }
        ClickTrace _clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/common/DifferentRegionActivity", "onClick", new Object[] { v });
        // An intercepted click is dropped before any handling, including the base class's onClick.
        if (clickGuard7.isIntercepted(_clickTrace)) {
            return;
        }

        super.onClick(v);
        if (R.id.btn_continue == v.getId()) {
            // The region is switched before the main screen instances are finished and the logout
            // is started.
            RegionManager.switchToOtherRegion();
            ActivityStackTracker.getInstance().finishActivitiesOf(MainActivity.class);
            AppUtil.performLogout(this, null, null, true,false);

        } else if (R.id.iv_faq == v.getId()) {
            View locationLabelView = this.findViewById(R.id.iv_faq);
            // Built only on the first tap, so the y offset uses the icon's height at that moment
            // and is not recomputed on later taps.
            if (tipPopup == null) {
                tipPopup = new PopupBuilder(this, 0.45f)
                        .setContentView(MfaUtil.buildDiffRegionHelpText(), Boolean.TRUE,
                                ViewUtils.dp2px(this, 59f), ViewUtils.dp2px(this, 20f))
                        .setYOffset(-locationLabelView.getHeight())
                ;
            }
            tipPopup.show(locationLabelView);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the help icon was never tapped; otherwise this closes a popup that may still
        // be showing when the activity goes away.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        bindClick(R.id.btn_continue,true);
        directionView1 = findViewById(R.id.tv_diff_region_direction1);
        directionView2 = findViewById(R.id.tv_diff_region_direction2);
        bindClick(R.id.iv_faq,true);
        bindClick(R.id.iv_close,true);
        findViewById(R.id.constraint_title).setVisibility(View.VISIBLE);

        // A missing extra defaults to true, so the prompt speaks of a region unless the caller
        // passed false.
        boolean isDiffRegion = getIntent().getBooleanExtra("is_diff_region", true);
        TextView promptView = findViewById(R.id.tv_diff_region_prompt);
        promptView.setText(LanguageManager.format(LanguageManager.getString("dev_your_new_membership_belongs_to_a_different"),
                LanguageManager.getString(isDiffRegion ? "Region" : "country")));

        // Both inserted pieces of the first direction line, the fixed phrase and the region name,
        // are white, bold and size 16.
        directionView1.setText(SpanUtils.buildSpanned(
                LanguageManager.getString("dev_please_log_out_and_use_prompt"),
                SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("dev_please_log_out_and_use_prompt1"))
                        .setColorRes(R.color.white)
                        .setStyle(Typeface.BOLD)
                        .setTextSize(16),
                SpanUtils.SpanConfig.create()
                        .setText(getIntent().getStringExtra("region_name"))
                        .setColorRes(R.color.white)
                        .setStyle(Typeface.BOLD)
                        .setTextSize(16)
        ));

        // The second line inserts the region name in white without bold, then a bold white phrase,
        // both at size 16.
        directionView2.setText(SpanUtils.buildSpanned(
                LanguageManager.getString("dev_already_have_a_login_for_prompt"),
                SpanUtils.SpanConfig.create()
                        .setText(getIntent().getStringExtra("region_name"))
                        .setColorRes(R.color.white)
                        .setTextSize(16),
                SpanUtils.SpanConfig.create()
                        .setText(LanguageManager.getString("dev_already_have_a_login_for_prompt1"))
                        .setColorRes(R.color.white)
                        .setStyle(Typeface.BOLD)
                        .setTextSize(16)
        ));

    }
}
