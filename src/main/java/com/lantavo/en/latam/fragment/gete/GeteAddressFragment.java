/*
 * Lets the user search for an address, pick one and return it to the hosting GeteAddressActivity.
 * Typing is debounced by 500 ms before PlaceApi autocomplete runs with the country code;
 * AddressSearchCallback fills the adapter and updateListVisibility switches between the list and
 * the no-address state. Tapping a result fetches place details, builds a GeteAddressInfo and
 * passes it to finishWithAddress. Manual entry opens GeteManuallyAddressActivity, whose result
 * goes the same way. The host is cast to GeteAddressActivity throughout, and pending queries are
 * cancelled on new text and in onDestroy.
 */
package com.lantavo.en.latam.fragment.gete;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.HttpLogger;
import app.http.HttpTask;
import app.locale.LanguageManager;

import logging.Logger;

import trace.ClickTrace;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteAddressActivity;
import com.lantavo.en.latam.activity.limousine.gete.GeteManuallyAddressActivity;
import com.lantavo.en.latam.adapter.GoogleAddressAdapter;
import com.lantavo.en.latam.fragment.BaseLatamFragment;
import com.lantavo.en.latam.net.entity.AutocompleteResult;
import com.lantavo.en.latam.net.entity.DistrictListEntity;
import com.lantavo.en.latam.net.entity.ErrorEntity;
import com.lantavo.en.latam.net.entity.GeteAddressInfo;
import com.lantavo.en.latam.net.entity.Place;
import com.lantavo.en.latam.utils.PlaceApi;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.KeyboardUtils;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.example.dpnetword.entity.BaseResponseEntity;

import helper.ViewUtils;

import java.util.List;

import guard.ClickGuard;

/**
 * Fragment for searching and selecting a GeTe address.
 */
