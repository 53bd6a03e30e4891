/*
 * A card that shows one car type: its name, remark, passenger and luggage limits, eligibility tip,
 * optional note, price and picture. initViews styles the card, inflates its layout and caches each
 * child view once. bindCar then fills those cached views from a CarTypesBean and can be called
 * again for another car. Entitlement decides how the price and icon are shown, and the picture is
 * loaded with Glide, whose success callback reshapes the image view to the picture's proportions.
 * The getters hand the cached child views to callers.
 */
package com.lantavo.en.latam.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.GeteCarTypeEntity;

import locale.LocaleStrings;
import span.SpanUtils;

public class GeteCarView extends CardView {
    private ConstraintLayout carLayout;
    private AppCompatImageView carImage;
    private TextView carNameView;
    private TextView carTypeView;
    private TextView maxPassengerView;
    private TextView maxLuggageView;
    private TextView entitlementView;
    private TextView moneyView;
    private TextView pickupSupportView;
    private ImageView entitlementIcon;

    public GeteCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteCarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Card styling is applied before inflation, and every lookup depends on view_gete_car having
     * been inflated into this card, so the lookups must follow the inflate call.
     */
    private void initViews(Context context) {
        this.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_grey));
        this.setCardElevation(0.0F);
        this.setRadius(10.0F);
        LayoutInflater.from(context).inflate(R.layout.view_gete_car, this);
        carLayout = this.findViewById(R.id.constraint_car);
        carImage = this.findViewById(R.id.iv_car);
        carNameView = this.findViewById(R.id.tv_car_name);
        carTypeView = this.findViewById(R.id.tv_car_type);
        maxPassengerView = this.findViewById(R.id.tv_max_passenger);
        maxLuggageView = this.findViewById(R.id.tv_max_luggage);
        entitlementView = this.findViewById(R.id.tv_entitlement);
        moneyView = this.findViewById(R.id.tv_money);
        pickupSupportView = this.findViewById(R.id.tv_pickup_support);
        entitlementIcon = this.findViewById(R.id.iv_entitlement);
    }

    public void bindCar(GeteCarTypeEntity.DataBean.CarTypesBean car, int entitlementProportion) {
        carNameView.setText(car.getName());
        maxPassengerView.setText(LocaleStrings.format(LocaleStrings.get("dev_max"), car.getMaxPassenger()));
        maxLuggageView.setText(LocaleStrings.format(LocaleStrings.get("dev_max"), car.getMaxLuggage()));
        entitlementView.setText(car.getEligibleTips());
        carTypeView.setText(car.getRemark());
        // An empty note leaves the pickup view's existing text in place.
        String carNote = car.getCarNote();
        if (!TextUtils.isEmpty(carNote)) {
            pickupSupportView.setText(carNote);
        }
        boolean isEligible = car.isEtlEligible();
        // A car counts as entitled only when it is eligible and the proportion is not 2; for
        // example, eligible with proportion 1 is entitled, but eligible with proportion 2 is not.
        boolean hasEntitlement = entitlementProportion != 2 && isEligible;
        // Entitled cars start with no price text, so their price view stays hidden unless an
        // upgrade price replaces it below.
        String priceText = hasEntitlement ? "" : car.getPrice();
        Drawable entitlementDrawable = null;
        int color;
        // There are three cases: a car that is not entitled shows its plain price; an entitled car
        // with an upgrade price shows that price with the upgrade icon and a gold tip; an entitled
        // car without one shows the small entitlement icon, a gold tip and no price.
        if (!hasEntitlement) {
            color = R.color.color_031d40;
        } else if (!TextUtils.isEmpty(car.getUpgradePrice())) {
            priceText = car.getUpgradePrice();
            entitlementDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_upgrade);
            color = R.color.color_gold;
        } else {
            entitlementDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_entitlement_small);
            color = R.color.color_gold;
        }
        if (hasEntitlement) {
            entitlementView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        entitlementView.setVisibility(hasEntitlement ? View.VISIBLE : View.GONE);
        if (entitlementDrawable != null) {
            entitlementIcon.setImageDrawable(entitlementDrawable);
        }
        // The icon follows the tip's visibility, so it is hidden whenever the car is not entitled.
        entitlementIcon.setVisibility(entitlementView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(priceText)) {
            moneyView.setVisibility(View.GONE);
        } else {
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_031d40));
            // The currency and the space-prefixed price are styled together in one color at size
            // 14.
            CharSequence price = SpanUtils.buildCurrencyText(car.getCurrency(), " " + priceText,
                    ContextCompat.getColor(getContext(), R.color.color_031d40),
                    ContextCompat.getColor(getContext(), R.color.color_031d40),
                    14, 14, 1, 1);
            moneyView.setText(price);
        }
        // The car_business_sedan drawable is shown while the picture loads and is set again if the
        // load fails.
        Glide.with(getContext())
                .load(car.getPictureUrl())
                .placeholder(R.drawable.car_business_sedan)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        carImage.setImageResource(R.drawable.car_business_sedan);
                        // Returning false lets Glide carry on with its own failure handling after
                        // the fallback image has been set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 图片加载成功时动态调整布局参数
                        int width = resource.getIntrinsicWidth();
                        // For a 300 by 150 picture the ratio is 2.0, which gives "h,2.0:1", so
                        // ConstraintLayout derives the height from the width as half of it.
                        int height = resource.getIntrinsicHeight();

                        // 计算图片的实际宽高比
                        float aspectRatioValue = (float) width / height;

                        // 获取 ImageView 的布局参数
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) carImage.getLayoutParams();

                        // 动态更新 dimensionRatio
                        layoutParams.dimensionRatio = "h," + aspectRatioValue + ":1";

                        // 应用更新后的布局参数
                        carImage.setLayoutParams(layoutParams);

                        // Returning false lets Glide still place the drawable into carImage after
                        // the layout change.
                        return false;
                    }
                })
                .into(carImage);
    }

    /**
     * This and the following getters return views cached in initViews, so they are usable as soon
     * as construction finishes.
     */
    public ConstraintLayout getClCar() {
        return this.carLayout;
    }

    public AppCompatImageView getIvCar() {
        return this.carImage;
    }

    public TextView getTvCarName() {
        return this.carNameView;
    }

    public TextView getTvCarType() {
        return this.carTypeView;
    }

    public TextView getTvEntitlement() {
        return this.entitlementView;
    }

    public TextView getTvMaxLuggage() {
        return this.maxLuggageView;
    }

    public TextView getTvMaxPassenger() {
        return this.maxPassengerView;
    }

    public TextView getTvMoney() {
        return this.moneyView;
    }
}
