/*
 * Shows the districts of one airport in a searchable list and passes the tapped district to the
 * listener. initData reads the airport code from the arguments and asks UserDataManager for its
 * districts. onDistrictsLoaded stores them in districts and shows them. Each change to the search
 * text starts a DistrictSearchTask over that full list, and its result in onDistrictsLoaded2
 * replaces the adapter rows; clearing the text restores the full list. These callbacks use the
 * adapter, list, empty view and search field that initViews creates, so initViews must have run
 * before any of them fires.
 */
package com.lantavo.en.latam.fragment.gete;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.adapter.GeteDistrictsAdapter;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.manager.UserDataManager;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.KeyboardUtils;

import app.async.DistrictSearchTask;
import app.locale.LanguageManager;
import helper.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user search and pick a district of an airport
 */
public class GeteDistrictFragment extends BaseLatamFragment implements
        TextWatcher,
        BaseQuickAdapter.OnItemClickListener,
        DistrictSearchTask.Listener,
        UserDataManager.DistrictCallback {

    /**
     * Full district list for the airport, the source for every search and what is shown when the
     * query is empty. onDistrictsLoaded appends to it rather than replacing it.
     */
    private List<DistrictListEntity.DistrictEntity> districts = new ArrayList<>();
    private EditText searchEdit;
    private GeteDistrictsAdapter adapter;
    private DistrictSelectionListener listener;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Hint text kept here so it can be set before the views exist; initViews applies it
     * afterwards.
     */
    private String searchHint;
    private String airportCode;
    /**
     * Filter task for the latest query, if any. It is cancelled before a new one starts, when the
     * query becomes empty, and in onDestroy.
     */
    private DistrictSearchTask searchTask;
    /**
     * searchIcon always sits at the start of the search field; clearIcon sits at the end only
     * while the field has text.
     */
    private Drawable clearIcon, searchIcon;

    /**
     * Callback listener for district selection
     */
    public interface DistrictSelectionListener {
        /**
         * Called when user selects a district
         */
        void onDistrictSelected(DistrictListEntity.DistrictEntity selectedDistrict, String airportCode);
    }

    /**
     * Stores the code under "airportCode", the key initData reads back.
     */
    public static GeteDistrictFragment newInstance(String airportCode) {
        Bundle args = new Bundle();
        args.putString("airportCode", airportCode);
        GeteDistrictFragment fragment = new GeteDistrictFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set the callback listener
     */
    public void setListener(DistrictSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Set the search hint, falling back to the default text when empty
     */
    public void setSearchHint(String searchHint) {
        // A null or empty hint falls back to the localized "transport_search_district" string.
        if (TextUtils.isEmpty(searchHint)) {
            searchHint = LanguageManager.getString("transport_search_district");
        }
        this.searchHint = searchHint;
        // The field is null before initViews, which applies the stored hint itself.
        if (searchEdit != null) {
            searchEdit.setHint(searchHint);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gete_district;
    }

    @Override
    protected void initViews() {
        loadMaster.getLoadingView().setBackgroundColor(ContextCompat.getColor(activity, R.color.color_grey));

        clearIcon = ContextCompat.getDrawable(activity, R.drawable.icon_edit_clear);
        searchIcon = ContextCompat.getDrawable(activity, R.drawable.icon_search_grey);

        searchEdit = (EditText) findView(R.id.et_search);
        searchEdit.addTextChangedListener(this);
        // Tapping the compound drawable empties the text, and afterTextChanged then restores the
        // full list and hides the clear icon.
        searchEdit.setOnTouchListener(new OnCompoundDrawableTouchListener(searchEdit, 195,
                new OnCompoundDrawableTouchListener.DrawableClickListener() {
                    @Override
                    public void onDrawableClick(int position) {
                        searchEdit.setText("");
                    }
                }));
        setSearchDrawables(searchIcon, null);
        // Applies a hint set before the view existed, or the default when none was set.
        setSearchHint(searchHint);

        recyclerView = (RecyclerView) findView(R.id.rv_districts);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        int itemDecoration = ViewUtils.dpToPx(activity, 10.0F);
        // Adds 10dp above row 0 and above each row where the adapter reports a group start, and
        // 10dp below the last row. Example: 5 rows with a group starting at row 3 get top space on
        // rows 0 and 3 and bottom space on row 4.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position == 0 || GeteDistrictsAdapter.isGroupStart(adapter, position)) {
                    outRect.top = itemDecoration;
                }
                if (position == state.getItemCount() - 1) {
                    outRect.bottom = itemDecoration;
                }
            }
        });

        adapter = new GeteDistrictsAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        emptyView = (TextView) findView(R.id.tv_no_result);

        // Show the keyboard on the search field
        searchEdit.postDelayed(() -> KeyboardUtils.showSoftInput(searchEdit), 300);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without arguments airportCode stays null and is passed to the loader as is.
        Bundle args = arguments;
        if (args != null) {
            airportCode = args.getString("airportCode");
        }

        loadDistricts();
    }

    private void loadDistricts() {
        loadMaster.showLoading();
        UserDataManager.loadDistricts(activity, airportCode, this);
    }

    /**
     * Success callback from UserDataManager. It switches from the loading view to the content,
     * appends the data (null or empty adds nothing), then shows the full list or the empty view.
     */
    @Override
    public void onDistrictsLoaded(@Nullable List<DistrictListEntity.DistrictEntity> data) {
        loadMaster.showContent();
        if (!CollectionUtils2.isEmptyCollection(data)) {
            districts.addAll(data);
        }
        adapter.replaceData(districts);
        updateEmptyState(districts);
    }

    @Override
    public void onError() {
        loadMaster.showError();
    }

    @Override
    protected boolean useLoadMaster() {
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's current rows, not from districts, so the position matches the
        // filtered list on screen.
        DistrictListEntity.DistrictEntity district = this.adapter.getData().get(position);
        if (listener != null) {
            listener.onDistrictSelected(district, airportCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing to do
    }

    /**
     * With no districts loaded, only the icon is reset and no search runs.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (CollectionUtils2.isEmptyCollection(districts)) {
            setSearchDrawables(searchIcon, null);
            return;
        }
        // For an empty query, any pending search is cancelled first so its late result cannot
        // overwrite the full list that is shown next.
        if (TextUtils.isEmpty(s)) {
            cancelSearch();
            setSearchDrawables(searchIcon, null);
            adapter.replaceData(districts);
            updateEmptyState(districts);
        } else {
            setSearchDrawables(searchIcon, clearIcon);
            search(s.toString());
        }
    }

    /**
     * Cancelling the previous task first leaves only the latest query's task running. The task
     * gets the query and the full list, never the filtered rows.
     */
    private void search(String query) {
        cancelSearch();
        if (!CollectionUtils2.isEmptyCollection(districts)) {
            searchTask = new DistrictSearchTask(this);
            searchTask.execute(query, districts);
        }
    }

    /**
     * Result of DistrictSearchTask. An empty result shows the empty view but keeps the previous
     * rows in the adapter, because only non-empty data replaces them.
     */
    @Override
    public void onDistrictsLoaded2(List<DistrictListEntity.DistrictEntity> data) {
        updateEmptyState(data);
        if (!CollectionUtils2.isEmptyCollection(data)) {
            adapter.replaceData(data);
        }
    }

    private void cancelSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSearch();
    }

    @Override
    public void onRetry(View v) {
        super.onRetry(v);
        // Retry after an error; loadDistricts shows the loading view again before the new request.
        loadDistricts();
    }

    /**
     * Null or empty data shows the empty view and hides the list; otherwise the reverse.
     */
    private void updateEmptyState(List<DistrictListEntity.DistrictEntity> data) {
        boolean isEmpty = CollectionUtils2.isEmptyCollection(data);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Relative bounds put start and end on the left and right in left-to-right layouts and swap
     * them in right-to-left ones.
     */
    private void setSearchDrawables(Drawable start, Drawable end) {
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
    }
}