public class GeteAddressFragment extends BaseLatamFragment
        implements TextWatcher, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the delayed query runnables; removing its callbacks cancels a debounced search that
     * hasn't run yet.
     */
    private final Handler handler = new Handler();
    private RecyclerView recyclerView;
    private GoogleAddressAdapter adapter;
    private ProgressBar progressBar;
    private Group noAddressGroup;
    private Group districtGroup;
    /**
     * Latest autocomplete task, kept so cancelQuery can stop it.
     */
    private HttpTask addressQuery;
    /**
     * Country code sent with every autocomplete query; setIso2Code must be called before typing
     * starts for it to apply.
     */
    private String iso2Code;
    /**
     * Kept so a district set before the views exist is still shown once initViews calls
     * setDistrict.
     */
    private DistrictListEntity.DistrictEntity district;

    private TextView districtView;
    private ClickGuard clickInterceptor;

    public GeteAddressFragment() {
        // Required empty public constructor
    }

    // Accessors used by AddressSearchCallback
    static GoogleAddressAdapter getAdapter(GeteAddressFragment fragment) {
        return fragment.adapter;
    }

    static void refreshEmptyState(GeteAddressFragment fragment) {
        fragment.updateListVisibility();
    }

    private void openDistrictPicker() {
        ((GeteAddressActivity) activity).goToPreviousPage();
    }

    /**
     * Cancels the request in flight, and the null token removes every pending runnable, so a stale
     * debounced query never fires after newer text.
     */
    private void cancelQuery() {
        HttpLogger.cancelRequest(addressQuery, tag);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 创建手动输入地址View
     */
    private View createEnterManuallyFooter(RecyclerView parent) {
        // The view's click listener is this fragment, so its clicks go through onClick.
        View headerView = getLayoutInflater().inflate(R.layout.view_gete_enter_manually, parent, false);
        headerView.setOnClickListener(this);

        TextView tips = headerView.findViewById(R.id.tv_tips);
        TextView manually = headerView.findViewById(R.id.tv_manually);

        tips.setText(LanguageManager.getString("transport_cant_find_address"));
        manually.setText(LanguageManager.getString("transport_enter_address_manually"));
        return headerView;
    }

    private void queryAddress(String address) {
        progressBar.setVisibility(View.VISIBLE);
        noAddressGroup.setVisibility(View.GONE);
        Logger.e("query address, iso2 = " + iso2Code);
        // The task is stored so a later keystroke or onDestroy can cancel it.
        addressQuery = PlaceApi.fetchAutocomplete(activity, address, iso2Code, new AddressSearchCallback(this));
    }

    /**
     * Typing "Av" then "Ave" within 500 ms cancels the first pending query, so only "Ave" is
     * searched, 500 ms after the last change. Empty text clears the list at once without querying.
     */
    private void onSearchTextChanged(String text) {
        cancelQuery();
        recyclerView.setVisibility(View.GONE);
        noAddressGroup.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text)) {
            progressBar.setVisibility(View.GONE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            handler.postDelayed(() -> queryAddress(text), 500);
        }
    }

    private void onAddressSelected(GeteAddressInfo addressInfo) {
        ((GeteAddressActivity) activity).finishWithAddress(addressInfo);
    }

    private void showAlert(String message) {
        if (!TextUtils.isEmpty(message)) {
            UIHelper.showErrorDialog(getChildFragmentManager(), message);
        }
    }

    /**
     * Hides the progress bar, then shows the list when it has data and the no-address group when
     * it has none.
     */
    private void updateListVisibility() {
        progressBar.setVisibility(View.GONE);
        if (CollectionUtils2.isEmptyCollection(adapter.getData())) {
            recyclerView.setVisibility(View.GONE);
            noAddressGroup.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noAddressGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gete_address;
    }

    @Override
    protected void initViews() {
        districtView = (TextView) findAndBindClick(R.id.tv_district, true);
        districtGroup = (Group) findView(R.id.gp_district);
        setDistrict(district);

        EditText searchInput = (EditText) findView(R.id.et_search);
        searchInput.setHint(LanguageManager.getString("transport_address"));
        searchInput.addTextChangedListener(this);

        recyclerView = (RecyclerView) findView(R.id.rv_address);
        int offset = ViewUtils.dp2px(activity, 10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Only the row at layout position 0 gets the 10 dp top gap.
                if (pos == 0) {
                    outRect.top = offset;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GoogleAddressAdapter();
        adapter.addFooterView(createEnterManuallyFooter(recyclerView));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) findView(R.id.progress_bar);
        noAddressGroup = (Group) findView(R.id.group_no_address);
        findAndBindClick(R.id.btn_enter_address, true);
        // Showing the keyboard is delayed by 300 ms after the view setup.
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(searchInput);
            }
        }, 300);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 设置国家ISO2编码
     */
    public void setIso2Code(String iso2Code) {
        this.iso2Code = iso2Code;
    }

    /**
     * Can be called before initViews: the district is stored, and the views are only touched once
     * districtView exists.
     */
    public void setDistrict(DistrictListEntity.DistrictEntity district) {
        this.district = district;
        if (null != districtView) {
            if (district != null) {
                districtView.setText(district.getName());
                districtGroup.setVisibility(View.VISIBLE);
            } else {
                districtGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (null == clickInterceptor) {
            clickInterceptor = new ClickGuard();
        }
        if (clickInterceptor.shouldIntercept(ClickTrace.of("com/lantavo/en/latam/fragment/gete/GeteAddressFragment", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_enter_address:
            // The button and the manual-entry row both open manual entry; a null parsed result,
            // such as a cancelled screen, is ignored.
            case R.id.cl_manually:
                GeteManuallyAddressActivity.launchForResult(this,
                        ((GeteAddressActivity) activity).getAirportCode(),
                        ((GeteAddressActivity) activity).isChooseRegion(),
                        new PermissionHelper.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                GeteAddressInfo addressInfo = GeteAddressActivity.parseAddressResult(requestCode, resultCode, data);
                                if (null != addressInfo) {
                                    onAddressSelected(addressInfo);
                                }
                            }
                        });
                break;
            case R.id.tv_district:
                // Tapping the district returns to the host's previous page.
                openDistrictPicker();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int after, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every text change restarts the debounced search.
        onSearchTextChanged(s.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending work so no query or callback runs after the fragment is destroyed.
        cancelQuery();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter data; footer clicks go through onClick instead.
        AutocompleteResult address = this.adapter.getData().get(position);
        ((BaseLatamActivity) activity).showProgressDialog();
        String placeId = address.getPlaceId();
        PlaceApi.fetchPlaceDetails(activity, placeId, new PlaceApi.PlaceCallback() {
            @Override
            public void onError(ErrorEntity errorCode, @Nullable BaseResponseEntity<?> baseResponse) {
                ((BaseLatamActivity) activity).dismissProgressDialog();
                showAlert(LanguageManager.getString("address_details_invalid"));
            }

            @Override
            public void onSuccess(@NonNull List<AutocompleteResult> beans) {
                ((BaseLatamActivity) activity).dismissProgressDialog();
                // An empty detail list just closes the dialog and shows no alert.
                if (CollectionUtils2.isEmptyCollection(beans)) {
                    return;
                }
                Place placeDetails = (Place) beans.get(0);
                // A result without coordinates or a name is rejected with an alert.
                if (null == placeDetails.getLatLng() || null == placeDetails.getName()) {
                    showAlert(LanguageManager.getString("address_details_invalid"));
                    return;
                }
                String addressName = placeDetails.getAddress();
                // The name is added in front unless the address already starts with it: "Central
                // Station" with "Main St 1" becomes "Central Station, Main St 1". An empty address
                // stays empty.
                if (!TextUtils.isEmpty(addressName) && !addressName.startsWith(placeDetails.getName())) {
                    // 拼接地址和名称
                    addressName = placeDetails.getName() + ", " + addressName;
                }
                GeteAddressInfo addressInfo = new GeteAddressInfo(838, addressName,
                        placeDetails.getLatLng().getLng(), placeDetails.getLatLng().getLat(), placeId);
                // The district is added only while the district row is visible, that is after
                // setDistrict got a non-null district.
                if (districtView.getVisibility() == View.VISIBLE) {
                    addressInfo.setDistrict(ViewUtils.getText(districtView));
                }
                onAddressSelected(addressInfo);
            }
        });
    }
}
