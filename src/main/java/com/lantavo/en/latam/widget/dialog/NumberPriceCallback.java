/*
 * Finishes a counter step once a price request succeeds. It sets the new total through the parent
 * callback, moves the counter up or down, then has the dialog re-read all counts. On error nothing
 * happens, so the counter keeps its old value.
 */
package com.lantavo.en.latam.widget.dialog;

import androidx.annotation.NonNull;

import com.lantavo.en.latam.net.entity.BasicPriceCalculationEntity;
import com.lantavo.en.latam.widget.NumbersView;

/**
 * 数字价格
 */
class NumberPriceCallback extends AsPassengerDialog.PriceResponseCallback {
    final AsPassengerDialog owner;
    final boolean plus;
    final NumbersView numbersView;

    NumberPriceCallback(AsPassengerDialog owner, boolean plus, NumbersView numbersView) {
        // A qualified superclass constructor call, needed because the parent is an inner class of
        // AsPassengerDialog; it binds the callback to owner.
        owner.super();
        this.owner = owner;
        this.plus = plus;
        this.numbersView = numbersView;
    }

    @Override
    public void onBasicSuccess(@NonNull BasicPriceCalculationEntity entity) {
        // The total is set first; the counter then steps, and updateCounts runs last so the plus
        // buttons reflect the new sum.
        super.onBasicSuccess(entity);
        if (plus) {
            numbersView.increment();
        } else {
            numbersView.decrement();
        }
        owner.updateCounts();
    }
}
