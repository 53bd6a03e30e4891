/*
 * Shows the flights found by a flight search, collapses flights that share a planned departure
 * date into one expandable row, and returns the flight the user picks to the caller. A caller
 * starts it through launchForResult with the flight list and search criteria, and reads the
 * outcome back with parseSelectedFlight using the same request code. initView groups the flights,
 * builds a header from the search criteria and wires up the list. Taps then pass through
 * handleFlightStatus, which either shows a status dialog or finishes through launchBooking with a
 * "select_flight" extra. A manual-entry screen, opened from a header button or the list footer,
 * offers a second route to the same result.
 */
package com.lantavo.en.latam.activity.limousine.gete;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.adapter.GeteFlightResultsAdapter;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightExpandableEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.GeteSearchFlightInfoEntity;
import com.lantavo.en.latam.utils.LacUtils;
import com.lantavo.intlapp.dpviews.ClickableIconSpan;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.SpanUtils;
import com.lantavo.intlapp.utils.font.Fonts;

import guard.ClickGuard;
import helper.ViewUtils;
import app.locale.LanguageManager;
import trace.ClickTrace;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows flight search results, grouping flights that share a departure date.
 */
public class GeteFlightResultsActivity extends BaseLatamActivity implements BaseQuickAdapter.OnItemChildClickListener, GeteFlightResultsAdapter.ItemChildClickListener {

    /**
     * Holds the grouped rows. isGroupHeader and the click handlers index into its data list, and
     * the item decoration calls isGroupHeader during layout, so this field is set in initView
     * before the adapter is attached to the list.
     */
    private GeteFlightResultsAdapter adapter;
    /**
     * Search criteria read in init. initView builds the header from it when results exist, and
     * openFlightBooking takes the booking date from it.
     */
    private GeteSearchFlightInfoEntity searchInfo;

    /**
     * The flight list goes into the bundle only when it has items, so an empty search leaves the
     * "results" extra absent. Request code 243 here must match the one parseSelectedFlight checks.
     */
    public static void launchForResult(Fragment fragment, ArrayList<FlightListEntity.DataBean> flights, GeteSearchFlightInfoEntity searchInfo, PermissionHelper.ActivityResultCallback callback) {
        Bundle bd = new Bundle();
        if (!CollectionUtils2.isEmptyCollection(flights)) {
            bd.putParcelableArrayList("results", flights);
        }
        bd.putSerializable("flight_info", searchInfo);

        IntentHelper.startFragmentForResultWithBundle(fragment, GeteFlightResultsActivity.class, bd, 243, callback);
    }

