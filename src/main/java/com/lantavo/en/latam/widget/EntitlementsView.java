/*
 * Shows an entitlement title and one row per entitlement detail. Each row has a title, an optional
 * description and a NumbersView counter. setEntitlementData rebuilds all rows from the entity.
 * Plus and minus taps on a counter write a new pending number into that row's detail object, then
 * notify the listener registered on this view. The listener is looked up at tap time, so it can be
 * set before or after the data.
 */
package com.lantavo.en.latam.widget;

import logging.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.EntitlementEntity;
import com.lantavo.en.latam.net.entity.EntitlementEntity.EntitlementDetails;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.google.android.gms.common.util.CollectionUtils;

import helper.ViewUtils;

import java.util.Collections;
import java.util.List;

public class EntitlementsView extends ConstraintLayout {

    private TextView titleView;
    private LinearLayout detailsContainer;
    private Group detailsGroup;
    /**
     * Holds the last value passed to setEntitlementData, including null.
     */
    private EntitlementEntity entitlementEntity;
    private OnEntitlementNumberChangeListener numberChangeListener;

    public EntitlementsView(@NonNull Context context) {
        this(context, null);
    }

    public EntitlementsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntitlementsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_entitlements, this);
        titleView = findViewById(R.id.tv_entitlement_title);
        detailsContainer = findViewById(R.id.ll_entitlement);
        detailsGroup = findViewById(R.id.gp_entitlement);
    }

    /**
     * Serves as each counter's number-change listener and only logs the three values, labelled
     * max, min and number in the order received.
     */
    private static void logNumbers(int maxNumber, int minNumber, int currentNumber) {
        Logger.log(String.format("max=%s,min=%s,number=%s", maxNumber, minNumber, currentNumber));
    }

    public NumbersView findNumbersView(View holder) {
        return holder.findViewById(R.id.view_numbers);
    }

    public List<EntitlementDetails> getEntitlementDetails() {
        // A null entity and a null or empty list both give an immutable empty list, so callers
        // never get null.
        if (entitlementEntity == null || CollectionUtils.isEmpty(entitlementEntity.getList())) {
            return Collections.emptyList();
        }
        return entitlementEntity.getList();
    }

    public EntitlementEntity getEntitlementEntity() {
        return entitlementEntity;
    }

    public LinearLayout getLlEntitlement() {
        return detailsContainer;
    }

    public OnEntitlementNumberChangeListener getOnEntitlementNumberChangListener() {
        return numberChangeListener;
    }

    public void setEntitlementData(EntitlementEntity entitlementEntity) {
        this.entitlementEntity = entitlementEntity;
        // A null entity is stored but leaves the title and the existing rows on screen unchanged.
        if (entitlementEntity == null) {
            return;
        }
        titleView.setText(entitlementEntity.getEntitlementTitle());
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(entitlementEntity.getEntitlementTitleDrawable(), 0, 0, 0);

        List<EntitlementDetails> dataList = getEntitlementDetails();
        // With no details the whole group is hidden, and the old rows stay in the container, only
        // hidden.
        if (CollectionUtils2.isEmptyCollection(dataList)) {
            detailsGroup.setVisibility(GONE);
            return;
        }
        // 有数据就更新
        detailsGroup.setVisibility(VISIBLE);
        // Previous rows are dropped, so each call fully replaces the list.
        detailsContainer.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            EntitlementDetails item = dataList.get(i);
            // Inflated with the container as parent but not attached, so the row gets the
            // LinearLayout.LayoutParams that the cast further down depends on.
            View holder = LayoutInflater.from(getContext()).inflate(R.layout.item_entitlement, detailsContainer, false);
            // 标题
            TextView titleView = holder.findViewById(R.id.tv_entitlement);
            titleView.setText(item.getTitle());
            // 描述
            TextView desView = holder.findViewById(R.id.tv_entitlement_desc);
            String description = item.getDesc();
            if (TextUtils.isEmpty(description)) {
                desView.setVisibility(View.GONE);
            } else {
                desView.setVisibility(View.VISIBLE);
                desView.setText(description);
            }
            NumbersView numbersView = holder.findViewById(R.id.view_numbers);
            // 数字变化Listener
            numbersView.setOnNumberChangeListener(EntitlementsView::logNumbers);
            // 变化分发器Operator
            numbersView.setOperator(new NumbersView.NumberOperator() {
                @Override
                public void onPlus(NumbersView target, int number) {
                    // The detail's pending number becomes number + 1, so 2 becomes 3. The row's
                    // own numbersView is reported, not target.
                    int newNumber = number + 1;
                    item.setPendingNumber(newNumber);
                    if (getOnEntitlementNumberChangListener() != null) {
                        getOnEntitlementNumberChangListener().onEntitlementNumberChanged(numbersView, item, newNumber);
                    }
                }

                @Override
                public void onMinus(NumbersView target, int number) {
                    int newNumber = number - 1;
                    // Floors at 0, so a minus tap at 0 reports 0 again.
                    if (newNumber < 0) {
                        newNumber = 0;
                    }
                    item.setPendingNumber(newNumber);
                    if (getOnEntitlementNumberChangListener() != null) {
                        getOnEntitlementNumberChangListener().onEntitlementNumberChanged(numbersView, item, newNumber);
                    }
                }
            });
            numbersView.setMinNumber(item.getMinNumber());
            Logger.log("details: " + item);
            numbersView.setMaxNumber(item.getMaxNumber());
            // Plus starts enabled only when the maximum is above the minimum; min 1 and max 1
            // disables it.
            boolean plusEnabled = item.getMinNumber() < item.getMaxNumber();
            numbersView.setPlusEnabled(plusEnabled);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.getLayoutParams();
            // The first row gets 16 dp above and later rows get 29 dp. The last row also gets 18
            // dp below, so a single row gets both 16 dp and 18 dp.
            lp.topMargin = ViewUtils.dpToPx(getContext(), i == 0 ? 16 : 29);
            if (i == dataList.size() - 1) {
                lp.bottomMargin = ViewUtils.dpToPx(getContext(), 18);
            }
            detailsContainer.addView(holder, lp);
        }

    }

    public void setOnEntitlementNumberChangListener(OnEntitlementNumberChangeListener l) {
        this.numberChangeListener = l;
    }

    public interface OnEntitlementNumberChangeListener {
        void onEntitlementNumberChanged(NumbersView numbersView, EntitlementDetails entitlementDetails, int newNumber);
    }
}
