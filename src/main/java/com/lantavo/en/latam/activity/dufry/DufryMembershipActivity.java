/*
 * Shows the member card: QR code, expiry date, discount, holder name, tier artwork and an equity
 * line. The info comes from the intent when the join success screen passed it, and otherwise from
 * a membership request. Either way, bindInfo fills the views and applyCardStyle picks the tier's
 * look. Loading, error and failure states go through the load controller, whose retry hook re-runs
 * loadData.
 */
package com.lantavo.en.latam.activity.dufry;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DufryInfoEntity;
import com.lantavo.en.latam.utils.DensityUtils;

import common.DateFormatUtils;
import common.QrCodeBitmaps;

import java.util.Date;

import api.ApiUrls;

import locale.LocaleStrings;

import com.example.dpnetword.HttpClient;
import app.http.RequestParams;

import callback.JsonCallback;

public class DufryMembershipActivity extends BaseLatamActivity {
    private ImageView qrCodeImage;
    private ImageView cardImage;
    private TextView discountText;
    private TextView dateText;
    private TextView nameText;
    private TextView equityDesText;

    /**
     * The defaults are Silver artwork, the dark name color and the Silver name, and they stay when
     * key matches none of the three localized tier names. Only Platinum switches the name text to
     * white.
     */
    private void applyCardStyle(String key, String discount) {
        String cartName;
        int cardResource = R.drawable.red_card_silver;
        int color = R.color.color_031d40;
        String typeKey = "dufry_card_type_Silver";
        if (key.equals(LocaleStrings.getString("dufry_card_type_Silver_en"))) {
            typeKey = "dufry_card_type_Silver";
            cardResource = R.drawable.red_card_silver;
        } else if (key.equals(LocaleStrings.getString("dufry_card_type_Gold_en"))) {
            typeKey = "dufry_card_type_Gold";
            cardResource = R.drawable.red_card_gold;
        } else if (key.equals(LocaleStrings.getString("dufry_card_type_Platinum_en"))) {
            typeKey = "dufry_card_type_Platinum";
            cardResource = R.drawable.red_card_platinum;
            color = R.color.white;
        }
        cartName = LocaleStrings.getString(typeKey);
        // Replaces the equity line set in bindInfo, so this template text is the one shown.
        String des = DensityUtils.formatAll(LocaleStrings.getString("dufry_red_card_discounts"), new String[]{cartName, discount});
        equityDesText.setText(des);
        cardImage.setImageResource(cardResource);
        nameText.setTextColor(androidx.core.content.ContextCompat.getColor(this, color));
    }

    private void bindInfo(DufryInfoEntity entity) {
        // Hides the loading view that loadData showed, for both the intent path and the network
        // path.
        loadMaster.showContent();
        QrCodeBitmaps.show(entity.getQrCode(), qrCodeImage);
        String temp = entity.getExpiryDate();
        try {
            // The expiry date is epoch milliseconds as a string, formatted as dd MM yyyy and then
            // passed through formatDate. A null or non-numeric value throws here and is caught,
            // which leaves the date view unchanged while the other fields still bind.
            String date = DateFormatUtils.getFormat("dd MM yyyy").format(new Date(Long.parseLong(temp)));
            dateText.setText(DensityUtils.formatDate(date, this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The discount is shown as received, followed by the localized discount tag.
        discountText.setText(entity.getDiscount() + " " + LocaleStrings.getString("ProductList_tag_discount"));
        nameText.setText(entity.getName());
        equityDesText.setText(LocaleStrings.getString("with_dufry_red") + " " + LocaleStrings.getString("dufry_card") + " " + LocaleStrings.getString("card_you_have") + " " + entity.getDiscount() + " " + LocaleStrings.getString("discounts_at_dufry_stores"));
        // Must run after the equity text above, because it overwrites that text.
        applyCardStyle(entity.getMemberTier(), entity.getDiscount());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dufrymembership;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Loading is shown on both paths, and bindInfo clears it.
        loadMaster.showLoading();
        DufryInfoEntity entity = (DufryInfoEntity) getIntent().getSerializableExtra("extra_dufry_info");
        if (entity != null) {
            bindInfo(entity);
        } else {
            RequestParams params = new RequestParams(ApiUrls.DUFRY_MEMBERSHIP);
            // The connect and read timeouts are 60 seconds each (60 * 1000 ms).
            params.setConnectTimeout(60 * 1000);
            params.setReadTimeout(60 * 1000);
            // Exceptions and errors show the error state, and a server error shows the failure
            // state; onRetry reloads from either.
            HttpClient.request(params, new JsonCallback<String>(this, false) {
                @Override
                public void onException(Exception e) {
                    super.onException(e);
                    loadMaster.showError();
                }

                @Override
                public void onServerError(String s, String s2) {
                    super.onServerError(s, s2);
                    loadMaster.showFailure();
                }

                @Override
                public void onSuccess(String s) {
                    bindInfo(JSON.parseObject(s, DufryInfoEntity.class));
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    super.onError(throwable, b);
                    loadMaster.showError();
                }
            });
        }
    }

    @Override
    protected void setupStatusBar() {
        immersionBar().titleBar(R.id.layout_root)
                .init();
    }

    @Override
    protected void initView() {
        setTitleByKey("dufry_membership_title");
        // The loading view exists here because isLoadMasterEnabled returns true, so it can be
        // recolored before any load.
        loadMaster.getLoadingView().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.line_gray));
        qrCodeImage = findViewById(R.id.iv_qrcode);
        cardImage = findViewById(R.id.iv_card);
        discountText = findViewById(R.id.tv_discount);
        dateText = findViewById(R.id.tv_date);
        nameText = findViewById(R.id.tv_name);
        equityDesText = findViewById(R.id.tv_equity_des);
    }


    @Override
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    @Override
    public void onRetry(View view) {
        // Re-runs the whole load, so an info entity in the intent is bound again without a
        // request.
        super.onRetry(view);
        loadData();
    }
}
