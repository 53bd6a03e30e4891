/*
 * Shows flight search results passed in by the caller, lets the user pick one, and hands the pick
 * back to the caller as a result. A static start method packs the results and search settings into
 * extras. init and initViews read them, group the flights by planned departure date into an
 * adapter list and show a summary of the search. Clicks on a flight or a group child go through
 * handleFlightStatus, which either shows a status message or reaches selectFlight. selectFlight
 * finishes through returnSelectedFlight, either at once or after the itinerary screen when
 * subscribing. Callers read the pick with getSelectedFlight, using the same request code 243 as
 * both start methods.
 */
package com.lantavo.en.latam.activity.flight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.LanguageManager;
import trace.ClickTrace;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteManuallyFlightActivity;
import com.lantavo.en.latam.adapter.FlightResultsAdapter;
import com.lantavo.en.latam.net.entity.FlightExpandableEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity.DataBean;
import com.lantavo.en.latam.net.entity.FlightResultInfo;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.SearchFlightInfoEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.dpviews.ClickableIconSpan;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.intlapp.utils.ActivityNavigator;
import helper.ViewUtils;
import guard.ClickGuard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 航班搜索结果页面
 */
public class SearchFlightResultsActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemChildClickListener, FlightResultsAdapter.OnFlightClickListener {

    /**
     * Search criteria from the "flight_info" extra, set in init. addFlightInfoRows and
     * selectFlight dereference it, so it must be present before either runs.
     */
    private SearchFlightInfoEntity searchInfo;
    private FlightResultsAdapter resultsAdapter;
    /**
     * When true, a manual-entry footer is added to the list and the last row gets a smaller bottom
     * gap.
     */
    private boolean showManually;
    /**
     * When true, choosing a flight goes through the itinerary screen before the result is
     * returned.
     */
    private boolean subscribeFlight;

    /**
     * Created on the first click so onClick can drop clicks the guard chooses to intercept.
     */
    private ClickGuard clickGuard;

    /**
     * Fragment entry point; it alone can pass a subscribe flag and a results prompt. It uses
     * request code 243, which getSelectedFlight checks.
     */
    public static void start(Fragment fragment, ArrayList<FlightListEntity.DataBean> results, SearchFlightInfoEntity info, boolean showManually, boolean subscribeFlight, String resultsPrompt, PermissionHelper.ActivityResultCallback callback) {
        IntentHelper.startFragmentForResultWithBundle(fragment, SearchFlightResultsActivity.class, buildArgs(results, info, showManually, subscribeFlight, resultsPrompt), 243, callback);
    }

    /** Started from an activity (the older flight search): no flight subscription and no results prompt. */
    public static void start(FragmentActivity activity, ArrayList<FlightListEntity.DataBean> results, SearchFlightInfoEntity info, boolean showManually, ActivityResultHelper.ActivityResultCallback callback) {
        ActivityNavigator.startForResult(activity, SearchFlightResultsActivity.class, buildArgs(results, info, showManually, false, null), 243, callback);
    }

    /**
     * An empty or null results list is left out of the bundle entirely, so initViews reads null
     * and groupByDate returns null, which leads to the manual-entry layout.
     */
    private static Bundle buildArgs(ArrayList<FlightListEntity.DataBean> results, SearchFlightInfoEntity info, boolean showManually, boolean subscribeFlight, String resultsPrompt) {
        Bundle args = new Bundle();
        if (!CollectionUtils2.isEmptyCollection(results)) {
            args.putParcelableArrayList("results", results);
        }
        args.putSerializable("flight_info", info);
        args.putBoolean("extra_show_manually", showManually);
        args.putBoolean("extra_subscribe_flight", subscribeFlight);
        args.putString("flight_results_prompt", resultsPrompt);
        return args;
    }

    @Override
    protected void init() {
        super.init();
        searchInfo = (SearchFlightInfoEntity) getIntent().getSerializableExtra("flight_info");
        showManually = getIntent().getBooleanExtra("extra_show_manually", false);
        subscribeFlight = getIntent().getBooleanExtra("extra_subscribe_flight", false);
    }