    /**
     * Returns the chosen flight only for request code 243 with RESULT_OK and a non-null intent. A
     * cancelled screen, a different request or a missing intent all give null, so callers must
     * null-check the result.
     */
    public static GeteFlightInfoEntity parseSelectedFlight(int requestCode, int resultCode, Intent data) {
        if (requestCode == 243 && resultCode == Activity.RESULT_OK && data != null) {
            return data.getParcelableExtra("select_flight");
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gete_flight_result;
    }

    @Override
    protected void init() {
        super.init();
        // The cast expects the object that launchForResult wrote under "flight_info".
        searchInfo = (GeteSearchFlightInfoEntity) getIntent().getSerializableExtra("flight_info");
    }

    @Override
    protected void initView() {
        // Flights with no planned departure date are dropped while grouping, so there can be fewer
        // rows than flights.
        ArrayList<MultiItemEntity> datas = groupFlightsByDate(getIntent().getParcelableArrayListExtra("results"));

        setTitleByKey("results");
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);

        bindClick(R.id.btn_enter_flight, true);

        View empty = findViewById(R.id.group_address_manually);
        TextView flightTitle = findViewById(R.id.tv_flight_title);

        RecyclerView recyclerView = findViewById(R.id.rv_result);
        Group gpResult = findViewById(R.id.gp_result);
        // Spacing in pixels: 20dp goes below the last item, and 10dp goes between rows, halved to
        // 5dp above a row that isGroupHeader flags.
        int margin = ViewUtils.dpToPx(this, 20);
        int divideTop30 = ViewUtils.dpToPx(this, 10);
        // The first item gets no top gap. Every other item gets 10dp on top, or 5dp when
        // isGroupHeader holds. state.getItemCount counts the footer added below, so the 20dp
        // bottom gap falls under the footer rather than under the last flight.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position != 0) {
                    outRect.top = divideTop30;
                    if (isGroupHeader(position)) {
                        outRect.top = divideTop30 / 2;
                    }
                }
                if (position == state.getItemCount() - 1) {
                    outRect.bottom = margin;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GeteFlightResultsAdapter(datas);
        // The footer belongs to the adapter, so it shows even when there are no flights, and its
        // clicks are handled in onClick.
        adapter.addFooterView(createManualEntryFooter(recyclerView));
        // There are two click paths. Child views of top-level rows report to onItemChildClick, and
        // flights inside an expanded group report to onItemChildClick2 through the adapter's own
        // listener.
        adapter.setOnItemChildClickListener(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // With no rows, the manual-entry prompt is shown and the result group is hidden. Otherwise
        // a two-line header describing the search is built.
        if (CollectionUtils2.isEmptyCollection(datas)) {
            empty.setVisibility(View.VISIBLE);
            gpResult.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);

            String flightNo = searchInfo.getFlightNumber();
            String date = LacUtils.formatDateDayMonthYear(searchInfo.getDate(), this);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Without a flight number, the search was by route. The header reads departure city,
            // an arrow icon, the arrival city, then the date on a second line, and the whole view
            // uses the bold typeface.
            if (TextUtils.isEmpty(flightNo)) {
                String departureCity = searchInfo.getDepAirport().getCityName();
                String arrivalCity = searchInfo.getArrAirport().getCityName();
                flightTitle.setTypeface(Fonts.defaultBoldTypeface());
                appendColoredText(builder, R.color.color_031d40, searchInfo.getDepAirport().getCityName());
                builder.append("    ");
                // The icon span covers only the last of the four spaces just appended. The arrow
                // therefore sits with three spaces before it and, after the next append, four
                // spaces after it.
                builder.setSpan(new ClickableIconSpan(this, R.drawable.icon_to_dark, 2), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append("    ");
                appendColoredText(builder, R.color.color_031d40, searchInfo.getArrAirport().getCityName());
                builder.append("\n").append(date);
            } else {
                // With a flight number, the header has two "label: value" lines: labels are grey,
                // and values are dark and bold. start is taken after each label so the bold span
                // covers only the value.
                appendColoredText(builder, R.color.color_4a5461, LanguageManager.getString("transport_flight_number") + ": ");
                int start = builder.length();
                appendColoredText(builder, R.color.color_031d40, flightNo);
                SpanUtils.setStyleSpan(builder, Typeface.BOLD, start, builder.length());

                builder.append("\n");
                appendColoredText(builder, R.color.color_4a5461, LanguageManager.getString("departure_dates") + ": ");
                start = builder.length();
                appendColoredText(builder, R.color.color_031d40, date);
                SpanUtils.setStyleSpan(builder, Typeface.BOLD, start, builder.length());
            }

            flightTitle.setText(builder);
            gpResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflated against the list without attaching, because the adapter attaches it as a footer.
     * The footer's root view sends its clicks to this activity's onClick.
     */
    private View createManualEntryFooter(RecyclerView parent) {
        View view = getLayoutInflater().inflate(R.layout.view_gete_enter_manually, parent, false);
        view.setOnClickListener(this);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        TextView tvManually = view.findViewById(R.id.tv_manually);
        tvTips.setText(LanguageManager.getString("transport_cant_find_flight"));
        tvManually.setText(LanguageManager.getString("transport_enter_flight_manually"));
        return view;
    }

    /**
     * start is taken before the append so the colour span covers only the new text. For example,
     * appending a 3-character string to a 10-character builder colours indices 10 to 13.
     */
    private void appendColoredText(SpannableStringBuilder builder, int colorRes, String text) {
        int start = builder.length();
        builder.append(text);
        SpanUtils.setColorSpan(builder, ContextCompat.getColor(activity, colorRes), start, builder.length());
    }

    private ClickGuard clickGuard;

    @Override
    public void onClick(View v) {
        // The guard is created on the first click. When it intercepts a click, nothing below runs,
        // not even the base handler.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        ClickTrace trace = ClickTrace.of("com/lantavo/en/latam/activity/limousine/gete/GeteFlightResultsActivity", "onClick", new Object[]{v});
        if (clickGuard.shouldIntercept(trace)) {
            return;
        }

        super.onClick(v);
        switch (v.getId()) {
            // The header button and the footer both open manual entry. A flight entered there is
            // passed straight back to this screen's caller through launchBooking, which also ends
            // this screen. A null result leaves the results on show.
            case R.id.btn_enter_flight:
            case R.id.cl_manually:
                GeteManuallyFlightActivity.launch(GeteFlightResultsActivity.this, new PermissionHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        GeteFlightInfoEntity geteFlightInfoEntity = GeteManuallyFlightActivity.getSelectedFlight(requestCode, resultCode, data);
                        if (geteFlightInfoEntity != null) {
                            launchBooking(GeteFlightResultsActivity.this, geteFlightInfoEntity);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_flight_info:
                // The cast assumes a single-flight row, which is what groupFlightsByDate produces
                // for a date with exactly one flight.
                handleFlightStatus((FlightListEntity.DataBean) this.adapter.getData().get(position));
                break;
            case R.id.cl_flight_info_expandable:
                // Toggling only flips the expanded flag and redraws that one row; the adapter
                // decides how an expanded group is drawn.
                GeteFlightExpandableEntity entity = (GeteFlightExpandableEntity) this.adapter.getData().get(position);
                entity.setExpanded(!entity.isExpanded());
                this.adapter.notifyItemChanged(position);
                break;
            default:

                break;
        }
    }

    /**
     * A row counts as a group header when the row before it has type 790, so position 0 never
     * counts.
     */
    public boolean isGroupHeader(int position) {
        int pre = position - 1;
        return position > 0 && adapter.getData().get(pre).getItemType() == 790;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onItemChildClick2(View view, int groupPosition, int pos) {
        // groupPosition indexes the outer data list and must point at a grouped row; pos indexes
        // the flights inside that group.
        GeteFlightExpandableEntity data = (GeteFlightExpandableEntity) adapter.getData().get(groupPosition);
        FlightListEntity.DataBean bean = data.getList().get(pos);
        handleFlightStatus(bean);
    }

    /**
     * Chooses by the flight's status code. No code, or an unrecognised one, books directly. "De"
     * asks for confirmation first. "A", "L" and "C" only show the take-off, arrived or cancelled
     * message and do not book. For example, a flight with code "L" shows the arrived message and
     * the screen stays open.
     */
    private void handleFlightStatus(FlightListEntity.DataBean bean) {
        String flightstateNew = bean.getFlightstateNew();
        if (TextUtils.isEmpty(flightstateNew)) {
            openFlightBooking(bean);
        } else {
            switch (flightstateNew) {
                case "De":
                    showDelayedDialog(bean);
                    break;
                case "A":
                    showStatusDialog(LanguageManager.getString("transport_flight_take_off_msg"));
                    break;
                case "L":
                    showStatusDialog(LanguageManager.getString("transport_flight_arrived_msg"));
                    break;
                case "C":
                    showStatusDialog(LanguageManager.getString("transport_flight_canceled_msg"));
                    break;
                default:
                    openFlightBooking(bean);
                    break;
            }
        }
    }

    /**
     * Every action dismisses the dialog first. Only action id 407 then goes on to booking, so any
     * other action leaves the user on the results.
     */
    private void showDelayedDialog(FlightListEntity.DataBean dataBean) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new DialogCommon.OnViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View rootView, TextView tvTitle, TextView tvMessage, Button btnConfirm, Button btnClose, ConstraintLayout clContainer) {
                        tvTitle.setVisibility(View.GONE);
                        tvMessage.setText(LanguageManager.getString("transport_flight_delayed_msg"));
                    }
                })
                .setOnActionListener(new BaseDialogFragment.OnActionListener() {
                    @Override
                    public void onAction(DialogFragment fragment, int viewId) {
                        fragment.dismiss();
                        if (viewId == 407) {
                            confirmFlightBooking(GeteFlightResultsActivity.this, dataBean);
                        }
                    }
                })
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * The confirm button is hidden and every action only dismisses the dialog, so no path from
     * here books the flight.
     */
    private void showStatusDialog(String msg) {
        DialogCommon.newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new DialogCommon.OnViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View rootView, TextView tvTitle, TextView tvMessage, Button btnConfirm, Button btnClose, ConstraintLayout clContainer) {
                        tvTitle.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.GONE);
                        tvMessage.setText(msg);
                    }
                })
                .setOnActionListener(new BaseDialogFragment.OnActionListener() {
                    @Override
                    public void onAction(DialogFragment fragment, int viewId) {
                        fragment.dismiss();
                    }
                })
                .show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    /**
     * Sends a confirmed delayed flight down the same booking path as a flight with no blocking
     * status.
     */
    private void confirmFlightBooking(GeteFlightResultsActivity activity, FlightListEntity.DataBean dataBean) {
        activity.openFlightBooking(dataBean);
    }

