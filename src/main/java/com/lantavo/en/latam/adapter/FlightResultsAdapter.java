/*
 * Shows flight search results as a mix of single flight rows and expandable groups of flights that
 * share a route and times. A group row shows its first flight's times and airports, the flight
 * count, and a show all or hide all toggle; when expanded, it lists one child row per flight.
 * Clicks on whole rows go through the base adapter's child click listener. Clicks on a group's
 * child rows go to the OnFlightClickListener with both the row position and the child position.
 */
package com.lantavo.en.latam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.locale.LanguageManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.net.entity.FlightExpandableEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.utils.LacUtils;

import java.util.List;

import guard.ClickGuard;
import trace.ClickTrace;

/**
 * @description 航班列表：展开和收起界面
 */
public class FlightResultsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * The localized labels are read once in the constructor, so a later language change is not
     * picked up by this adapter.
     */
    private String flightsLabel;
    private String hideAllLabel;
    private String showAllLabel;

    /**
     * Optional; child row clicks are dropped while it is null.
     */
    private OnFlightClickListener clickListener;

    public FlightResultsAdapter() {
        this(null);
    }

    public FlightResultsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(791, R.layout.item_gete_flight_result);
        addItemType(790, R.layout.item_gete_flight_result_expandable);
        flightsLabel = LanguageManager.getString("flights");
        hideAllLabel = LanguageManager.getString("transport_flight_result_hide_all");
        showAllLabel = LanguageManager.getString("transport_flight_result_show_all");
    }

    private String formatDate(String flightPlanDate) {
        return LacUtils.formatDateWithWeekday(flightPlanDate);
    }

    private String formatTime(String flightPlanDate) {
        return LacUtils.formatTime(flightPlanDate);
    }

    private void bindExpandable(BaseViewHolder helper, FlightExpandableEntity item) {
        List<FlightListEntity.DataBean> flights = item.getList();
        // The group list must hold at least one flight, since its first entry supplies the times
        // and airports.
        FlightListEntity.DataBean f = flights.get(0);
        helper.setText(R.id.tv_dep_time, formatTime(f.getFlightDeptimePlanDate()))
                .setText(R.id.tv_arr_time, formatTime(f.getFlightArrtimePlanDate()))
                .setText(R.id.tv_dep_airport, f.getFlightDepAirport())
                .setText(R.id.tv_arr_airport, f.getFlightArrAirport())
                .setText(R.id.tv_flights, flights.size() + " " + flightsLabel)
                .setText(R.id.tv_expand, item.isExpanded() ? hideAllLabel : showAllLabel)
                .setText(R.id.tv_dep_date, formatDate(f.getFlightDeptimePlanDate()))
                .setText(R.id.tv_arr_date, formatDate(f.getFlightArrtimePlanDate()))
                .setGone(R.id.gp_airplane, item.isExpanded())
                .addOnClickListener(R.id.cl_flight_info_expandable);

        TextView tvExpand = helper.getView(R.id.tv_expand);
        // The arrow points down while collapsed and up while expanded.
        tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, !item.isExpanded() ? R.drawable.icon_down_gold : R.drawable.icon_up_gold, 0);

        ViewGroup airplaneView = (LinearLayout) helper.getView(R.id.ll_airplane);
        // Child rows are rebuilt on every bind; clearing first keeps a recycled holder from
        // stacking rows left over from its previous item.
        airplaneView.removeAllViews();
        for (int i = 0; i < flights.size(); i++) {
            FlightListEntity.DataBean f2 = flights.get(i);
            View aV = LayoutInflater.from(mContext).inflate(R.layout.item_gete_airplane, airplaneView, false);
            // The child index is captured here, while the row position is read at click time, so
            // the position stays correct after items move.
            final int ii = i;
            aV.setOnClickListener(new View.OnClickListener() {
                // Each child row's listener has its own guard, created on its first click.
                private ClickGuard clickGuard;

                @Override
                public void onClick(View view) {
                    if (clickGuard == null) {
                        clickGuard = new ClickGuard();
                    }
                    if (clickGuard.isBlocked(ClickTrace.of("com/lantavo/en/latam/adapter/FlightResultsAdapter$1", "onClick", new Object[]{view}))) {
                        return;
                    }
                    if (getClickListener() != null) {
                        getClickListener().onFlightItemClick(view, helper.getLayoutPosition(), ii);
                    }
                }
            });
            ((TextView) aV.findViewById(R.id.tv_airplane_company)).setText(f2.getFlightCompany());
            ((TextView) aV.findViewById(R.id.tv_flight_number)).setText(f2.getFlightNo());
            // INVISIBLE hides the divider but keeps the row's height; with three flights, rows 0
            // and 1 show a divider and row 2 does not.
            aV.findViewById(R.id.view_divider2).setVisibility(i == flights.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            airplaneView.addView(aV);
        }
    }

    private void bindFlight(BaseViewHolder helper, FlightListEntity.DataBean item) {
        helper.setText(R.id.tv_airplane_company, item.getFlightCompany())
                .setText(R.id.tv_flight_number, item.getFlightNo())
                .setText(R.id.tv_dep_time, formatTime(item.getFlightDeptimePlanDate()))
                .setText(R.id.tv_arr_time, formatTime(item.getFlightArrtimePlanDate()))
                .setText(R.id.tv_dep_airport, item.getFlightDepAirport())
                .setText(R.id.tv_arr_airport, item.getFlightArrAirport())
                .addOnClickListener(R.id.cl_flight_info)
                .setText(R.id.tv_dep_date, formatDate(item.getFlightDeptimePlanDate()))
                .setText(R.id.tv_arr_date, formatDate(item.getFlightArrtimePlanDate()));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Only the two registered types are handled; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 791:
                bindFlight(helper, (FlightListEntity.DataBean) item);
                break;
            case 790:
                bindExpandable(helper, (FlightExpandableEntity) item);
                break;
        }
    }

    public OnFlightClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnFlightClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * parentPosition is the adapter position of the group row, and childPosition is the flight's
     * index in that group's list.
     */
    public interface OnFlightClickListener {
        void onFlightItemClick(View view, int parentPosition, int childPosition);
    }

}
