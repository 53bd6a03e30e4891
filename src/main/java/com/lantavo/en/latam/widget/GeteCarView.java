/*
 * A rounded grey card that shows one car type. It inflates its layout once at construction, then
 * bindCarType fills it from a car-type bean: name, passenger and luggage maxima, remark, note, an
 * entitlement line with icon, a price line and a remote picture. Whether the entitlement or the
 * plain price shows depends on the bean's eligibility and the caller's type argument. When the
 * picture loads, the image's aspect ratio is updated to match it. The getters let callers restyle
 * the child views after binding.
 */
package com.lantavo.en.latam.widget;

import android.content.Context;
import android.graphics.Typeface;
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
import com.lantavo.intlapp.utils.SpanUtils;
import com.fullstory.FS;

import app.locale.LanguageManager;

public class GeteCarView extends CardView {
    private ConstraintLayout clCar;
    private AppCompatImageView ivCar;
    private TextView tvCarName;
    private TextView tvCarType;
    private TextView tvMaxPassenger;
    private TextView tvMaxLuggage;
    private TextView tvEntitlement;
    private TextView tvMoney;

    /**
     * Has no getter; bindCarType writes it only when the bean carries a non-empty note.
     */
    private TextView tvPickupSupport;
    private ImageView ivEntitlement;
    public GeteCarView(@NonNull Context context) {
        this(context, null);
    }

    public GeteCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeteCarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs inside the constructor so every child field is set before any bindCarType call.
        initView(context);
    }

    private void initView(Context context) {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_grey));
        setCardElevation(0F);
        setRadius(10F);

        // Passing this as the root attaches the inflated children to the card, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_gete_car, this);

        clCar = findViewById(R.id.constraint_car);
        ivCar = findViewById(R.id.iv_car);
        tvCarName = findViewById(R.id.tv_car_name);
        tvCarType = findViewById(R.id.tv_car_type);
        tvMaxPassenger = findViewById(R.id.tv_max_passenger);
        tvMaxLuggage = findViewById(R.id.tv_max_luggage);
        tvEntitlement = findViewById(R.id.tv_entitlement);
        tvMoney = findViewById(R.id.tv_money);

        tvPickupSupport = findViewById(R.id.tv_pickup_support);
        ivEntitlement = findViewById(R.id.iv_entitlement);
    }

    /**
     * The type argument only matters when it is 2: that value turns the entitlement display off
     * and forces the plain-price branch, whatever the bean's eligibility.
     */
    public void bindCarType(GeteCarTypeEntity.DataBean.CarTypesBean carTypesBean, int type) {
        tvCarName.setText(carTypesBean.getName());
        // Passenger and luggage use the same localized format string with their own maxima.
        tvMaxPassenger.setText(LanguageManager.formatString(LanguageManager.getString("dev_max"), carTypesBean.getMaxPassenger()));
        tvMaxLuggage.setText(LanguageManager.formatString(LanguageManager.getString("dev_max"), carTypesBean.getMaxLuggage()));
        tvEntitlement.setText(carTypesBean.getEligibleTips());
        tvCarType.setText(carTypesBean.getRemark());
        String carNote = carTypesBean.getCarNote();
        // An empty note leaves the view's current text unchanged rather than clearing it.
        if (!TextUtils.isEmpty(carNote)) {
            tvPickupSupport.setText(carNote);
        }
        String moneyText = "";
        Drawable drawable = null;
        boolean isType2 = type == 2;
        int colorId = R.color.color_gold;

        // Eligibility needs both type != 2 and the bean's flag; for example, type 1 with
        // isEtlEligible true gives eligible, and type 2 with the flag true gives not eligible.
        boolean eligible = !isType2 && carTypesBean.isEtlEligible();
        boolean eligibleAndPriceEmpty = eligible && (TextUtils.isEmpty(carTypesBean.getUpgradePrice()));

        // Three outcomes: eligible with an upgrade price shows that price and the upgrade icon;
        // eligible without one shows only the small entitlement icon and no money; not eligible
        // shows the regular price in dark blue.
        if (eligible) {
            if (!eligibleAndPriceEmpty) {
                moneyText = carTypesBean.getUpgradePrice();
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_upgrade);
            } else {
                drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_entitlement_small);
            }
        } else {
            colorId = R.color.color_031d40;
            moneyText = carTypesBean.getPrice();
        }

        // colorId is changed only in the not-eligible branch, so whenever this line runs it still
        // holds the gold color.
        if (eligible) {
            tvEntitlement.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
        tvEntitlement.setVisibility(eligible ? VISIBLE : GONE);
        // The drawable stays null only when not eligible, and the icon is then hidden below
        // anyway.
        if (drawable != null) {
            ivEntitlement.setImageDrawable(drawable);
        }

        // The icon always follows the entitlement text's visibility.
        ivEntitlement.setVisibility(tvEntitlement.getVisibility() == VISIBLE ? VISIBLE : GONE);

        // moneyText is empty for an eligible item without an upgrade price, or when the regular
        // price is empty; either case hides the price line.
        if (TextUtils.isEmpty(moneyText)) {
            tvMoney.setVisibility(View.GONE);
        } else {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.color_031d40));
            // Currency and amount are joined by a leading space, both bold, size 14, in the same
            // dark-blue color.
            tvMoney.setText(SpanUtils.buildTwoStyledText(carTypesBean.getCurrency(),
                    " " + moneyText,
                    ContextCompat.getColor(getContext(), R.color.color_031d40),
                    ContextCompat.getColor(getContext(), R.color.color_031d40),
                    14,
                    14,
                    Typeface.BOLD,
                    Typeface.BOLD));
        }

        // The sedan drawable is used both as the placeholder and as the explicit fallback on
        // failure.
        Glide.with(getContext())
                .load(carTypesBean.getPictureUrl())
                .placeholder(R.drawable.car_business_sedan)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        FS.Resources_setImageResource(ivCar, R.drawable.car_business_sedan);
                        // Returning false lets Glide carry on with its normal failure handling
                        // after the fallback image is set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Keep the car image at the loaded picture's aspect ratio
                        float wd = resource.getIntrinsicWidth() * 1.0f / resource.getIntrinsicHeight();
                        // For a 400x200 picture wd is 2.0, giving "h,2.0:1", so ConstraintLayout
                        // computes the height from the width at a 2:1 ratio.
                        ConstraintLayout.LayoutParams carLp = (ConstraintLayout.LayoutParams) ivCar.getLayoutParams();
                        carLp.dimensionRatio = "h," + wd + ":1";
                        // Reassigning the params makes the view request a new layout so the new
                        // ratio takes effect.
                        ivCar.setLayoutParams(carLp);
                        // Returning false lets Glide still place the drawable into ivCar.
                        return false;
                    }
                })
                .into(ivCar);
    }

    public ConstraintLayout getClCar() {
        return clCar;
    }

    public AppCompatImageView getIvCar() {
        return ivCar;
    }

    public TextView getTvCarName() {
        return tvCarName;
    }

    public TextView getTvCarType() {
        return tvCarType;
    }

    public TextView getTvEntitlement() {
        return tvEntitlement;
    }

    public TextView getTvMaxLuggage() {
        return tvMaxLuggage;
    }

    public TextView getTvMaxPassenger() {
        return tvMaxPassenger;
    }

    public TextView getTvMoney() {
        return tvMoney;
    }
}