    /**
     * The flight number comes from the chosen flight, but the date comes from the search criteria,
     * not from the flight's own planned date.
     */
    private void openFlightBooking(FlightListEntity.DataBean data) {
        GeteFlightInfoEntity entity = new GeteFlightInfoEntity();
        entity.setFlightNumber(data.getFlightNo());
        entity.setDate(searchInfo.getDate());
        entity.setFlight(data);
        launchBooking(GeteFlightResultsActivity.this, entity);
    }

    /**
     * Puts the flight under "select_flight", the key parseSelectedFlight reads, and hands the
     * bundle to IntentHelper.finishOk for the given activity.
     */
    public static void launchBooking(FragmentActivity activity, GeteFlightInfoEntity entity) {
        Bundle bd = new Bundle();
        bd.putParcelable("select_flight", entity);
        IntentHelper.finishOk(activity, bd);
    }

    /**
     * Groups flights by planned departure date and drops flights whose date is empty. A date with
     * several flights becomes one expandable row, and a date with one flight stays a plain row.
     * Example: A(d1), B(d2), C(d1), D(no date) gives [group(A, C), B]. Returns null rather than an
     * empty list when there are no flights.
     */
    private ArrayList<MultiItemEntity> groupFlightsByDate(ArrayList<FlightListEntity.DataBean> flights) {
        if (!CollectionUtils2.isEmptyCollection(flights)) {
            ArrayList<MultiItemEntity> result = new ArrayList<>();
            String dateKey;
            // LinkedHashMap keeps each date in the order it first appears, and that order becomes
            // the row order.
            LinkedHashMap<String, List<FlightListEntity.DataBean>> dateMap = new LinkedHashMap<String, List<FlightListEntity.DataBean>>();
            for (int i = 0; i < flights.size(); i++) {
                FlightListEntity.DataBean data = flights.get(i);
                dateKey = data.getFlightDeptimePlanDate();
                if (!TextUtils.isEmpty(dateKey)) {
                    if (!dateMap.containsKey(dateKey)) {
                        List<FlightListEntity.DataBean> bundles = new ArrayList<>();
                        bundles.add(data);
                        dateMap.put(dateKey, bundles);
                    } else {
                        List<FlightListEntity.DataBean> bundles = dateMap.get(dateKey);
                        if (CollectionUtils2.isEmptyCollection(bundles)) {
                            bundles = new ArrayList<>();
                        }
                        bundles.add(data);
                    }
                }
            }

            for (Map.Entry<String, List<FlightListEntity.DataBean>> entry : dateMap.entrySet()) {
                List<FlightListEntity.DataBean> value = entry.getValue();
                if (value != null) {
                    if(value.size()>1){
                        GeteFlightExpandableEntity item = new GeteFlightExpandableEntity();
                        item.setList(value);
                        result.add(item);
                    }else{
                        result.addAll(value);
                    }
                }
            }
            return result;
        }
        return null;
    }
}
