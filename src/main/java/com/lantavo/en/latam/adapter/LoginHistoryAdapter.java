/*
 * Shows login sessions. Row 0 reads "active now" in gold and shows the section title, while every
 * other row shows its login date and time in UTC in grey. Each row also lists the device name,
 * followed by a location when a city or country is known.
 */
package com.lantavo.en.latam.adapter;

import logging.Logger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.LoginHistoryEntity;
import com.lantavo.intlapp.utils.DateFormatUtils;
import com.lantavo.intlapp.utils.FormatUtils;
import com.lantavo.intlapp.utils.StringUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.locale.LanguageManager;

public class LoginHistoryAdapter extends BaseQuickAdapter<LoginHistoryEntity.History, BaseViewHolder> {

    public LoginHistoryAdapter() {
        this(null);
    }

    public LoginHistoryAdapter(@Nullable List<LoginHistoryEntity.History> data) {
        super(R.layout.item_login_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LoginHistoryEntity.History item) {
        if (holder.getLayoutPosition() == 0) {
            holder.setText(R.id.tv_time, LanguageManager.getString("active_now"));
        } else {
            String timeText = "";
            try {
                Logger.log("locale: " + Locale.getDefault());
                // Date and time are both formatted in UTC from the timestamp, read as epoch
                // milliseconds, so they agree with the "(UTC)" suffix.
                DateFormat sdf = DateFormatUtils.createDateFormat("yyyy-MM-dd");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateStr = FormatUtils.formatMonthFull(mContext, mContext.getPackageName(), sdf.format(new Date(item.getLoginTimestamp())));
                sdf = DateFormatUtils.createDateFormat("HH:mm");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String timeStr = sdf.format(new Date(item.getLoginTimestamp()));
                // Fills the two "%@" placeholders of the "dev_at" text in order, date first and
                // then time. A template like "%@ at %@" yields the date, "at", the time and then
                // the UTC label.
                timeText = StringUtils.replaceFirstLiteral(StringUtils.replaceFirstLiteral(LanguageManager.getString("dev_at"), "%@", dateStr), "%@", timeStr) + " " + LanguageManager.getString("(UTC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setText(R.id.tv_time, timeText);
        }
        holder.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, holder.getLayoutPosition() == 0 ? R.color.color_gold : R.color.color_828a94));

        StringBuilder deviceBuilder = new StringBuilder();
        deviceBuilder.append(item.getDeviceName());
        String city = item.getLoginCity();
        String country = item.getLoginCountry();
        // Location is appended only when the city or the country is non-empty. "Phone", "Lima",
        // "Peru" gives "Phone • Lima, Peru"; with only the country it gives "Phone • Peru"; with
        // neither it gives just "Phone".
        if (!(TextUtils.isEmpty(city) && TextUtils.isEmpty(country))) {
            deviceBuilder.append(" • ");
            if (TextUtils.isEmpty(city)) {
                deviceBuilder.append(country);
            } else {
                deviceBuilder.append(city);
                if (!TextUtils.isEmpty(country)) {
                    deviceBuilder.append(", ").append(country);
                }
            }
        }
        // The title group is visible only on the first row.
        holder.setText(R.id.tv_device, deviceBuilder.toString())
                .setGone(R.id.gp_title, holder.getLayoutPosition() == 0);
    }
}
