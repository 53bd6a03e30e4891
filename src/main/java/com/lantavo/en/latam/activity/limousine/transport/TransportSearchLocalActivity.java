/*
 * Lets the user search for an address: each edit of the search box sends the trimmed text to the
 * Google Places autocomplete service and fills the list with the predictions. A tap on a
 * prediction fetches that place's details, returns its coordinates and formatted address to the
 * caller through setResult, and finishes. The shared results list backs both the adapter and the
 * tap handler, so a tapped position indexes the latest predictions. A progress bar in the list
 * footer shows while a request runs. A no-internet view shows when the network is down or a
 * request fails; tapping it retries only if the last search did not succeed.
 */
package com.lantavo.en.latam.activity.limousine.transport;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.callback.ResponseCallback;
import com.lantavo.en.latam.entity.googlemap.GoogleMapAutoData;
import com.lantavo.en.latam.entity.googlemap.GoogleMapPlaceData;
import com.lantavo.intlapp.dpviews.MyTextView;
import com.lantavo.intlapp.dpviews.NoInternetView;
import com.lantavo.intlapp.utils.ActivityResultHelper;
import com.lantavo.intlapp.utils.LogUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.lantavo.intlapp.utils.language.LanguageUtils;
import com.example.dpnetword.HttpClient;
import com.example.dpnetword.HttpRequest;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description: 地址搜索界面
 */
public class TransportSearchLocalActivity extends BaseLatamActivity implements NoInternetView.ClickCallback {

    private EditText searchEditText;
    private MyTextView emptyTipsView;
    private RecyclerView resultRecyclerView;
    /**
     * Passed to the adapter at construction and indexed by the tap listener; autocomplete clears
     * and refills this same instance in place, so the rows shown and the tap positions stay in
     * step.
     */
    private List<HashMap<String, String>> results = new ArrayList<>();
    private SearchResultAdapter resultAdapter;
    private String fromSource = "";
    /**
     * Country code from the "iso2" extra; when empty, the autocomplete request sends an empty
     * components value instead of a country filter.
     */
    private String countryCode = "";
    private String searchType = "1";
    /**
     * Place id of the last tapped prediction, handed to the details request.
     */
    private String selectedPlaceId;
    /**
     * Lives in the list footer, not the activity layout, so it appears below the rows while an
     * autocomplete request is in flight.
     */
    protected ProgressBar progressBar;
    private View footerView;
    private NoInternetView noInternetView;
    /**
     * False after an offline check or a request error, true once any response arrives;
     * onClickCallback retries only while it is false.
     */
    private boolean searchSucceeded;//是否搜索成功

    /**
     * On a message with what 1, replaces results with the list carried in obj, shows the list,
     * hides the empty tip and rebinds the adapter; other codes are ignored.
     */
    private Handler resultHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    results = (ArrayList<HashMap<String, String>>) msg.obj;
                    resultRecyclerView.setVisibility(View.VISIBLE);
                    emptyTipsView.setVisibility(View.GONE);
                    if (resultAdapter != null) {
                        resultAdapter.setNewData(results);
                        resultAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the box and trims it, so text made only of spaces counts as empty and clears
            // the list without a request.
            String keyword = searchEditText.getText().toString().trim();
            if (keyword.length() > 0) {
                // Each non-blank edit sends its own request, so typing "cafe" sends four, one per
                // keystroke.
                autocompleteSearch(keyword);
            } else {
                // Gives the adapter a fresh empty list rather than emptying results; results is
                // handed back to the adapter on the next successful search.
                resultAdapter.setNewData(new ArrayList<>());
                resultAdapter.notifyDataSetChanged();
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            LogUtils.debug(tag, "-------->position");
            try {
                // Nothing to select before the first search fills results.
                if (results == null || results.size() == 0) {
                    //不做任何动作
                    return;
                }
                // Any exception here, such as a position outside results, is caught and logged
                // below so a tap cannot crash the screen.
                HashMap<String, String> map = results.get(position);
                if (map != null) {
                    selectedPlaceId = map.get("placeId");
                    fetchPlaceDetails(selectedPlaceId);
                }
            } catch (Exception e) {
                LogUtils.error(this, e.getMessage());
            }
        }
    };

