/*
 * Reports a completed membership join and links on to the card screen. The info entity passed in
 * the launching intent drives loadData, which builds a subtitle saying whether the tier changed
 * and then switches the layout to its success state. The static tier-name helper is also used by
 * the join screen. The membership button forwards the same entity under the key the card screen
 * reads.
 */
package com.lantavo.en.latam.activity.dufry;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DufryInfoEntity;
import com.lantavo.en.latam.utils.DensityUtils;

import trace.MethodTrace;
import com.lantavo.intlapp.utils.ActivityNavigator;

import locale.LocaleStrings;

import guard.ClickGuard;

public class DufryJoinSuccessActivity extends BaseLatamActivity {

    private ImageView explanationImage;
    private Group successGroup;
    private Button retryButton;
    private TextView successTitle;
    private ImageView headImage;
    private TextView subTitle;
    private Group errorGroup;

    /**
     * Compares key with the localized English names of the three tiers and returns the localized
     * display string for the matching tier plus the suffix. For example, a key equal to the Gold
     * name with suffix "_tip" looks up dufry_card_type_Gold_tip. Any unmatched key falls back to
     * the Silver entry.
     */
    public static String getCardTypeName(String key, String extra) {
        String typeKey = "dufry_card_type_Silver" + extra;
        if (key.equals(LocaleStrings.getString("dufry_card_type_Silver_en"))) {
            typeKey = "dufry_card_type_Silver" + extra;
        } else if (key.equals(LocaleStrings.getString("dufry_card_type_Gold_en"))) {
            typeKey = "dufry_card_type_Gold" + extra;
        } else if (key.equals(LocaleStrings.getString("dufry_card_type_Platinum_en"))) {
            typeKey = "dufry_card_type_Platinum" + extra;
        }
        return LocaleStrings.getString(typeKey);
    }

    /**
     * Switches between two layout states: success shows the success group and the membership
     * button, and failure shows the explanation image, the error group and the retry button. Each
     * branch sets every one of these views, so switching leaves nothing from the other state
     * visible.
     */
    private void showResult(boolean result) {
        if (result) {
            headImage.setImageResource(R.drawable.img_dufry_join_success);
            explanationImage.setVisibility(View.GONE);
            successGroup.setVisibility(View.VISIBLE);
            errorGroup.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            membershipButton.setVisibility(View.VISIBLE);
        } else {
            headImage.setImageResource(R.drawable.bg_full_grey_r29_0);
            explanationImage.setVisibility(View.VISIBLE);
            successGroup.setVisibility(View.GONE);
            errorGroup.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            membershipButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dufryjoin_success;
    }

    @Override
    protected void loadData() {
        super.loadData();
        DufryInfoEntity entity = (DufryInfoEntity) getIntent().getSerializableExtra("extra_success_info");
        String text;
        // Tier names here use the "_tip" variants of the localized strings.
        String formMemberTier = getCardTypeName(entity.getFromMemberTier(), "_tip");
        // On an upgrade, a two-value template gets the new tier first and then the old one;
        // otherwise a one-value template gets only the current tier.
        if (entity.isMemberUpgraded()) {
            String toMemberTier = getCardTypeName(entity.getToMemberTier(), "_tip");
            text = DensityUtils.formatAll(LocaleStrings.getString("dufry_update_card_tip"), new String[]{toMemberTier, formMemberTier});
        } else {
            text = DensityUtils.formatOne(LocaleStrings.getString("dufry_noupdate_card_tip"), formMemberTier);
        }
        subTitle.setText(text);
        // The success state is applied only after the subtitle text is set.
        showResult(true);
    }

    @Override
    protected void setupStatusBar() {
        immersionBar().titleBar(R.id.layout_title)
                .init();
    }

    private Button membershipButton;

    @Override
    protected void initView() {
        setTitleByKey("dufry_membership_title");

        successGroup = findViewById(R.id.group_sucess);
        errorGroup = findViewById(R.id.group_erro);

        // Both buttons are bound through the base helper, so their taps reach this activity's
        // onClick.
        membershipButton = (Button) findViewAndBindClick(R.id.btn_membership, true);
        retryButton = (Button) findViewAndBindClick(R.id.btn_retry, true);
        explanationImage = findViewById(R.id.iv_explanation);
        headImage = findViewById(R.id.iv_head);
        successTitle = findViewById(R.id.tv_success_title);
        subTitle = findViewById(R.id.tv_success_sub_title);
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        MethodTrace args = MethodTrace.of("com/lantavo/en/latam/activity/dufry/DufryJoinSuccessActivity", "onClick", new Object[]{v});
        if (!clickGuard.isRepeated(args)) {
            super.onClick(v);
            int here = v.getId();
            if (here == R.id.btn_membership) {
                // When the intent has no extras nothing is added, and the card screen, finding no
                // info, falls back to its network request.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // Copies the info from the key this screen reads to the key the card screen
                    // reads, so the card can be shown without a request.
                    bundle.putSerializable("extra_dufry_info", getIntent().getSerializableExtra("extra_success_info"));
                }
                ActivityNavigator.startWithBundle(this, DufryMembershipActivity.class, bundle);
                finish();
            } else if (here == R.id.btn_retry) {
                // Retry re-runs loadData from the same intent extras.
                loadData();
            }
        }
    }
}
