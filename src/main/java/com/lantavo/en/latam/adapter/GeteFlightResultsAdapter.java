/*
 * Shows flight search results as two row kinds. Type 791 binds a single flight. Type 790 binds a
 * group whose header shows the first flight's times and airports, the flight count and a show/hide
 * toggle, and whose body lists one child row per flight when expanded. convert dispatches on the
 * holder's view type and casts the item to the matching class. Header and single-flight clicks go
 * through the library's child-click mechanism, while child flight clicks are reported to the
 * ItemChildClickListener with both group and child positions.
 */
package com.lantavo.en.latam.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightExpandableEntity;
import com.lantavo.intlapp.utils.DateFormatUtils;

import java.util.Date;
import java.util.List;

import guard.ClickGuard;
import app.locale.LanguageManager;
import trace.ClickTrace;

public class GeteFlightResultsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private String flightsText = LanguageManager.getString("flights");
    private String hideAllText = LanguageManager.getString("transport_flight_result_hide_all");
    private String showAllText = LanguageManager.getString("transport_flight_result_show_all");
    /**
     * May be null, in which case child flight clicks are ignored.
     */
    private ItemChildClickListener listener;

    public GeteFlightResultsAdapter() {
        this(null);
    }

    public GeteFlightResultsAdapter(List<MultiItemEntity> data) {
        super(data);
        // These codes must match the item types the entities report, since convert picks the cast
        // by view type.
        addItemType(791, R.layout.item_gete_flight_result);
        addItemType(790, R.layout.item_gete_flight_result_expandable);
    }

    /**
     * 时间格式转换
     */
    private String formatTime(String time) {
        // Null or empty input is returned as is, and so is any string that fails to parse; a value
        // whose time part is 14:05:00 becomes 14:05.
        if (TextUtils.isEmpty(time)) return time;
        try {
            Date date = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return DateFormatUtils.createDateFormat("HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 类型 790 - 可展开
     *
     * @param helper BaseViewHolder
     * @param item   GeteFlightExpandableEntity
     */
    private void convertExpandable(BaseViewHolder helper, GeteFlightExpandableEntity item) {
        List<FlightListEntity.DataBean> list = item.getList();
        // The header reads the first flight, so a group must hold at least one; an empty list
        // throws here.
        FlightListEntity.DataBean info = list.get(0);
        helper.setText(R.id.tv_dep_time, formatTime(info.getFlightDeptimePlanDate()))
                .setText(R.id.tv_arr_time, formatTime(info.getFlightArrtimePlanDate()))
                .setText(R.id.tv_dep_airport, info.getFlightDepAirport())
                .setText(R.id.tv_arr_airport, info.getFlightArrAirport())
                .setText(R.id.tv_flights, list.size() + " " + flightsText)
                .setText(R.id.tv_expand, item.isExpanded() ? hideAllText : showAllText)
                .setGone(R.id.gp_airplane, item.isExpanded())
                .addOnClickListener(R.id.cl_flight_info_expandable);
        TextView tvExpand = helper.getView(R.id.tv_expand);
        // Collapsed groups show a down arrow and the show-all label, expanded ones an up arrow and
        // hide-all.
        tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, !item.isExpanded() ? R.drawable.icon_down_gold : R.drawable.icon_up_gold, 0);

        LinearLayout parentView = helper.getView(R.id.ll_airplane);
        // Recycled holders still carry the previous group's children, so they are removed before
        // rebuilding, or rows would pile up.
        parentView.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            FlightListEntity.DataBean result = list.get(i);
            View childView = LayoutInflater.from(mContext).inflate(R.layout.item_gete_airplane, parentView, false);
            final int position = i;
            childView.setOnClickListener(new View.OnClickListener() {
                private ClickGuard clickGuard;

                @Override
                public void onClick(View v) {
                    // The guard is created on the first click and kept per child view, so repeated
                    // taps on the same child can be filtered.
                    if (clickGuard == null) {
                        clickGuard = new ClickGuard();
                    }
                    ClickTrace trace = ClickTrace.create("com/lantavo/en/latam/adapter/GeteFlightResultsAdapter$1", "onClick",
                            new Object[]{v});
                    // ignore repeated clicks
                    if (clickGuard.shouldBlock(trace)) {
                        return;
                    }
                    if (getListener() != null) {
                        // The group position is read at click time so it follows the row if it
                        // moved; the child position is the index captured when the row was bound.
                        getListener().onItemChildClick2(v, helper.getLayoutPosition(), position);
                    }
                }
            });
            TextView tvFlightCompany = childView.findViewById(R.id.tv_airplane_company);
            tvFlightCompany.setText(result.getFlightCompany());

            TextView tvFlightNo = childView.findViewById(R.id.tv_flight_number);
            tvFlightNo.setText(result.getFlightNo());

            // The last divider is made INVISIBLE, keeping its space; with three flights only index
            // 2 hides it.
            childView.findViewById(R.id.view_divider2).setVisibility(i == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            parentView.addView(childView);
        }
    }

    /**
     * 类型 791 - 不可展开
     *
     * @param helper BaseViewHolder
     * @param item   DataBean
     */
    private void convertFlight(BaseViewHolder helper, FlightListEntity.DataBean item) {
        helper.setText(R.id.tv_airplane_company, item.getFlightCompany())
                .setText(R.id.tv_flight_number, item.getFlightNo())
                .setText(R.id.tv_dep_time, formatTime(item.getFlightDeptimePlanDate()))
                .setText(R.id.tv_arr_time, formatTime(item.getFlightArrtimePlanDate()))
                .setText(R.id.tv_dep_airport, item.getFlightDepAirport())
                .setText(R.id.tv_arr_airport, item.getFlightArrAirport())
                .addOnClickListener(R.id.cl_flight_info);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // A view type other than 790 or 791 binds nothing.
        switch (helper.getItemViewType()) {
            case 790:
                convertExpandable(helper, (GeteFlightExpandableEntity) item);
                break;
            case 791:
                convertFlight(helper, (FlightListEntity.DataBean) item);
                break;
            default:
                break;
        }
    }

    public ItemChildClickListener getListener() {
        return listener;
    }

    public void setListener(ItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * groupPosition is the adapter row of the group, and childPosition is the flight's index in
     * that group's list.
     */
    public interface ItemChildClickListener {
        void onItemChildClick2(View view, int groupPosition, int childPosition);
    }
}
