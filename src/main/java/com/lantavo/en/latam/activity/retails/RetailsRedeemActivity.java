/*
 * Shows a retail redeem screen. init copies the retail, location and discount extras from the
 * launching intent into fields. initViews sets the title, shows a tip line above it and raises the
 * screen brightness. initData then passes the location and the discount's card to the discount
 * view.
 */
package com.lantavo.en.latam.activity.retails;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.locale.LanguageManager;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.net.entity.HomeIndexEntity;
import com.lantavo.en.latam.net.entity.RetailsLocationEntity;
import com.lantavo.en.latam.utils.RichTextUtils;
import com.lantavo.en.latam.widget.DiscountView;

public class RetailsRedeemActivity extends BaseLatamActivity {

    private HomeIndexEntity.InnerData retailData;
    private RetailsLocationEntity.ListBean LocationData;
    private DiscountEntity.DataBean discount;

    @Override
    protected void init() {
        super.init();
        // A missing extra leaves the field null. An extra of another type makes the cast throw.
        retailData = (HomeIndexEntity.InnerData) getIntent().getSerializableExtra("arg_retaildata");
        LocationData = (RetailsLocationEntity.ListBean) getIntent().getSerializableExtra("arg_locationdata");
        // The discount is read as a Parcelable while the other two extras are Serializable, so the
        // sender must put it with the matching type.
        discount = getIntent().getParcelableExtra("discount");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retails_redeem;
    }

    @Override
    protected void initData() {
        bindDiscountView();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        immersionBar().titleBar(R.id.layout_title).init();
    }

    @Override
    protected void initViews() {
        setTitleByKey("retails_redeem_title");
        TextView mTvTitleTips = (TextView) findViewById(R.id.tv_title_tips);
        mTvTitleTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvTitleTips.setVisibility(View.VISIBLE);
        mTvTitleTips.setText(LanguageManager.getString("Retail_Use_CardView_topTips"));
        // The brightness factor is passed to the helper as it stands for this activity's window.
        RichTextUtils.setScreenBrightness(this, 0.9019608F);
    }

    private void bindDiscountView() {
        DiscountView viewDiscount = (DiscountView) findViewById(R.id.view_discount);
        // With no discount the view is left unbound. LocationData is passed even when it is null.
        if (discount != null) {
            DragonCardEntity cardEntity = discount.getDragonCard();
            viewDiscount.bindData(LocationData, cardEntity, discount);
        }
    }
}