    @Override
    protected void initViews() {
        // The results extra is read and grouped before clearExtra drops it from the intent, so the
        // list is consumed only once here.
        ArrayList<MultiItemEntity> data = groupByDate(getIntent().getParcelableArrayListExtra("results"));
        clearExtra("results");

        titleView.setTextSize(22);

        setViewVisible(R.id.btn_enter_flight, true);

        Group groupAddressManually = findViewById(R.id.group_address_manually);
        Group groupResult = findViewById(R.id.gp_result);
        RecyclerView rvResult = findViewById(R.id.rv_result);

        int padding20 = ViewUtils.dpToPx(this, 20);
        int padding10 = ViewUtils.dpToPx(this, 10);

        rvResult.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Offsets use the adapter layout position, which also counts the footer view when
                // one was added.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // 第一个条目没有上边距
                if (position != 0) {
                    // 指定哪些是group header
                    int offset;
                    // The top gap before a row that isGroupHeader flags is halved. For example, at
                    // density 3 padding10 is 30 px, so such a row gets 15 px and other rows 30 px.
                    if (isGroupHeader(position)) {
                        offset = padding10 / 2;
                    } else {
                        offset = padding10;
                    }
                    outRect.top = offset;
                }
                // 最后一个条目的下边距
                if (position == state.getItemCount() - 1) {
                    // The last position gets 20 dp below it when the manual footer is shown,
                    // otherwise 60 dp.
                    outRect.bottom =
                            showManually
                                    ? padding20
                                    : padding20 * 3;
                }
            }
        });

        rvResult.setLayoutManager(new LinearLayoutManager(this));
        resultsAdapter = new FlightResultsAdapter(data);

        // Null unless showManually, so the footer is optional.
        View emptyView = createManualEntryView(rvResult);
        if (emptyView != null) {
            resultsAdapter.addFooterView(emptyView);
        }
        resultsAdapter.setOnItemChildClickListener(this);
        resultsAdapter.setClickListener(this);

        rvResult.setAdapter(resultsAdapter);

        // With no grouped data, the result group is hidden and only the manual-entry group shows;
        // otherwise the search summary rows are built.
        if (CollectionUtils2.isEmptyCollection(data)) {
            groupAddressManually.setVisibility(View.VISIBLE);
            groupResult.setVisibility(View.GONE);
        } else {
            groupAddressManually.setVisibility(View.GONE);
            LinearLayout llFlightInfo = findViewById(R.id.ll_flight_info);
            addFlightInfoRows(llFlightInfo);
            groupResult.setVisibility(View.VISIBLE);
        }

        TextView tvTime = findViewById(R.id.tv_time);
        StringBuilder timeBuilder = new StringBuilder();
        // The localized note comes first. The caller's prompt goes on a new line only when that
        // note is non-empty, so no leading blank line appears.
        timeBuilder.append(LanguageManager.getString("flightDisplayedInLocal"));
        String resultsPrompt = SearchFlightActivity.getResultsPrompt(getIntent());
        if (!TextUtils.isEmpty(resultsPrompt)) {
            if (!TextUtils.isEmpty(timeBuilder)) {
                timeBuilder.append('\n');
            }
            timeBuilder.append(resultsPrompt);
        }
        tvTime.setText(timeBuilder);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_flight_results;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        getImmersionBar().titleBar(R.id.layout_title).init();
    }

    @Override
    public void onClick(View v) {
        // Created on demand; when the guard intercepts this click trace, the base handler and
        // manual entry are skipped.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.shouldIntercept(ClickTrace.of("com/lantavo/en/latam/activity/flight/SearchFlightResultsActivity", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        int id = v.getId();
        // Both the title-bar button and the manual-entry view open manual entry. A flight entered
        // there is returned as this screen's own result, bypassing the status checks.
        if (id == R.id.btn_enter_flight || id == R.id.cl_manually) {
            GeteManuallyFlightActivity.launch(this, new PermissionHelper.ActivityResultCallback() {

                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    GeteFlightInfoEntity selectedFlightEntity = GeteManuallyFlightActivity.getSelectedFlight(requestCode, resultCode, data);
                    if (selectedFlightEntity != null) {
                        returnSelectedFlight(SearchFlightResultsActivity.this, selectedFlightEntity);
                    }
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int flightBtnId = view.getId();
        switch (flightBtnId) {
            // A date group row flips its expanded flag and is rebound in place with
            // notifyItemChanged so only that row updates.
            case R.id.cl_flight_info_expandable:
                FlightExpandableEntity flightExpandableEntity = (FlightExpandableEntity) resultsAdapter.getData().get(position);
                flightExpandableEntity.setExpanded(!flightExpandableEntity.isExpanded());
                resultsAdapter.notifyItemChanged(position);
                break;
            // A single-flight row holds a DataBean directly, because groupByDate inserts lone
            // flights unwrapped.
            case R.id.cl_flight_info:
                DataBean dataBean = (DataBean) resultsAdapter.getData().get(position);
                handleFlightStatus(dataBean);
                break;
        }
    }

    @Override
    public void onFlightItemClick(View view, int position, int childPosition) {
        FlightExpandableEntity flightExpandableEntity = (FlightExpandableEntity) resultsAdapter.getData().get(position);
        FlightListEntity.DataBean dataBean = flightExpandableEntity.getList().get(childPosition);
        handleFlightStatus(dataBean);
    }

    /**
     * Returns null for null or empty input. Flights with an empty planned departure date are
     * dropped. The LinkedHashMap keeps dates in first-seen order, and each date keeps its flights
     * in input order.
     */
    private ArrayList<MultiItemEntity> groupByDate(ArrayList<DataBean> results) {
        if (CollectionUtils2.isEmptyCollection(results)) {
            return null;
        }
        ArrayList<MultiItemEntity> expandableEntityList = new ArrayList<>();
        Map<String, List<FlightListEntity.DataBean>> map = new LinkedHashMap<>();
        for (int i = 0; i < results.size(); i++) {
            DataBean item = results.get(i);
            String itemFlightDeptimePlanDate = item.getFlightDeptimePlanDate();
            if (!TextUtils.isEmpty(itemFlightDeptimePlanDate)) {
                if (!map.containsKey(itemFlightDeptimePlanDate)) {
                    List<FlightListEntity.DataBean> flightList = new ArrayList<>();
                    flightList.add(item);
                    map.put(itemFlightDeptimePlanDate, flightList);
                } else {
                    List<FlightListEntity.DataBean> flightList = map.get(itemFlightDeptimePlanDate);
                    if (CollectionUtils2.isEmptyCollection(flightList)) {
                        flightList = new ArrayList<>();
                    }
                    flightList.add(item);
                }
            }
        }

        // Dates with several flights become one expandable group, while a lone flight is added as
        // its own row. For example, dates [D1, D2, D1] for f1, f2, f3 give [group(f1, f3), f2].
        for (Map.Entry<String, List<FlightListEntity.DataBean>> vo : map.entrySet()) {
            List<FlightListEntity.DataBean> resultDateList = vo.getValue();
            if (resultDateList != null) {
                if (resultDateList.size() > 1) {
                    FlightExpandableEntity flightExpandableEntity = new FlightExpandableEntity();
                    flightExpandableEntity.setList(resultDateList);
                    expandableEntityList.add(flightExpandableEntity);
                } else {
                    expandableEntityList.addAll(resultDateList);
                }
            }
        }

        return expandableEntityList;
    }

    private void addFlightInfoRows(LinearLayout llFlightInfo) {
        // Views are cleared first so a repeat call does not stack duplicate rows.
        llFlightInfo.removeAllViews();
        llFlightInfo.setOrientation(LinearLayout.VERTICAL);

        String flightNumber = searchInfo.getFlightNumber();
        String time = searchInfo.getTime();
        String date = LacUtils.formatDateWithPattern(searchInfo.getDate(), this, "yyyy-MM-dd");
        boolean hasFlightNumber = !TextUtils.isEmpty(flightNumber);

        List<FlightResultInfo> list = new ArrayList<>();

        // Without a flight number, the first row is an unlabelled route, "departure city → arrival
        // city". With a flight number, it is a labelled flight-number row instead.
        if (!hasFlightNumber) {
            SpannableStringBuilder flightPath = new SpannableStringBuilder();
            appendColoredText(flightPath, R.color.color_031d40, searchInfo.getDepAirport().getCityName());
            flightPath.append("    ");
            ClickableIconSpan toIconSpan = new ClickableIconSpan(this, R.drawable.icon_to_dark, 2);
            // The arrow icon span covers only the last of the four spaces just appended, so the
            // icon sits with three spaces before it and four after.
            flightPath.setSpan(toIconSpan, flightPath.length() - 1, flightPath.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            flightPath.append("    ");
            appendColoredText(flightPath, R.color.color_031d40, searchInfo.getArrAirport().getCityName());
            list.add(new FlightResultInfo(null, flightPath));
        } else {
            list.add(new FlightResultInfo(LanguageManager.getString("transport_flight_number"), flightNumber));
        }
        list.add(new FlightResultInfo(LanguageManager.getString("transport_departure_date"), date));
        // Departure time gets a row only when one was given; date always does, giving two or three
        // rows.
        if (!TextUtils.isEmpty(time)) {
            list.add(new FlightResultInfo(LanguageManager.getString("transport_departure_time"), time));
        }

        for (int i = 0; i < list.size(); i++) {
            FlightResultInfo fri = list.get(i);
            View contentView = getLayoutInflater().inflate(R.layout.item_flight_info, llFlightInfo, false);
            TextView tvLable = contentView.findViewById(R.id.tv_label);
            Group gpLabel = contentView.findViewById(R.id.gp_label);
            TextView tvValue = contentView.findViewById(R.id.tv_value);

            CharSequence lable = fri.getLabel();
            // An unlabelled row hides the label group and pins the value to both sides of the
            // parent (id 0), centring the route text.
            if (TextUtils.isEmpty(lable)) {
                gpLabel.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams vlp = (ConstraintLayout.LayoutParams) tvValue.getLayoutParams();
                vlp.startToStart = 0;
                vlp.endToEnd = 0;
                tvValue.setGravity(Gravity.CENTER);
                tvValue.setLayoutParams(vlp);
            } else {
                gpLabel.setVisibility(View.VISIBLE);
                tvLable.setText(lable);
            }
            tvValue.setText(fri.getValue());

            // Inflating with the LinearLayout as parent but unattached yields LinearLayout layout
            // params, so the cast holds. Every row after the first gets a 4 dp top margin.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            if (i != 0) {
                lp.topMargin = ViewUtils.dpToPx(this, 4);
            }
            llFlightInfo.addView(contentView, lp);
        }
    }

    private void appendColoredText(SpannableStringBuilder ssb, @ColorRes int color, String text) {
        // Empty text adds nothing. Otherwise the colour span covers only the newly appended range,
        // from the old length to the new one.
        if (!TextUtils.isEmpty(text)) {
            int start = ssb.length();
            ssb.append(text);
            SpanUtils.setColorSpan(ssb, ContextCompat.getColor(activity, color), start, ssb.length());
        }
    }

    private void handleFlightStatus(DataBean dataBean) {
        // Short and long status codes are treated alike. Took off, arrived and cancelled flights
        // only show a message and are never selected. A delay asks first. Any other status selects
        // the flight directly.
        String flightStatus = LacUtils.getFlightStatus(dataBean);
        switch (flightStatus) {
            case "A":
            case "Take off":
                showMessageDialog(LanguageManager.getString("transport_flight_take_off_msg"));
                return;
            case "L":
            case "Arrivals":
                showMessageDialog(LanguageManager.getString("transport_flight_arrived_msg"));
                return;
            case "C":
            case "Cancel":
                showMessageDialog(LanguageManager.getString("transport_flight_canceled_msg"));
                return;
            case "De":
            case "Delay":
                showDelayedDialog(dataBean);
                return;
            default:
                selectFlight(dataBean);
        }
    }

    private void selectFlight(DataBean dataBean) {
        GeteFlightInfoEntity selectedFlightEntity = new GeteFlightInfoEntity();
        selectedFlightEntity.setFlightNumber(dataBean.getFlightNo());
        // The date comes from the search criteria rather than from the chosen flight.
        selectedFlightEntity.setDate(searchInfo.getDate());
        selectedFlightEntity.setFlight(dataBean);
        if (subscribeFlight) {
            // When subscribing, the itinerary screen opens with request code 506, and
            // onItineraryResult decides whether to return the flight.
            FlightItineraryActivity.startForResult(this, 506, dataBean,
                    (requestCode, resultCode, data) -> onItineraryResult(selectedFlightEntity, requestCode, resultCode, data));
        } else {
            returnSelectedFlight(SearchFlightResultsActivity.this, selectedFlightEntity);
        }
    }

    /**
     * Static so the manual-entry callback can reuse it; it finishes the given activity with an OK
     * result holding "select_flight", which getSelectedFlight reads.
     */
    public static void returnSelectedFlight(FragmentActivity activity, GeteFlightInfoEntity selectedFlightEntity) {
        Bundle extras = new Bundle();
        extras.putParcelable("select_flight", selectedFlightEntity);
        IntentHelper.finishOk(activity, extras);
    }

    private void showDelayedDialog(DataBean dataBean) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener((window, rootView, tvTitle, tvMessage, btnPositive, btnNegative, vgButtons) -> {
                    tvTitle.setVisibility(View.GONE);
                    tvMessage.setText(LanguageManager.getString("transport_flight_delayed_msg"));
                })
                .setResultListener((dialog, which) -> {
                    // Any button dismisses the dialog; only the result code 407 continues to
                    // selectFlight, and any other code abandons the choice.
                    dialog.dismiss();
                    switch (which) {
                        case 407:
                            selectFlight(dataBean);
                            break;
                        default:
                    }
                })
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    private void showMessageDialog(String message) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener((window, rootView, tvTitle, tvMessage, btnPositive, btnNegative, vgButtons) -> {
                    tvTitle.setVisibility(View.GONE);
                    // With the positive button hidden, the dialog can only be dismissed; nothing
                    // is selected.
                    btnPositive.setVisibility(View.GONE);
                    tvMessage.setText(message);
                })
                .setResultListener((dialog, which) -> dialog.dismiss())
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    private View createManualEntryView(RecyclerView rvResult) {
        // The footer exists only in manual mode. Its clicks reach onClick, where manual entry
        // opens only if the view id is one of the two handled ids.
        if (!showManually) {
            return null;
        }
        View emptyView = getLayoutInflater().inflate(R.layout.view_gete_enter_manually, rvResult, false);
        emptyView.setOnClickListener(this);
        TextView tvTips = emptyView.findViewById(R.id.tv_tips);
        TextView tvManually = emptyView.findViewById(R.id.tv_manually);
        tvTips.setText(LanguageManager.getString("transport_cant_find_flight"));
        tvManually.setText(LanguageManager.getString("transport_enter_flight_manually"));
        return emptyView;
    }

    /**
     * True when the data item just before this position has item type 790. Position 0 is never a
     * header, and the check reads the adapter's data list, not the adapter positions.
     */
    public boolean isGroupHeader(int position) {
        return position > 0
                && resultsAdapter.getData().get(position - 1).getItemType() == 790;
    }

    private void onItineraryResult(GeteFlightInfoEntity selectedFlightEntity, int requestCode, int resultCode, Intent data) {
        int result = FlightItineraryActivity.parseActionResult(requestCode, resultCode, data);
        // Any parsed action other than -1 returns the flight; -1 leaves this screen open so the
        // user can choose again.
        if (result != -1) {
            returnSelectedFlight(SearchFlightResultsActivity.this, selectedFlightEntity);
        }
    }

    public static GeteFlightInfoEntity getSelectedFlight(int requestCode, int resultCode, Intent data) {
        // Yields the chosen flight only for request code 243 with RESULT_OK and non-null data;
        // every other case gives null.
        if (requestCode == 243
                && resultCode == Activity.RESULT_OK && data != null) {
            return data.getParcelableExtra("select_flight");
        }
        return null;
    }
}