    /**
     * Waits 500 ms on a Timer thread, then asks the input method to show the keyboard for the
     * search box; the finally cancels the timer so its thread ends after the single run.
     */
    private void showSoftInputDelayed() {

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    InputMethodManager inputManager = (InputMethodManager)
                            searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(searchEditText, 0);
                } finally {
                    timer.cancel();
                }
            }
        }, 500);
    }

    /**
     * Looks up one place by id and, only when the status is OK and geometry is present, puts lng,
     * lat and the formatted address in the result intent and closes the screen.
     */
    private void fetchPlaceDetails(String placeId) {
        HttpRequest request = new HttpRequest("https://maps.googleapis.com/maps/api/place/details/json");
        request.addParam("key", getString(R.string.places_web_api_key));
        request.addParam("placeid", placeId);
        HttpClient.send(request, new ResponseCallback<String>(this) {
            @Override
            public void onSuccess(String response) {
                LogUtils.debug(tag, "result:" + response);
                GoogleMapPlaceData data = JSON.parseObject(response, GoogleMapPlaceData.class);
                // A null parse or any status other than OK leaves the screen open with nothing
                // returned.
                if (data != null && data.getStatus().equals("OK")) {
                    GoogleMapPlaceData.ResultBean resultBean = data.getResult();

                    List<GoogleMapPlaceData.ResultBean.AddressComponentsBean> addressComponents = resultBean.getAddress_components();
                    if (addressComponents != null && addressComponents.size() > 0) {
                        addressComponents.get(0).getLong_name();
                    }

                    if (resultBean.getGeometry() != null) {
                        GoogleMapPlaceData.ResultBean.GeometryBean.LocationBean location = resultBean.getGeometry().getLocation();
                        LogUtils.debug(tag, "定位信息:" + location.getLat() + "," + location.getLng());
                        Intent intent = new Intent();
                        intent.putExtra("search_result_intent_lng", location.getLng());
                        intent.putExtra("search_result_intent_lat", location.getLat());
                        intent.putExtra("search_result_intent_address", resultBean.getFormatted_address());
                        // The caller reads the three extras under these keys when it receives
                        // RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });

    }

    /**
     * Checks connectivity first: offline, it marks the search failed and shows the no-internet
     * view without sending anything; online, it shows the footer progress bar and sends the key,
     * the optional country filter and the keyword.
     */
    private void autocompleteSearch(String keyword) {
        if(NetWorkUtils.isNetworkAvailable(this)){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            searchSucceeded=false;
            noInternetView.setVisibility(View.VISIBLE);
            return;
        }

        HttpRequest request = new HttpRequest("https://maps.googleapis.com/maps/api/place/autocomplete/json");
        request.addParam("key", getString(R.string.places_web_api_key));
        // With countryCode "AR" this sends components=country:AR; with no code it sends an empty
        // value.
        request.addParam("components", (TextUtils.isEmpty(countryCode) ? "" : ("country:" + countryCode)));
        request.addParam("input", keyword);
        HttpClient.send(request, new ResponseCallback<String>(this,false) {
            @Override
            public void onSuccess(String response) {
                // Any response clears the retry state, even one whose status is not OK.
                searchSucceeded=true;
                noInternetView.setVisibility(View.GONE);
                LogUtils.debug(tag, "result:" + response);
                GoogleMapAutoData data = JSON.parseObject(response, GoogleMapAutoData.class);
                if (data != null && data.getStatus().equals("OK")) {
                    List<GoogleMapAutoData.PredictionsBean> predictions = data.getPredictions();
                    // An empty or non-OK response leaves the previous predictions on screen.
                    if (predictions != null && predictions.size() > 0) {
                        // Cleared only once new predictions exist, and in place, so the adapter
                        // keeps the same list object.
                        results.clear();
                        String desc;
                        HashMap<String, String> map;
                        for (int i = 0; i < predictions.size(); i++) {
                            map = new HashMap<>();
                            map.put("placeId", predictions.get(i).getPlace_id());
                            // name is the short main text and context the full description; the
                            // adapter shows them in the two text views of each row.
                            desc = predictions.get(i).getStructured_formatting().getMain_text();
                            map.put("name", desc);
                            map.put("context", predictions.get(i).getDescription());
                            results.add(map);
                        }
                        //刷新
                        if (resultAdapter != null) {
                            resultAdapter.setNewData(results);
                            resultAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress bar that autocompleteSearch showed before sending.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                searchSucceeded=false;
                // Shows the retry view; its callback resends whatever the box holds then.
                noInternetView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initRecyclerView() {
        resultRecyclerView = findViewById(R.id.rv_Search);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultAdapter = new SearchResultAdapter(R.layout.item_search_local, results);
        resultAdapter.addFooterView(footerView);
        resultAdapter.setOnItemClickListener(itemClickListener);
        resultRecyclerView.setAdapter(resultAdapter);
    }

    /**
     * Binds each row's two text views from the map's "name" and "context" entries; a null map
     * leaves the row as previously bound, and binding errors are only logged.
     */
    private static class SearchResultAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

        public SearchResultAdapter(int layoutResId, @Nullable List<HashMap<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
            try {
                if (item != null) {
                    helper.setText(R.id.tv_airport, item.get("name"));
                    helper.setText(R.id.tv_city, item.get("context"));
                }
            } catch (Exception e) {
                LogUtils.error(this, e.getMessage());
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cabify_search_local;
    }

    @Override
    protected void initData() {
        // Opens the keyboard on the search box after the Timer delay.
        showSoftInputDelayed();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Pads the title view so it sits below the status bar under the immersive style.
        ImmersionBar.with(this)
                .titleBar(R.id.search_title)
                .init();
    }

    @Override
    protected void initViews() {
        searchEditText = findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(searchTextWatcher);
        searchEditText.setHint(LanguageUtils.getString("AirportTransfer_EnterAddress_Search_hint"));
        emptyTipsView = findViewById(R.id.txt_tips);
        emptyTipsView.setText(LanguageUtils.getString("v3_searchProduct_nodata"));
        ((MyTextView) findView(R.id.tv_cancel, true)).setText(LanguageUtils.getString("AirportTransfer_EnterAddress_Cancel"));
        ((MyTextView) findViewById(R.id.tv_title)).setText(LanguageUtils.getString("AirportTransfer_EnterAddress_Title"));
        // Inflated with no parent, so it appears only where initRecyclerView adds it as the
        // adapter footer.
        footerView = getLayoutInflater().inflate(R.layout.view_cabify_search_airport, null);
        progressBar = footerView.findViewById(R.id.search_progress);
        progressBar.setVisibility(View.GONE);
        noInternetView=findViewById(R.id.view_no_internet);
        noInternetView.setClickCallback(this);
        // Must come after the footer is inflated, because the adapter attaches footerView, which
        // is only set above.
        initRecyclerView();
    }

    @Override
    protected void init() {
        super.init();
        // Both extras are optional; a missing one keeps the empty default.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("from")) {
                fromSource = extras.getString("from");
                LogUtils.debug(tag,"from="+fromSource);
            }

            if (extras.containsKey("iso2")) {
                countryCode = extras.getString("iso2");
                LogUtils.debug(tag,"iso2="+countryCode);
            }
        }
    }

    /**
     * Cancel clears the box and finishes without calling setResult, so the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                searchEditText.setText("");
                finish();
                break;
        }
    }

    @Override
    public void onClickCallback(View v) {
        // A retry tap after a successful search does nothing; after a failure it resends the
        // current trimmed text.
        if(!searchSucceeded){
            autocompleteSearch(searchEditText.getText().toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OnCreateDelegate.onCreate(this, savedInstanceState);
    }

    /**
     * Exposes the base onCreate to other code in the package; onCreate itself hands creation to
     * OnCreateDelegate.
     */
    final void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (resultHandler != null) {
                // Drops the handler reference when the screen is destroyed.
                resultHandler = null;
            }
        } catch (Exception e) {
            LogUtils.error(this, e.getMessage());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests fine location on every start; the outcome is only logged, and no search step
        // reads it.
        ActivityResultHelper
                .with(this)
                .requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new ActivityResultHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            LogUtils.debug(tag, "---->Permission granted");
                        } else {
                            LogUtils.debug(tag, "---->Permission denied");
                        }
                    }
                });
    }

}
