/*
 * Shows the redeem-offer page for a dining discount. start packs the venue detail and the discount
 * data into the launch bundle, and initView sets the title and tip text, then hands both objects
 * and the data's card to the discount view. The page is opened from the dining detail page only
 * after it has a non-null discount.
 */
package com.lantavo.en.latam.activity.dining;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.net.entity.DiningDetailEntity;
import com.lantavo.en.latam.net.entity.DiscountEntity;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.ui.DiscountView;
import com.lantavo.en.latam.utils.ValidationUtils;

import com.lantavo.intlapp.utils.ActivityNavigator;
import locale.LocaleStrings;

public class DiningDiscountDetailsActivity extends BaseLatamActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dining_discount_detail;
    }

    @Override
    protected void initView() {

        setTitleByKey("redeem_offer");
        TextView discountContent1 = findViewById(R.id.tv_title_tips);
        discountContent1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        discountContent1.setVisibility(View.VISIBLE);
        discountContent1.setText(LocaleStrings.getString("dining_discount_page_tips"));
        // Reads back the two objects start put into the intent, so it relies on that launcher.
        showDiscountView();
        ValidationUtils.applyAlpha(this, 0.9019608f);
    }

    /**
     * The venue detail goes in as a Serializable and the discount data as a Parcelable, under the
     * keys showDiscountView reads.
     */
    public static void start(Context context, DiningDetailEntity.DiningInfo diningInfo, DiscountEntity.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("dining_info", diningInfo);
        bundle.putParcelable("discount_entity", dataBean);
        ActivityNavigator.startActivity(context, DiningDiscountDetailsActivity.class, bundle);
    }

    @Override
    protected void initStatusBar() {
        getStatusBar().titleBar(R.id.layout_root).init();
    }

    private void showDiscountView() {
        DiningDetailEntity.DiningInfo diningInfo = (DiningDetailEntity.DiningInfo) getIntent().getSerializableExtra("dining_info");
        DiscountEntity.DataBean dataBean = getIntent().getParcelableExtra("discount_entity");
        // dataBean must be non-null here; the dining detail page launches this page only after
        // that check.
        DragonCardEntity dragonCardEntity = dataBean.getDragonCard();
        DiscountView discountView = findViewById(R.id.view_discount);
        discountView.setDiningInfo(dataBean, diningInfo, dragonCardEntity);
    }

}
