/*
 * Binds each flight record to an item_flights row: a pluralised booking count, trip title, airline
 * and flight number, and planned departure and arrival time, weekday date and airport code. The
 * mode set through setMode is read at bind time, so a change shows only on rows bound after it.
 */
package com.lantavo.en.latam.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.utils.LacUtils;

import java.util.List;

import app.locale.LanguageManager;

public class FlightsAdapter extends BaseQuickAdapter<FlightListEntity.DataBean, BaseViewHolder> {
    // booking count row is only shown when mode is 0
    private int mode;

    public FlightsAdapter() {
        this(null);
    }

    public FlightsAdapter(@Nullable List<FlightListEntity.DataBean> data) {
        super(R.layout.item_flights, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FlightListEntity.DataBean item) {
        try {
            // The plural key is used only when the count exceeds 1, so 1 and 0 take the singular
            // text, and with 3 the plural text is formatted with 3. The booking group is also
            // hidden when the count is 0.
            helper.setText(R.id.tv_bookings, LanguageManager.formatString(LanguageManager.getString(item.getOrderCount()
                    > 1 ? "dev_bookingList_orderNums" : "dev_bookingList_orderNum"), item.getOrderCount()))
                    .setGone(R.id.gp_bookings, mode == 0 && item.getOrderCount() != 0)
                    .setText(R.id.tv_trip_title, LacUtils.getTripToText(item))
                    .setText(R.id.tv_airplane_info, item.getFlightCompany() + " | " + item.getFlightNo())

                    .setText(R.id.tv_dep_time, LacUtils.formatTime(item.getFlightDeptimePlanDate()))
                    .setText(R.id.tv_dep_date, LacUtils.formatDateWithWeekday(item.getFlightDeptimePlanDate()) + "\n" + item.getFlightDepCode())
                    .setText(R.id.tv_arr_time, LacUtils.formatTime(item.getFlightArrtimePlanDate()))
                    .setText(R.id.tv_arr_date, LacUtils.formatDateWithWeekday(item.getFlightArrtimePlanDate()) + "\n" + item.getFlightArrCode());
        } catch (Exception e) {
            // Failures are only logged, and the setter chain stops at the failing call, so later
            // views keep what the recycled row last showed.
            e.printStackTrace();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
