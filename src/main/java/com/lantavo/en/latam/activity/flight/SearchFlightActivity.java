/*
 * Hosts a two-tab flight search screen, by flight number and by route, plus static helpers that
 * the tab fragments and callers share. A caller fills SearchFlightLaunchBuilder, whose toBundle
 * output is passed through start. The static getters later read those same string keys back from
 * the activity intent or fragment arguments, so a key renamed on one side silently falls back to
 * the getter's default. Search responses go through getQueryUrl and parseResults into a note and a
 * flight list. openSearchResults then either shows the no-result dialog or opens the results
 * screen, and handleFlightResult attaches the search criteria to the chosen flight.
 */
package com.lantavo.en.latam.activity.flight;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.fragment.flight.SearchAirportFragment;
import com.lantavo.en.latam.fragment.flight.SearchFlightNumberFragment;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.FlightListEntity;
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity;
import com.lantavo.en.latam.net.entity.SearchFlightInfoEntity;
import com.lantavo.en.latam.net.entity.SearchFlightResultsEntity;
import com.lantavo.en.latam.utils.RichTextUtils;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;
import com.lantavo.intlapp.modules.base.fragment.BaseMvcFragment;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.StringUtils;
import com.lantavo.intlapp.utils.font.Fonts;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.gms.common.util.CollectionUtils;

import adapter.SearchTabAdapter;
import tabs.TabTitleProvider;
import app.api.ApiEndpoints;
import json.JsonUtils;
import app.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * <pre>
 * @desc:  通过 航班号/机场 查询航班（查询页面）
 * </pre>
 */
public class SearchFlightActivity extends BaseLatamActivity {

    /**
     * Assigned in initViews, so selectRouteTab must only be called after initViews has run.
     */
    private ViewPager2 viewPager;

    /**
     * Launches the screen for a result. The bundle from toBundle carries every option, and
     * callback receives the outcome under request code 0xf3.
     */
    public static void start(FragmentActivity activity, SearchFlightLaunchBuilder launchBuilder, PermissionHelper.ActivityResultCallback callback) {
        IntentHelper.startActivityForResultWithBundle(activity, SearchFlightActivity.class, launchBuilder.toBundle(), 0xf3, callback);
    }

    /**
     * Reads the flag set by setAllowShowNoResult. When it is absent it is false, so
     * openSearchResults shows the no-result dialog for an empty list.
     */
    public static boolean isNoResultAllowed(FragmentActivity activity) {
        return activity.getIntent().getBooleanExtra("allow_show_no_result", false);
    }

    /**
     * The message comes first from the argument (openSearchResults passes the parsed note), then
     * from the launcher's searchNofound_content extra, then from the localized
     * searchNofound_content string. Each fallback runs only if the value so far is null or empty.
     */
    public static void showNoResultDialog(FragmentActivity activity, String content) {
        if (TextUtils.isEmpty(content)) {
            content = activity.getIntent().getStringExtra("searchNofound_content");
        }
        if (TextUtils.isEmpty(content)) {
            content = LanguageManager.getString("searchNofound_content");
        }
        // A final copy is needed because the listener below captures it.
        String finalContent = content;
        DialogCommon
                .newInstance()
                .setLayoutId(R.layout.dialog_latam_common)
                .setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View view, TextView header, TextView title, Button acceptButton, Button cancelButton, ConstraintLayout dialogContainer) {
                        // Header and message share one color. The header uses font style 6 in
                        // bold, the same typeface that initViews gives the selected tab.
                        header.setText(LanguageManager.getString("searchNofound"));
                        header.setTypeface(Fonts.getTypefaceByStyle(6, Typeface.BOLD));
                        header.setTextColor(ContextCompat.getColor(activity, R.color.color_4a5561));

                        title.setText(finalContent);
                        title.setTextColor(ContextCompat.getColor(activity, R.color.color_4a5561));

                        applyOnlyPositiveButtonStyle(acceptButton, cancelButton, view);
                    }
                })
                .setOnButtonClickListener((dialog, which) -> onNoResultDialogResult(activity, dialog, which))
                .show(activity.getSupportFragmentManager(), DialogCommon.class.getSimpleName());
        // The page view is recorded only when the launcher supplied a page name, and it is keyed
        // by the dialog class name.
        String pageName = activity.getIntent().getStringExtra("search_no_result_page_name");
        if (!TextUtils.isEmpty(pageName)) {
            AnalyticsTracker.trackPageView(DialogCommon.class.getSimpleName(), pageName);
        }
    }

    /**
     * Every button closes the dialog. Only button id 407 also records the launcher's
     * no_result_ok_event, which is null when the builder left it unset.
     */
    private static void onNoResultDialogResult(FragmentActivity activity, DialogFragment dialog, int which) {
        if (which == 407) {
            String okEvent = activity.getIntent().getStringExtra("no_result_ok_event");
            AnalyticsTracker.trackEvent(okEvent);
        }
        dialog.dismiss();
    }

    /**
     * Called by a tab fragment with parsed results. Null or empty results stop here with the
     * dialog, unless the launcher allowed empty results; in that case the results screen opens
     * with an empty list.
     */
    public static void openSearchResults(FragmentActivity activity, Fragment fragment, List<FlightListEntity.DataBean> results, SearchFlightInfoEntity searchFlightInfo, String note) {

        if (CollectionUtils2.isEmptyCollection(results) && !isNoResultAllowed(activity)) {
            showNoResultDialog(activity, note);
            return;
        }

        String searchByFlightResultPageName = activity.getIntent().getStringExtra("search_by_flight_result_page_name");
        String searchByRouteResultPageName = activity.getIntent().getStringExtra("search_by_route_result_page_name");
        // A page view is tracked when either name is present. The fragment's type decides which
        // name is passed, even if that one is empty.
        if (!TextUtils.isEmpty(searchByFlightResultPageName) || !TextUtils.isEmpty(searchByRouteResultPageName)) {
            AnalyticsTracker.trackPageView(SearchFlightResultsActivity.class.getSimpleName(),
                    fragment instanceof SearchFlightNumberFragment ? searchByFlightResultPageName : searchByRouteResultPageName);
        }

        // The list is copied into a fresh ArrayList and null becomes an empty one, so the results
        // screen gets neither the caller's list nor null. The callback closes over
        // searchFlightInfo so the selection can be tagged with the criteria that produced it.
        SearchFlightResultsActivity.start(
                fragment,
                CollectionUtils.isEmpty(results)
                        ? new ArrayList<>()
                        : new ArrayList<>(results),
                searchFlightInfo,
                hasDepType(activity),
                isSubscribeFlight(activity),
                getResultsPrompt(activity.getIntent()),
                (requestCode, resultCode, data) -> handleFlightResult(searchFlightInfo, activity, requestCode, resultCode, data)
        );
    }

    /**
     * When getSelectedFlight returns null, nothing is passed on. Otherwise the search criteria are
     * attached before returnSelectedFlight is called with this activity.
     */
    private static void handleFlightResult(SearchFlightInfoEntity searchFlightInfo, FragmentActivity activity, int requestCode, int resultCode, Intent data) {
        // 在结果GeteFlightInfoEntity中添加查询时的信息
        GeteFlightInfoEntity entity = SearchFlightResultsActivity.getSelectedFlight(requestCode, resultCode, data);
        if (entity != null) {
            entity.setSearchFlightInfo(searchFlightInfo);
            SearchFlightResultsActivity.returnSelectedFlight(activity, entity);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_flight;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // Enlarges the title and puts the bg_full_grey_r29_0 drawable behind it.
        setTitleByKey("transport_search_flight");
        titleView.setTextSize(22);
        findViewById(R.id.cl_title_text).setBackgroundResource(R.drawable.bg_full_grey_r29_0);

        SmartTabLayout tabLayout = findViewById(R.id.tabLayout);
        // Every tab is built by createTabView, so the onPageSelected loop below can find tv_tab in
        // each one.
        tabLayout.setCustomTabView((container, position, adapter) -> createTabView(container, position, adapter));
        viewPager = findViewById(R.id.viewpager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is off, so pages change only through tab taps, the setCurrentItem call below, or
        // selectRouteTab.
        viewPager.setUserInputEnabled(false);

        // The insertion order fixes the indexes: 0 is by flight number and 1 is by route.
        // selectRouteTab and the searchType check rely on this order. Both fragments receive the
        // launch intent so they can read the same extras.
        List<SearchTabAdapter.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new SearchTabAdapter.TabItem(LanguageManager.getString("ByFlightNumber"), SearchFlightNumberFragment.newInstance(getIntent())));
        tabItems.add(new SearchTabAdapter.TabItem(LanguageManager.getString("ByRoute"), SearchAirportFragment.newInstance(getIntent())));
        viewPager.setAdapter(new SearchTabAdapter(this, tabItems));
        // On each page change, the selected tab's label gets bold style 6 and every other tab gets
        // the default typeface.
        tabLayout.addOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < tabItems.size(); i++) {
                    TextView textView = tabLayout.getTabAt(i).findViewById(R.id.tv_tab);
                    textView.setTypeface(i == position
                            ? Fonts.getTypefaceByStyle(6, Typeface.BOLD)
                            : Fonts.defaultTypeface());
                }
            }
        });
        tabLayout.setViewPager2(viewPager);

        // A prefill with search type 2 opens the route tab directly, without animation. Here
        // tabItems.size() - 1 is 1. Any other type, or no flight_info, stays on the first tab.
        SearchFlightInfoEntity flightInfo = getFlightInfo(getIntent().getExtras());
        if (flightInfo != null && flightInfo.getSearchType() == 2) {
            viewPager.setCurrentItem(tabItems.size() - 1, false);
        }
    }

    /**
     * Inflates one tab label with the adapter's title. The tag is 172 for position 0 and 173 for
     * every other position.
     */
    private static View createTabView(ViewGroup container, int position, TabTitleProvider adapter) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View tab = inflater.inflate(R.layout.view_common_tab, container, false);
        ((TextView) tab.findViewById(R.id.tv_tab)).setText(adapter.getTitle(position));
        tab.setTag(position == 0 ? 172 : 173);
        return tab;
    }

    /**
     * A dep_type launch always uses limoSearchFlight and ignores flight_query_url. Otherwise a
     * non-empty flight_query_url wins over the default flightQuery.
     */
    public static String getQueryUrl(FragmentActivity activity) {
        if (hasDepType(activity)) {
            return ApiEndpoints.limoSearchFlight;
        }

        String flightQueryUrl = activity.getIntent().getStringExtra("flight_query_url");

        return TextUtils.isEmpty(flightQueryUrl) ? ApiEndpoints.flightQuery : flightQueryUrl;
    }

    /**
     * Returns (note, list), and either side may be null. The response shape depends on the
     * endpoint. dep_type launches parse a FlightListEntity. The Argentina endpoint has its payload
     * array rewritten first. Every other endpoint parses a BaseResponseEntity whose payload holds
     * the results.
     */
    public static Pair<String, List<FlightListEntity.DataBean>> parseResults(FragmentActivity activity, String jsonStr) {

        String note = null;

        List<FlightListEntity.DataBean> flightList;

        if (hasDepType(activity)) {
            FlightListEntity entity = JsonUtils.parseObject(jsonStr, FlightListEntity.class);
            flightList = entity == null ? null : entity.getData();
            note = entity == null ? null : entity.getNote();
        } else {
            // The comparison uses getQueryUrl, so only a flight_query_url equal to
            // argentinaFlightSearch reaches the raw JSON branch.
            if (!Objects.equals(getQueryUrl(activity), ApiEndpoints.argentinaFlightSearch)) {
                BaseResponseEntity<SearchFlightResultsEntity> entity = JsonUtils.parseObjectOfType(jsonStr, new TypeReference<BaseResponseEntity<SearchFlightResultsEntity>>() {
                }.getType());
                flightList = entity != null && entity.getPayload() != null ? entity.getPayload().getResults() : null;
                note = entity != null ? entity.getNote() : null;
            } else {
                JSONObject jsonObject = JsonUtils.parseJsonObject(jsonStr);
                if (jsonObject != null) {
                    List<FlightListEntity.DataBean> list = null;
                    // A payload that is missing or is not an array throws here and is caught. Then
                    // list and note stay null, and the caller sees an empty search.
                    try {
                        JSONArray finalPayloadArray = new JSONArray();
                        JSONArray payloadArray = (JSONArray) jsonObject.get("payload");
                        // Each payload entry is rebuilt with capitalized keys before binding to
                        // FlightListEntity.DataBean. Entries that are not objects are dropped.
                        payloadArray.forEach(item -> appendObjectCopy(finalPayloadArray, item));
                        list = JsonUtils.parseObjectOfType(finalPayloadArray.toJSONString(), new TypeReference<List<FlightListEntity.DataBean>>() {
                        }.getType());
                        // The note is read only after the list parses, so a parse failure also
                        // loses the note.
                        note = jsonObject.getString("note");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flightList = list;
                } else {
                    flightList = null;
                }
            }
        }

        return new Pair<>(note, flightList);
    }

    /**
     * Only top-level key names are transformed; nested objects are put in unchanged with their own
     * keys.
     */
    private static void appendObjectCopy(JSONArray finalPayloadArray, Object itemO) {
        if (itemO instanceof JSONObject) {
            JSONObject item = (JSONObject) itemO;
            JSONObject objectCopy = new JSONObject();
            item.keySet().forEach((key) -> copyKey(objectCopy, item, key));
            finalPayloadArray.add(objectCopy);
        }
    }

    /**
     * If two keys capitalize to the same name, the later one in keySet order overwrites the
     * earlier one.
     */
    private static void copyKey(JSONObject objectCopy, JSONObject item, String key) {
        // 以转换后的键名保存原键对应的值
        objectCopy.put(StringUtils.capitalize(key), item.get(key));
    }

    /**
     * Works only once the fragment's view exists. With no view, no args or no tv_prompt it does
     * nothing, and an empty or missing prompt hides the label.
     */
    public static void bindPrompt(BaseMvcFragment fragment, Bundle args) {
        View view = fragment.getView();
        if (view != null && args != null) {
            TextView tvPrompt = view.findViewById(R.id.tv_prompt);
            String prompt = args.getString("prompt");
            if (tvPrompt != null) {
                tvPrompt.setVisibility(TextUtils.isEmpty(prompt) ? View.GONE : View.VISIBLE);
                tvPrompt.setText(prompt);
            }
        }
    }

    /**
     * {@link RichTextUtils#formatDateDayMonthYear(String, android.content.Context)}
     */
    public static void applyTranslatedText(TextView tvFlightNo, String text) {
        if (TextUtils.isEmpty(text) || tvFlightNo == null) {
            return;
        }
        // The formatted text is displayed while the raw input is kept as the tag. When formatting
        // gives an empty result, the view keeps its current text and tag.
        String newText = RichTextUtils.formatDateDayMonthYear(text, tvFlightNo.getContext());
        if (!TextUtils.isEmpty(newText)) {
            tvFlightNo.setText(newText);
            tvFlightNo.setTag(text);
        }
    }

    /**
     * Returns -1 when there are no arguments or no start_time key.
     */
    public static long getStartTime(Bundle fragmentArguments) {
        return fragmentArguments != null
                ? fragmentArguments.getLong("start_time", -1L)
                : -1L;
    }

    /**
     * toBundle always writes dep_type, and the builder's default is -1. So this is true only when
     * a value other than -1 reached the intent.
     */
    public static boolean hasDepType(FragmentActivity activity) {
        return activity.getIntent().getIntExtra("dep_type", -1) != -1;
    }

    public static boolean isSubscribeFlight(FragmentActivity activity) {
        return activity.getIntent().getBooleanExtra("extra_subscribe_flight", false);
    }

    /**
     * The builder and this reader both default to 14, so the result is the same whether or not the
     * builder set the value.
     */
    public static int getMaxServiceDateDiff(Bundle args) {
        return args != null
                ? args.getInt("max_service_date_diff", 14)
                : 14;
    }

    /**
     * As with the maximum, the builder and this reader share the default of 0.
     */
    public static int getMinServiceDateDiff(Bundle args) {
        return args != null
                ? args.getInt("min_service_date_diff", 0)
                : 0;
    }

    /**
     * Returns null for a missing bundle or key. A stored value that is not a TimeZone makes the
     * cast throw.
     */
    public static TimeZone getTimezone(Bundle bundle) {
        return bundle != null ? (TimeZone) bundle.getSerializable("timezone") : null;
    }

    /**
     * Returns null for a missing bundle or key. initViews reads it from the intent extras to
     * choose the starting tab.
     */
    public static SearchFlightInfoEntity getFlightInfo(Bundle bundle) {
        return bundle != null ? (SearchFlightInfoEntity) bundle.getSerializable("flight_info") : null;
    }

    /**
     * Returns null when the extra is absent. openSearchResults forwards it unchanged to the
     * results screen.
     */
    public static String getResultsPrompt(Intent intent) {
        return intent.getStringExtra("flight_results_prompt");
    }

    /**
     * Index 1 is the route tab, given the order built in initViews. Unlike the prefill jump, this
     * change is animated.
     */
    public void selectRouteTab() {
        viewPager.setCurrentItem(1, true);
    }

    /**
     * Collects launch options for start, and each setter returns the builder for chaining. The
     * activity sees only what toBundle writes.
     */
    public static class SearchFlightLaunchBuilder {
        private AirportEntity airport;

        /**
         * Default -1, the value hasDepType treats as absent.
         */
        private int depType = -1;
        private String searchByRoutePageName, searchByFlightPageName,
                searchByRouteResultPageName, searchByFlightResultPageName, searchNoResultPageName,
                searchByFlightEvent, searchByRouteEvent, noResultOkEvent, searchNofoundContent,
                prompt, flightResultsPrompt, flightQueryUrl;

        /**
         * These defaults match getMaxServiceDateDiff and getMinServiceDateDiff.
         */
        private int maxServiceDateDiff = 14;
        private int minServiceDateDiff = 0;

        private SearchFlightInfoEntity flightInfo;
        private TimeZone timezone;

        /**
         * Defaults to 0 and is always written, so a builder launch that never sets it reads 0 from
         * getStartTime, not -1.
         */
        private long startTime;

        private boolean subscribeFlight;

        private boolean allowShowNoResult;

        public static SearchFlightLaunchBuilder newBuilder() {
            return new SearchFlightLaunchBuilder();
        }

        public SearchFlightLaunchBuilder setAllowShowNoResult(boolean allowShowNoResult) {
            this.allowShowNoResult = allowShowNoResult;
            return this;
        }

        /**
         * Keys here must match the reads elsewhere in this class and in the fragments. airport is
         * added only when set, while null strings and serializables are written as explicit nulls.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putInt("dep_type", getDepType());
            bundle.putBoolean("allow_show_no_result", isAllowShowNoResult());
            if (getAirport() != null) {
                bundle.putSerializable("airport", getAirport());
            }
            bundle.putBoolean("extra_subscribe_flight", isSubscribeFlight());
            bundle.putString("prompt", prompt);
            bundle.putString("flight_query_url", flightQueryUrl);
            bundle.putString("search_by_route_page_name", searchByRoutePageName);
            bundle.putString("search_by_route_result_page_name", searchByRouteResultPageName);
            bundle.putString("search_by_flight_page_name", searchByFlightPageName);
            bundle.putString("search_by_flight_result_page_name", searchByFlightResultPageName);
            bundle.putString("search_no_result_page_name", searchNoResultPageName);
            bundle.putString("search_by_flight_event", searchByFlightEvent);
            bundle.putString("search_by_route_event", searchByRouteEvent);
            bundle.putString("no_result_ok_event", noResultOkEvent);
            bundle.putString("searchNofound_content", searchNofoundContent);
            bundle.putSerializable("flight_info", flightInfo);
            bundle.putSerializable("timezone", timezone);
            bundle.putLong("start_time", startTime);
            bundle.putInt("max_service_date_diff", maxServiceDateDiff);
            bundle.putInt("min_service_date_diff", minServiceDateDiff);
            bundle.putString("flight_results_prompt", flightResultsPrompt);
            return bundle;
        }

        public SearchFlightLaunchBuilder setFlightInfo(SearchFlightInfoEntity flightInfo) {
            this.flightInfo = flightInfo;
            return this;
        }

        public SearchFlightLaunchBuilder setFlightQueryUrl(String flightQueryUrl) {
            this.flightQueryUrl = flightQueryUrl;
            return this;
        }

        public SearchFlightLaunchBuilder setFlightResultsPrompt(String flightResultsPrompt) {
            this.flightResultsPrompt = flightResultsPrompt;
            return this;
        }

        public AirportEntity getAirport() {
            return airport;
        }

        public int getDepType() {
            return depType;
        }

        public boolean isAllowShowNoResult() {
            return allowShowNoResult;
        }

        public boolean isSubscribeFlight() {
            return subscribeFlight;
        }

        public SearchFlightLaunchBuilder setMaxServiceDateDiff(int maxServiceDateDiff) {
            this.maxServiceDateDiff = maxServiceDateDiff;
            return this;
        }

        public SearchFlightLaunchBuilder setMinServiceDateDiff(int minServiceDateDiff) {
            this.minServiceDateDiff = minServiceDateDiff;
            return this;
        }

        public SearchFlightLaunchBuilder setNoResultOkEvent(String noResultOkEvent) {
            this.noResultOkEvent = noResultOkEvent;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchNofoundContent(String searchNofoundContent) {
            this.searchNofoundContent = searchNofoundContent;
            return this;
        }

        public SearchFlightLaunchBuilder setPrompt(String prompt) {
            this.prompt = prompt;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchByFlightEvent(String searchByFlightEvent) {
            this.searchByFlightEvent = searchByFlightEvent;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchByFlightPageName(String searchByFlightPageName) {
            this.searchByFlightPageName = searchByFlightPageName;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchByFlightResultPageName(String searchByFlightResultPageName) {
            this.searchByFlightResultPageName = searchByFlightResultPageName;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchByRouteEvent(String searchByRouteEvent) {
            this.searchByRouteEvent = searchByRouteEvent;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchByRoutePageName(String searchByRoutePageName) {
            this.searchByRoutePageName = searchByRoutePageName;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchByRouteResultPageName(String searchByRouteResultPageName) {
            this.searchByRouteResultPageName = searchByRouteResultPageName;
            return this;
        }

        public SearchFlightLaunchBuilder setSearchNoResultPageName(String searchNoResultPageName) {
            this.searchNoResultPageName = searchNoResultPageName;
            return this;
        }

        public SearchFlightLaunchBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public SearchFlightLaunchBuilder setSubscribeFlight(boolean subscribeFlight) {
            this.subscribeFlight = subscribeFlight;
            return this;
        }

        public SearchFlightLaunchBuilder setTimezone(TimeZone timezone) {
            this.timezone = timezone;
            return this;
        }
    }
}
