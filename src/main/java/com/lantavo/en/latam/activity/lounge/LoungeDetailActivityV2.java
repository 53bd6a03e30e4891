/*
 * Shows the detail screen for one lounge. The lounge id comes from the launching intent;
 * loadDetail first renders any cached JSON, then requests the detail from the server.
 * applyLoungeData fills the banner, amenities, location, rules, favourite button and business
 * hours from the parsed LoungeInfo. The cached render passes type 0 and the network render type 1,
 * which updateBusinessTime uses to hold back time-dependent open/closed status until fresh data
 * arrives. Pull-to-refresh, login events and a restored connection all rerun loadDetail, whose
 * isLoading flag keeps one request in flight. The member-access button asks the server where to
 * send the user and replays the last cached answer for the same lounge code when the request
 * fails.
 */
package com.lantavo.en.latam.activity.lounge;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantavo.en.latam.MyApplication;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.activity.BaseLatamActivity;
import com.lantavo.en.latam.activity.card.DragonCardActivity;
import com.lantavo.en.latam.activity.common.ProductListActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.adapter.ServiceTimeAdapter;
import com.lantavo.intlapp.manager.CacheManager;
import com.lantavo.en.latam.net.entity.ImageInfo;
import com.lantavo.en.latam.net.entity.LoungeDetailEntity;
import com.lantavo.en.latam.net.entity.ServiceTimeWeekEntity;
import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.lantavo.en.latam.ui.LoungeAccessView;
import com.lantavo.en.latam.utils.AnimationUtil;
import com.lantavo.en.latam.utils.ApiHelper;
import com.lantavo.en.latam.utils.FavourStore;
import com.lantavo.en.latam.utils.MfaUtil;
import com.lantavo.en.latam.utils.SessionUtils;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.en.latam.utils.UserSession;
import com.lantavo.en.latam.utils.analytics.AnalyticsKeys;
import com.lantavo.intlapp.dpviews.CustomSwipeRefreshLayout;
import com.lantavo.intlapp.dpviews.ToastHelper;
import com.lantavo.intlapp.utils.GlideUtils;
import com.lantavo.intlapp.utils.NetWorkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import callback.JsonCallback;
import com.lantavo.en.latam.paperutil.BootUpCache;
import boot.SyncHelper;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.ActivityNavigator;
import common.ExcludedCharChecker;
import common.ScreenUtils;
import span.SpanUtils;

import logging.Logger;
import bus.EventBusHelper;
import api.ApiUrls;
import listener.BusListener;
import event.EventMessage;
import trace.MethodTrace;
import locale.LocaleStrings;
import com.example.dpnetword.HttpClient;
import http.RequestExecutor;
import app.http.RequestParams;
import data.DataCenter;
import helper.ViewUtils;
import com.lantavo.en.latam.adapter.ImageBannerAdapter;
import guard.ClickGuard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeDetailActivityV2 extends BaseLatamActivity {

    private CustomSwipeRefreshLayout refreshLayout;
    private LoungeAccessView accessView;
    private TextView nameText;
    private TextView timeText;
    private LinearLayout detailLayout;            //内容区域
    private ImageButton favourButton;           //收藏按钮
    private TextView favourTipsText;            //收藏提示文字

    private BusListener busListener;
    /**
     * Set when the last detail request failed and cleared on success; a restored-connection event
     * reloads only while it is set.
     */
    private boolean loadFailed;
    /**
     * Lounge id sent to the detail API and used as the cache key; init takes it from the intent's
     * id extra, and an id inside bundle_params overrides it.
     */
    private String loungeId = "";
    /**
     * Lounge code taken from the parsed detail; favourite calls, the member-access request and its
     * cached result are all keyed by it, so it stays empty until a detail has been applied.
     */
    private String loungeCode = "";
    private Button facilityButton;
    private ArrayList<String> applyItemList = new ArrayList<>();
    private LinearLayout ruleLayout;
    private TextView ruleText;
    private ViewGroup facilityLayout;
    private RecyclerView facilityList;
    private TextView facilityNumText;
    private Banner<ImageInfo, ImageBannerAdapter> banner;
    private BannerIndicatorView bannerIndicator;
    private List<ImageInfo> imageList;
    private TextView terminalText;
    private TextView regionText;
    private TextView typeText;
    private TextView inspectionText;
    private TextView gateText;
    private TextView locationText;
    /**
     * Last parsed detail, null until applyLoungeData succeeds; the favourite and business-time
     * methods return early or draw the no-hours case while it is null.
     */
    private LoungeDetailEntity.LoungeInfo loungeInfo;
    /**
     * Key/value pairs parsed from bundle_params; when non-empty, every entry is sent as a request
     * parameter instead of the single id.
     */
    private Map extraParams;
    private String loungeName;
    /**
     * Guards loadDetail so only one detail request runs at a time; the request callback clears it
     * in onFinished.
     */
    private boolean isLoading;
    private ConstraintLayout mpvLayout;
    private TextView mpvTitleText;
    private TextView mpvContentText;
    private TextView mpvSubContentText;
    private ImageView moreIcon;
    /**
     * 展示更多提示弹窗
     */
    private PopupWindow helpPopup;
    /**
     * 去往布局
     */
    private View directionsLayout;
    private TextView directionsText;
    /**
     * 服务时间布局
     */
    private View timeLayout;
    private LinearLayout dateTimeLayout;
    private RecyclerView timeList;
    private ServiceTimeAdapter timeAdapter;
    /**
     * Created lazily and shared by onClick, the time-list toggle and the popup icon listeners to
     * drop rapid repeated taps.
     */
    private ClickGuard clickGuard;
    /**
     * Backing list of the amenities adapter; parseFacilities refills this same instance, so the
     * adapter only needs a notify after each parse.
     */
    private List<HashMap<String, String>> facilityItems = new ArrayList<>();

    /**
     * Replaces the hours area with one plain text item and hides the weekly list; the special and
     * first-to-last-flight schedules use it.
     */
    private void showTextMessage(CharSequence message) {
        dateTimeLayout.removeAllViews();
        TextView text = createTimeItemView(dateTimeLayout);
        text.setText(message);
        dateTimeLayout.addView(text);
        timeList.setVisibility(View.GONE);
    }

    /**
     * Shows a single bold checking_time line while only cached data is on screen, since an
     * open/closed status taken from the cache could be stale.
     */
    private TextView showCheckingTime() {
        dateTimeLayout.removeAllViews();
        TextView text = createTimeItemView(dateTimeLayout);
        LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        List<SpanUtils.Span> aliTime = new ArrayList<>();
        String labels = "%@";
        aliTime.add(SpanUtils.Span.create().text(LocaleStrings.get("checking_time")).style(Typeface.BOLD).color(R.color.color_163049));
        text.setText(SpanUtils.formatList(labels, aliTime));
        dateTimeLayout.addView(text, dayParams);
        return text;
    }

    /**
     * Renders one item per date entry, a bold date range above its time range; null ranges print
     * as empty text, and a null or empty list leaves the area blank.
     */
    private void showDateTimes(List<LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.DateTimeEntity> dateTimes) {
        dateTimeLayout.removeAllViews();
        if (!CollectionUtils2.isEmpty(dateTimes)) {
            for (int i = 0; i < dateTimes.size(); i++) {
                LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.DateTimeEntity entity = dateTimes.get(i);
                TextView text = createTimeItemView(dateTimeLayout);
                text.setText(SpanUtils.format("%@\n%@", SpanUtils.Span.create().text(entity.getDateRange() == null ? "" : entity.getDateRange()).style(Typeface.BOLD).color(R.color.color_163049), SpanUtils.Span.create().text(entity.getTimeRange() == null ? "" : entity.getTimeRange()).color(R.color.color_163049)));

                LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Spacing goes between items only: the first gets 0 and each later one a 10dp top
                // margin.
                dayParams.topMargin = i == 0 ? 0 : ViewUtils.dp2px(this, 10);
                dateTimeLayout.addView(text, dayParams);
            }
        }
    }

    /**
     * Builds the open/closed line: a bold open_now or closed_now label, then " - " and the next
     * status, plus the remark on its own line when it is non-empty. For example open=true,
     * nextStatus "Closes 22:00" and no remark give "<open_now> - Closes 22:00". The view is
     * returned so callers can attach a click handler.
     */
    private TextView showOpenStatus(boolean open, String nextStatus, String remark, int icon) {
        dateTimeLayout.removeAllViews();
        TextView text = createTimeItemView(dateTimeLayout);
        LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a trailing icon the item wraps its content, so the arrow sits right after the text
        // rather than at the far edge; icon 0 clears any end drawable.
        if (icon != 0) {
            dayParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);

        List<SpanUtils.Span> aliTime = new ArrayList<>();
        String labels = "%@ - %@";
        aliTime.add(SpanUtils.Span.create().text(LocaleStrings.get(Boolean.TRUE.equals(open) ? "open_now" : "closed_now")).style(Typeface.BOLD).color(R.color.color_163049));
        aliTime.add(SpanUtils.Span.create().text(nextStatus == null ? "" : nextStatus).color(R.color.color_163049));
        if (!TextUtils.isEmpty(remark)) {
            labels += "\n%@";
            aliTime.add(SpanUtils.Span.create().text(remark).color(R.color.color_163049));
        }
        text.setText(SpanUtils.formatList(labels, aliTime));
        dateTimeLayout.addView(text, dayParams);
        return text;
    }

    /**
     * 设置数据
     *
     * @param content 内容
     */
    private void applyLoungeData(String content, int type) {
        // Network responses wrap the detail in a payload, while the cache may instead hold a
        // LoungeDetailEntity written by setFavour. The payload parse is tried first and the detail
        // form is the fallback.
        Type revType = new TypeReference<BaseResponseEntity<LoungeDetailEntity.LoungeInfo>>() {
        }.getType();
        BaseResponseEntity<LoungeDetailEntity.LoungeInfo> body = JSON.parseObject(content, revType);
        loungeInfo = body.getPayload();
        if (loungeInfo == null) {
            Logger.debug("parse from cache");
            loungeInfo = JSON.parseObject(content, LoungeDetailEntity.class).getDetail();
        }
        // If neither form yields a detail, the screen is left as it was.
        if (loungeInfo == null) {
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);
        accessView.setup(loungeInfo);
        String mpvTitle = loungeInfo.getMpvTitle();
        String mpvContent = loungeInfo.getMpvContent();
        String subMpvContent = loungeInfo.getMpvSubContent();
        // The MPV block is hidden only when all three texts are empty; otherwise each text view
        // gets its own value.
        if (TextUtils.isEmpty(mpvTitle)
                && TextUtils.isEmpty(mpvContent)
                && TextUtils.isEmpty(subMpvContent)) {
            mpvLayout.setVisibility(View.GONE);
        } else {
            mpvLayout.setVisibility(View.VISIBLE);
            ViewUtils.setText(mpvTitleText, mpvTitle);
            ViewUtils.setText(mpvContentText, mpvContent);
            ViewUtils.setText(mpvSubContentText, subMpvContent);
        }
        cacheUserRegion();
        // The analytics event is logged only for the first detail applied in this screen, while
        // the code is still empty; later renders just refresh the code.
        if (TextUtils.isEmpty(loungeCode)) {
            loungeCode = loungeInfo.getCode();
            AnalyticsKeys.logEvent(loungeCode, loungeCode, "lounge");
        }
        loungeCode = loungeInfo.getCode();

        loungeName = loungeInfo.getName();
        // The field keeps the list as received; setBanner substitutes its own list when that list
        // is null or empty.
        setBanner(imageList = loungeInfo.getImagesList());
        String applyItems = loungeInfo.getApplyItems();
        applyItemList.clear();
        applyItemList.add(applyItems);
        // The raw amenities string is split here into the items that feed the amenities adapter.
        parseFacilities(applyItems);

        nameText.setText(loungeName);
        timeText.setText(loungeInfo.getBusinesshours());

        String iataCode = loungeInfo.getIataCode();
        String terminal = loungeInfo.getTerminal();
        String inspection = loungeInfo.getInspection();
        String gate = loungeInfo.getBoardinggate();
        String location = loungeInfo.getLocation();
        String region = loungeInfo.getRegion();
        String loungeType = loungeInfo.getType();
        // Location line: airport name, IATA code, terminal, type, inspection and region are
        // appended in that order through appendWithSeparator, the first two with a space and the
        // rest with ", ". The line is hidden when nothing ends up in the builder.
        StringBuilder sbLocationText = new StringBuilder();
        ExcludedCharChecker.appendWithSeparator(sbLocationText, " ", loungeInfo.getAirportName());
        ExcludedCharChecker.appendWithSeparator(sbLocationText, " ", iataCode);
        ExcludedCharChecker.appendWithSeparator(sbLocationText, ", ", terminal);
        ExcludedCharChecker.appendWithSeparator(sbLocationText, ", ", loungeInfo.getType());
        ExcludedCharChecker.appendWithSeparator(sbLocationText, ", ", loungeInfo.getInspection());
        ExcludedCharChecker.appendWithSeparator(sbLocationText, ", ", loungeInfo.getRegion());
        if (!TextUtils.isEmpty(sbLocationText)) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(sbLocationText.toString());
        } else {
            locationText.setVisibility(View.GONE);
        }
        // The directions block shows the location text and is hidden when that text is empty.
        directionsLayout.setVisibility(TextUtils.isEmpty(loungeInfo.getLocation()) ? View.GONE : View.VISIBLE);
        directionsText.setText(loungeInfo.getLocation());

        String rule = loungeInfo.getRule();
        if (TextUtils.isEmpty(rule)) {
            ruleLayout.setVisibility(View.GONE);
        } else {
            ruleLayout.setVisibility(View.VISIBLE);
            ruleText.setText(rule);
        }

        //收藏按钮刷新
        updateFavourState();

        // The prompt shows only when allow-write-off is explicitly false; null and true both hide
        // it.
        findViewById(R.id.tv_prompt)
                .setVisibility(loungeInfo.isAllowWriteOff() == null || Boolean.TRUE.equals(loungeInfo.isAllowWriteOff()) ? View.GONE : View.VISIBLE);

        // Business time is drawn last, with the type the caller passed, so cached renders get the
        // checking placeholder.
        updateBusinessTime(type);
    }

    /**
     * 更新商务时间
     *
     * @param type 0=cache；1=network
     */
    private void updateBusinessTime(int type) {
        // The whole time section is normally shown or hidden at the end; one branch below sends
        // that final visibility call to the weekly list instead.
        View targetTimeLayout = timeLayout;

        // Any non-empty type turns show on, and the branches then narrow it: date-time with no
        // entries, week or newTimeRule with no formats, and unknown types all hide the section.
        boolean show = false;
        LoungeDetailEntity.LoungeInfo loungeInfo = this.loungeInfo;
        if (loungeInfo != null && loungeInfo.getBusinessHoursVO() != null) {
            LoungeDetailEntity.LoungeInfo.BusinessTimeEntity businessHoursVO = loungeInfo.getBusinessHoursVO();
            String typeBusinessTime = businessHoursVO.getType();
            if (!TextUtils.isEmpty(typeBusinessTime)) {
                show = true;
                switch (typeBusinessTime) {
                    case "all-day":
                        // For all-day, time, week and newTimeRule, the cached render (type 0)
                        // shows only the checking placeholder, because their open/closed status
                        // depends on when it was computed; the network render shows the live
                        // status.
                        if (type == 0) {
                            showCheckingTime();
                            timeList.setVisibility(View.GONE);
                        } else {
                            showOpenStatus(businessHoursVO.isOpen()
                                    , businessHoursVO.getNextStatusAndTime()
                                    , null
                                    , 0);
                            timeList.setVisibility(View.GONE);
                        }
                        break;
                    case "time":
                        if (type == 0) {
                            showCheckingTime();
                            timeList.setVisibility(View.GONE);
                        } else {
                            // The time type adds its label as a second line under the status.
                            showOpenStatus(businessHoursVO.isOpen()
                                    , businessHoursVO.getNextStatusAndTime()
                                    , businessHoursVO.getLabel()
                                    , 0);
                            timeList.setVisibility(View.GONE);
                        }
                        break;
                    case "date-time":
                        // Date ranges do not depend on the current moment, so cached and network
                        // renders draw the same list.
                        show = !CollectionUtils2.isEmpty(businessHoursVO.getDateTimes());
                        showDateTimes(businessHoursVO.getDateTimes());
                        timeList.setVisibility(View.GONE);
                        break;
                    case "week":
                        if (type == 0) {
                            showCheckingTime();
                            timeList.setVisibility(View.GONE);
                        } else {
                            // The week days are wrapped in one ServiceTimeWeekEntity with no
                            // header, giving a single column; with no week days the list stays
                            // empty and the section is hidden.
                            List<ServiceTimeWeekEntity> newFormats = new ArrayList<>();
                            List<LoungeDetailEntity.LoungeInfo.BusinessTimeEntity.WeekDayEntity> weekDays = businessHoursVO.getWeekDays();
                            if (!CollectionUtils2.isEmpty(weekDays)) {
                                newFormats.add(new ServiceTimeWeekEntity(null, weekDays));
                            }
                            // A single column gets 18dp padding on both sides.
                            timeList.setPadding(ViewUtils.dp2px(this, 18), 0, ViewUtils.dp2px(this, 18), 0);
                            showServiceTimeWeeks(businessHoursVO.isOpen()
                                    , businessHoursVO.getNextStatusAndTime()
                                    , businessHoursVO.getLabel()
                                    , newFormats);
                            show = !CollectionUtils2.isEmpty(newFormats);
                        }
                        break;
                    case "special":
                        showTextMessage(businessHoursVO.getLabel());
                        timeList.setVisibility(View.GONE);
                        break;
                    case "newTimeRule":
                        if (type == 0) {
                            showCheckingTime();
                            timeList.setVisibility(View.GONE);
                        } else {
                            List<ServiceTimeWeekEntity> newFormats = businessHoursVO.getNewFormats();
                            // Fewer than two columns (null, empty or one) keep 18dp end padding,
                            // and two or more use 64dp. For example, three formats give 18dp start
                            // and 64dp end.
                            boolean oneColumn = newFormats == null || newFormats.size() < 2;
                            timeList.setPadding(ViewUtils.dp2px(this, 18), 0, ViewUtils.dp2px(this, oneColumn ? 18 : 64), 0);
                            showServiceTimeWeeks(businessHoursVO.isOpen()
                                    , businessHoursVO.getNextStatusAndTime()
                                    , null
                                    , newFormats);
                            show = !CollectionUtils2.isEmpty(newFormats);
                        }
                        break;
                    case "early-late-flight":
                        // Shows first_to_last_flight alone, or followed by the label on a new line
                        // when a label exists.
                        String message = LocaleStrings.format(TextUtils.isEmpty(businessHoursVO.getLabel()) ? "%@" : "%@\n%@"
                                , LocaleStrings.get("first_to_last_flight")
                                , TextUtils.isEmpty(businessHoursVO.getLabel()) ? "" : businessHoursVO.getLabel());
                        showTextMessage(message);
                        timeList.setVisibility(View.GONE);
                        break;
                    default:
                        show = false;
                        break;
                }
            }
        } else if (type == 0) {
            showCheckingTime();
            targetTimeLayout = timeList;
        }
        targetTimeLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Draws the status line with a down arrow only when there are formats, makes that line toggle
     * the weekly list, and loads the formats into the adapter; the list's own visibility is left
     * as it is.
     */
    private void showServiceTimeWeeks(boolean open, String nextStatus, String label, List<ServiceTimeWeekEntity> formats) {
        TextView time = showOpenStatus(open, nextStatus, label
                , CollectionUtils2.isEmpty(formats) ? 0 : R.drawable.icon_arrow_down);
        time.setOnClickListener(view -> toggleTimeList(formats, time, view));
        timeAdapter.replaceData(formats);
    }

    /**
     * Flips the weekly list between shown and hidden and swaps the arrow to match; a fast repeat
     * tap or an empty format list changes nothing.
     */
    private void toggleTimeList(List formats, TextView time, View v) {
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isFastClick(MethodTrace.of("com/dragonpass/en/latam/activity/lounge/LoungeDetailActivityV2", "lambda$resolveMultipleWeekView$4", new Object[]{v}))) {
            return;
        }
        if (!CollectionUtils2.isEmpty(formats)) {
            if (timeList.getVisibility() == View.VISIBLE) {
                time.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_down, 0);
                timeList.setVisibility(View.GONE);
            } else {
                time.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_time_arrow_up, 0);
                timeList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The item is inflated with the parent only for layout params and is not attached; callers add
     * it with their own params.
     */
    private TextView createTimeItemView(ViewGroup viewGroup) {
        return (TextView) getLayoutInflater().inflate(R.layout.item_time, viewGroup, false);
    }

    /**
     * Amenities arrive as one string of entries separated by "||", each in the form
     * "text#_#imageUrl". Only entries containing "http" are kept, so "Wifi#_#<http image
     * url>||Bar" yields one item. An entry with "http" but no "#_#" throws on the second index;
     * the catch logs it and skips the list refresh, keeping the items parsed so far.
     */
    private void parseFacilities(String source) {
        try {
            facilityItems.clear();
            // Null or empty input hides the whole amenities block.
            if (source == null || source.length() == 0) {
                facilityLayout.setVisibility(View.GONE);
                facilityNumText.setVisibility(View.GONE);
                facilityButton.setVisibility(View.GONE);
                moreIcon.setVisibility(View.GONE);
            } else {
                facilityLayout.setVisibility(View.VISIBLE);
                String[] facilityArr = source.split("\\|\\|");
                for (int i = 0; i < facilityArr.length; i++) {
                    if (facilityArr[i].contains("http")) {
                        String[] text2url = facilityArr[i].split("#_#");
                        HashMap<String, String> itemMap = new HashMap<>();
                        itemMap.put("text", text2url[0]);
                        itemMap.put("pic", text2url[1]);
                        facilityItems.add(itemMap);
                    }
                }
                facilityLayout.setVisibility(View.VISIBLE);
                facilityNumText.setVisibility(View.VISIBLE);
                facilityButton.setVisibility(View.GONE);
                moreIcon.setVisibility(View.VISIBLE);
                // The header shows the kept count, for example "<Amenities label> (3)".
                facilityNumText.setText(LocaleStrings.get("ServiteItemList_Amenities") + " (" + facilityItems.size() + ")");
            }
            // Each new parse starts folded into the horizontal row.
            updateFacilityList(true);
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * fold=true forces the horizontal, collapsed row, and fold=false flips between horizontal and
     * vertical. Button text, header arrow and the more icon then follow the resulting orientation.
     * The adapter is created once and afterwards only notified, since it wraps facilityItems
     * directly.
     */
    private void updateFacilityList(boolean fold) {
        if (facilityList.getLayoutManager() == null) {
            facilityList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        LinearLayoutManager lm = (LinearLayoutManager) facilityList.getLayoutManager();
        if (fold) {
            lm.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            lm.setOrientation(lm.getOrientation() == RecyclerView.HORIZONTAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        }
        facilityButton.setText(LocaleStrings.get(lm.getOrientation() == RecyclerView.HORIZONTAL ? "Show_All_Amenities" : "View_Less_Amenities"));
        facilityNumText.setCompoundDrawablesRelativeWithIntrinsicBounds(0
                , 0
                , lm.getOrientation() == RecyclerView.HORIZONTAL ? R.drawable.icon_arrow_down_visa_blue : R.drawable.icon_arrow_up_visa_blue
                , 0);
        moreIcon.setVisibility(lm.getOrientation() == RecyclerView.HORIZONTAL ? View.VISIBLE : View.GONE);

        RecyclerView.Adapter adapter = facilityList.getAdapter();
        if (adapter == null) {
            FacilityAdapter fc = new FacilityAdapter(R.layout.item_lounge_facility_v2, facilityItems);
            // Tapping any item expands the row through toggleFacilityList.
            fc.setOnItemClickListener((adapter1, view, position) -> onFacilityItemClicked(adapter1, view, position));
            facilityList.setAdapter(fc);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 该列表仅横向滑动时才可点击展开
     */
    private void onFacilityItemClicked(BaseQuickAdapter adapter1, View view, int position) {
        toggleFacilityList();
    }

    /**
     * Expands only from the horizontal state, so a tap in the vertical list does nothing;
     * collapsing goes through the button, the count header or the more icon.
     */
    private void toggleFacilityList() {
        if (facilityList != null) {
            RecyclerView.LayoutManager lm = facilityList.getLayoutManager();
            if (lm instanceof LinearLayoutManager
                    && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
                updateFacilityList(false);
            }
        }
    }

    /**
     * A null or empty list becomes one blank ImageInfo, so the banner always has a page to render.
     * The indicator appears only for two or more images and is given the image count.
     */
    private void setBanner(List<ImageInfo> imageList) {
        try {
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            if (imageList.size() == 0) {
                imageList.add(new ImageInfo());
            }
            banner.setDatas(imageList);
            if (imageList.size() > 1) {
                bannerIndicator.setVisibility(View.VISIBLE);
                bannerIndicator.setCounts(imageList.size());
            } else {
                bannerIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * 封装的首次加载数据
     */
    @Override
    protected void loadData() {
        // The detail and the prompt text load together; this prompt preload turns the cache off,
        // unlike the on-demand fetch from the question icon.
        loadDetail();
        ApiHelper.loadText(2, DataCenter.RegionRepository.with(this).setUseCache(false), sequence -> setPromptText(sequence));
    }

    CharSequence promptText;

    private void setPromptText(CharSequence text) {
        promptText = text;
    }

    @Override
    protected void setupStateView() {
        getStateLayout().getPage(R.id.refreshLayout);
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        accessView = findViewById(R.id.view_lounge_access);
        detailLayout = findViewById(R.id.layout_detail);
        nameText = findViewById(R.id.tv_name);
        timeText = findViewById(R.id.tv_time);
        banner = findViewById(R.id.banner);
        banner.setScrollTime(500);
        banner.addBannerLifecycleObserver(this);
        banner.setIntercept(false);
        banner.getViewPager2().setNestedScrollingEnabled(false);
        banner.setAdapter(new ImageBannerAdapter(null, R.drawable.default_lounge, R.drawable.placeholder_banner));
        detailLayout = findViewById(R.id.layout_detail);
        //返回键
        backButton = (ImageButton) findViewWithClick(R.id.btn_back, true);
        this.terminalText = findViewById(R.id.tv_terminal);
        this.regionText = findViewById(R.id.tv_region);
        this.typeText = findViewById(R.id.tv_type);
        this.inspectionText = findViewById(R.id.tv_inspection);
        this.gateText = findViewById(R.id.tv_gate);
        this.locationText = findViewById(R.id.tv_location);
        this.ruleText = findViewById(R.id.tv_rule);
        this.ruleLayout = findViewById(R.id.layout_rule);
        favourButton = (ImageButton) findViewWithClick(R.id.btn_favour, true);
        favourTipsText = findViewById(R.id.tv_favour_tips);

        facilityButton = (Button) findViewWithClick(R.id.btn_facility, true);
        facilityLayout = (ViewGroup) findViewWithClick(R.id.layout_facility, true);
        facilityNumText = (TextView) findViewWithClick(R.id.tv_facility_num, true);
        facilityList = (RecyclerView) findViewWithClick(R.id.rv_facility, true);
        // In the vertical, expanded amenities list each item after the first gets a 10dp top gap;
        // the horizontal row gets no offsets.
        facilityList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                RecyclerView.LayoutManager lm = parent.getLayoutManager();
                boolean vertical = lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
                if (vertical) {
                    if (params.getBindingAdapterPosition() != 0) {
                        outRect.top = ViewUtils.dp2px(LoungeDetailActivityV2.this, 10);
                    }
                }
            }
        });
        bannerIndicator = findViewById(R.id.bannerIndicatorView);

        AppBarLayout appbarLayout = findViewById(R.id.appbar_layout);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0 or
                // above), so a swipe on a collapsed header scrolls instead of refreshing.
                refreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator in step with the selected banner page.
                bannerIndicator.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initRefreshLayout();
        mpvLayout = findViewById(R.id.cl_mpv);
        mpvTitleText = findViewById(R.id.tv_mpv_title);
        mpvContentText = findViewById(R.id.tv_mpv_content);
        mpvSubContentText = findViewById(R.id.tv_mpv_sub_content);
        moreIcon = (ImageView) findViewWithClick(R.id.iv_etc, true);

        // MFA
        helpPopup = new PopupWindow(this);
        helpPopup.setAnimationStyle(R.style.Boxing_PopupAnimation);

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_window_mfa, null);
        popupView.setPaddingRelative(popupView.getPaddingStart(), ViewUtils.dp2px(this, 15), ViewUtils.dp2px(this, 18), popupView.getPaddingBottom());
        helpPopup.setContentView(popupView);
        // A transparent background is set together with focusable and outside-touchable, so a tap
        // outside the popup dismisses it.
        helpPopup.setBackgroundDrawable(new ColorDrawable(0x0000));

        helpPopup.setFocusable(true);
        helpPopup.setOutsideTouchable(true);

        helpPopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        helpPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        ConstraintLayout clContent = popupView.findViewById(R.id.cl_content);
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) clContent.getLayoutParams();
        // The popup content is fixed at 60% of the screen height, for example 1200px on a
        // 2000px-tall screen.
        mp.height = (int) (ScreenUtils.getScreenHeight(this) * 0.6f);
        popupView.findViewById(R.id.iv_close)
                .setOnClickListener(v ->{
                    if (clickGuard == null) {
                        clickGuard = new ClickGuard();
                    }
                    if (clickGuard.isFastClick(MethodTrace.of("com/dragonpass/en/latam/activity/lounge/LoungeDetailActivityV2", "lambda$initView$1", new Object[]{v}))) {
                        return;
                    }
                    if (helpPopup != null) {
                        helpPopup.dismiss();
                    }
                });
        findViewById(R.id.iv_question)
                .setOnClickListener(v -> {
                    if (clickGuard == null) {
                        clickGuard = new ClickGuard();
                    }
                    if (clickGuard.isFastClick(MethodTrace.of("com/dragonpass/en/latam/activity/lounge/LoungeDetailActivityV2", "lambda$initView$2", new Object[]{v}))) {
                        return;
                    }
                    // Before the prompt text is known, the tap fetches it and PromptCallback opens
                    // the popup once it arrives; after that, the stored text is shown directly.
                    if (TextUtils.isEmpty(promptText)) {
                        ApiHelper.loadText(2, DataCenter.RegionRepository.with(this), new PromptCallback(this));
                    } else {
                        showPromptPopup();
                    }
                });

        directionsLayout = findViewById(R.id.cl_directions);
        directionsText = findViewById(R.id.tv_directions_content);
        timeLayout = findViewById(R.id.cl_time);
        dateTimeLayout = findViewById(R.id.ll_date_time);
        timeList = findViewById(R.id.rv_time);
        // Weekly columns sit side by side; the decoration below pushes each column after the first
        // 15dp from the previous one.
        timeList.setLayoutManager(new LinearLayoutManager(LoungeDetailActivityV2.this, RecyclerView.HORIZONTAL, false));
        timeList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (params.getBindingAdapterPosition() != 0) {
                    outRect.left = ViewUtils.dp2px(view.getContext(), 15);
                }
            }
        });
        timeAdapter = new ServiceTimeAdapter();
        timeList.setAdapter(timeAdapter);
    }

    /**
     * 初始化下拉刷新样式
     */
    private void initRefreshLayout() {
        ViewUtils.setRefreshColor(refreshLayout, R.color.all_tab);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner stops at once; online, it stays on until the detail
                // request's onFinished clears it.
                if (NetWorkUtils.isConnected(LoungeDetailActivityV2.this)) {
                    refreshLayout.setRefreshing(true);
                    loadDetail();
                    syncData();
                    updateFavourState();
                    return;
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    protected boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_lounge_detail_v2;
    }

    @Override
    protected void init() {
        super.init();
        try {
            Intent intent = getIntent();
            loungeId = intent.getStringExtra("id");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String params = bundle.getString("bundle_params", "");
                if (!TextUtils.isEmpty(params)) {
                    extraParams = UIHelper.parseParamsMap(params);
                    // An id inside bundle_params overrides the intent extra, and the whole map is
                    // later sent as request parameters. Any failure here is only logged, and
                    // loungeId keeps whatever was set before it.
                    loungeId = extraParams.getOrDefault("id", loungeId) + "";
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }


    /**
     * 加载贵宾室详情，有缓存时先展示缓存
     */
    private void loadDetail() {
        // A call made while a request is in flight is dropped, so refresh, login and reconnect
        // cannot stack requests.
        if (isLoading) {
            return;
        }
        isLoading = true;
        String cache = CacheManager.getLoungeDetail(loungeId);
        // Cached JSON is drawn immediately as type 0, before the network answer arrives.
        if (!TextUtils.isEmpty(cache)) {
            applyLoungeData(cache, 0);
        }
        RequestParams params = new RequestParams(ApiUrls.LOUNGE_DETAIL);
        // Without extra params only the id is sent; otherwise each extra entry is sent with both
        // key and value turned into strings.
        if (CollectionUtils2.isEmptyMap(extraParams)) {
            params.add("id", loungeId);
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) extraParams.entrySet()) {
                params.add(entry.getKey() + "", entry.getValue() + "");
            }
        }
        // needLoading is true only when there is no cached render on screen.
        boolean needLoading = TextUtils.isEmpty(cache);
        RequestExecutor.execute(params, new JsonCallback<String>(this, needLoading) {
            @Override
            public void onFinished() {
                super.onFinished();
                // Both the refresh spinner and the isLoading guard are reset whether the request
                // succeeded or failed.
                refreshLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onSuccess(String content) {
                loadMaster.showContent();
                loadFailed = false;
                // An unchanged response returns here without re-rendering or re-saving; only the
                // business time, drawn from cache as type 0, is shown again as type 1.
                if (content.equals(cache)) {
                    updateBusinessTime(1);
                    return;
                }
                // New content replaces the cache before it is applied as type 1.
                CacheManager.saveLoungeDetail(loungeId, content);
                applyLoungeData(content, 1);
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                loadFailed = true;
                // When a cached render is already on screen, a failure keeps it; only with no
                // cache does the error page replace the detail.
                if (TextUtils.isEmpty(cache)) {
                    loadMaster.showError();
                    detailLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 调同步接口
     */
    private void syncData() {
        SyncHelper.sync();
    }

    @Override
    public void onClick(View v) {
        // One ClickGuard instance serves every click path on this screen.
        if (clickGuard == null) {
            clickGuard = new ClickGuard();
        }
        if (clickGuard.isFastClick(MethodTrace.of("com/dragonpass/en/latam/activity/lounge/LoungeDetailActivityV2", "onClick", new Object[]{v}))) {
            return;
        }
        super.onClick(v);
        // btn_favour and btn_member_access need a logged-in user and otherwise open login, while
        // btn_service always opens login. layout_facility only expands the row; the button, the
        // count header and the more icon flip it between collapsed and expanded.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_favour:
                if (MyApplication.isLoginState()) {
                    toggleFavour();
                } else {
                    SessionUtils.toLogin(this);
                }
                break;
            case R.id.btn_member_access:
                if (MyApplication.isLoginState()) {
                    requestMemberAccess();
                } else {
                    SessionUtils.toLogin(this);
                }
                break;
            case R.id.btn_service:
                SessionUtils.toLogin(this);
                break;
            case R.id.layout_facility:
                toggleFacilityList();
                break;
            case R.id.btn_facility:
            case R.id.tv_facility_num:
            case R.id.iv_etc:
                updateFacilityList(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus listener if one was set and dismisses the help popup as the screen
        // goes away.
        if (busListener != null) {
            EventBusHelper.unregister(this, tag, busListener);
        }
        if (helpPopup != null) {
            helpPopup.dismiss();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        if (messageEvent != null) {
            // A login success always reloads the detail, sync and favourite state; a regained
            // connection does so only after a failed load; a completed lounge purchase closes this
            // screen.
            switch (messageEvent.getMessage()) {
                case "EVENT_LOGIN_SUCCESS":
                    Logger.log("-------->登陆成功");
                    loadDetail();
                    syncData();
                    updateFavourState();
                    break;
                case "msg_internet_connected":
                    if (loadFailed) {
                        loadDetail();
                        syncData();
                        updateFavourState();
                    }
                    break;
                case "lounge_purchase_success":
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新收藏状态
     */
    private void updateFavourState() {
        LoungeDetailEntity.LoungeInfo loungeInfo = this.loungeInfo;
        // Before any detail is parsed, the button keeps its current state.
        if (loungeInfo == null) {
            return;
        }
        favourButton.setSelected(loungeInfo.isFavorite());
    }

    /**
     * 执行事件可点击的收藏
     */
    private void toggleFavour() {
        switchFavour();
    }

    /**
     * 调了公共的收藏接口后，执行
     */
    private void setFavour(boolean collected) {
        favourButton.setSelected(collected);
        showFavourTips(collected);
        // The entity is updated and the cache is rewritten with the LoungeInfo as the detail of a
        // LoungeDetailEntity, the form applyLoungeData reads, so the next cached load shows the new
        // favourite state.
        loungeInfo.setFavorite(collected);
        LoungeDetailEntity cached = new LoungeDetailEntity();
        cached.setDetail(loungeInfo);
        CacheManager.saveLoungeDetail(loungeId, JSON.toJSONString(cached));
    }

    /**
     * 收藏状态变化时的文字提示
     */
    private void showFavourTips(boolean isAdd) {
        // The tip is disabled while shown, runs AnimationUtil's translate and 0-to-1 alpha
        // animations for 500 ms each, and after 3000 ms is re-enabled and hidden.
        favourTipsText.setEnabled(false);
        // Stops an animation still running from an earlier toggle before the new one starts.
        favourTipsText.clearAnimation();
        AnimationSet animationSet = new AnimationSet(false);
        //位移
        animationSet.addAnimation(AnimationUtil.createTranslateAnimation(0, 0, -1, 0, 500));
        //透明
        animationSet.addAnimation(AnimationUtil.createAlphaAnimation(0, 1, 500));
        favourTipsText.setVisibility(View.VISIBLE);
        favourTipsText.setText(LocaleStrings.get(isAdd ? "add_lounge_favourites" : "removed_lounge_favourites"));
        favourTipsText.startAnimation(animationSet);
        favourTipsText.postDelayed(new Runnable() {
            @Override
            public void run() {
                favourTipsText.setEnabled(true);
                favourTipsText.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * 调收藏接口
     */
    private void switchFavour() {
        // Without a parsed detail there is no favourite state to flip, so the tap does nothing.
        if(this.loungeInfo == null)
            return;
        // The current flag chooses remove or add; only the callback matching that request updates
        // the UI and cache through setFavour.
        if (this.loungeInfo.isFavorite()) {
            FavourStore.removeFavour(this, loungeCode, "1", new FavourStore.FavourCallback() {
                @Override
                public void onRemoved() {
                    setFavour(false);
                }

                @Override
                public void onAdded() {
                }
            });
        } else {
            FavourStore.addFavour(this, loungeCode, "1", new FavourStore.FavourCallback() {
                @Override
                public void onRemoved() {
                }

                @Override
                public void onAdded() {
                    setFavour(true);
                }
            });
        }
    }

    private void requestMemberAccess() {
        // The server answer decides whether to open the card screen or a web page, and the answer
        // is cached per lounge code for use when a later request fails.
        RequestParams params = new RequestParams(ApiUrls.MEMBER_ACCESS);
        params.put("code", loungeCode);
        HttpClient.post(params, new JsonCallback<String>(this, false, true) {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject responseJson = new JSONObject(s);
                    // A missing state counts as "00" and a missing note as empty, which leads to
                    // the non-"11" branch.
                    String state = responseJson.has("state") ? responseJson.getString("state") : "00";
                    String note = responseJson.has("note") ? responseJson.getString("note") : "";
                    // The cache is rewritten only when the answer differs from the stored one.
                    if (!s.equals(CacheManager.getAccessResult(loungeCode))) {
                        CacheManager.saveAccessResult(loungeCode, s);
                    }
                    // State "11" is the only path that opens a screen. Result 0 opens
                    // DragonCardActivity; result 1 opens the action's url with its close flag or,
                    // with no action, DragonCardActivity; any other result opens nothing.
                    if (state.equals("11")) {
                        int result = responseJson.getInt("result");
                        switch (result) {
                            case 0:
                                openDragonCard();
                                break;
                            case 1:
                                JSONObject actionJson = responseJson.has("action") ? responseJson.getJSONObject("action") : null;
                                if (actionJson != null) {
                                    String url = actionJson.getString("url");
                                    boolean isClose = actionJson.getBoolean("close");
                                    if (url != null && url.length() != 0) {
                                        openWebPage(url, isClose);
                                    }
                                } else {
                                    openDragonCard();
                                }
                                break;
                        }
                    } else {
                        // Other states may send the user to login and show the server note as a
                        // toast.
                        if (responseJson.has("needLogin") && responseJson.getBoolean("needLogin")) {
                            SessionUtils.toLogin(LoungeDetailActivityV2.this);
                        }
                        if (!TextUtils.isEmpty(note)) {
                            ToastHelper.show(note);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing result or url, falls back to opening
                    // DragonCardActivity.
                    Logger.log(e.getMessage());
                    openDragonCard();
                }
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                super.onError(t, isOnCallback);
                // On a failed request the last cached answer for this lounge code is replayed,
                // checking only result and action, not state. With no cached answer,
                // DragonCardActivity opens.
                String response = CacheManager.getAccessResult(loungeCode);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        int result = responseJson.getInt("result");
                        switch (result) {
                            case 0:
                                openDragonCard();
                                break;
                            case 1:
                                JSONObject actionJson = responseJson.has("action") ? responseJson.getJSONObject("action") : null;
                                if (actionJson != null) {
                                    String url = actionJson.getString("url");
                                    boolean isClose = actionJson.getBoolean("close");
                                    Log.e("url", url + ".");
                                    if (url != null && url.length() != 0) {
                                        openWebPage(url, isClose);
                                    }
                                } else {
                                    openDragonCard();
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // A cached answer that cannot be parsed is only logged, and nothing opens.
                        Logger.log(e.getMessage());
                    }
                } else {
                    openDragonCard();
                }
            }
        });
    }

    private void openDragonCard() {
        ActivityNavigator.start(this, DragonCardActivity.class);
    }

    private void openWebPage(String url, boolean isClose) {
        // The web screen receives the url, the close flag from the action, and a fixed "from"
        // value naming this screen.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("isClose", isClose);
        bundle.putString("from", "LoungeDetailActivity");
        ActivityNavigator.startWithBundle(this, WebWithoutTitleBarActivity.class, bundle);
    }

    @Override
    protected String getPageName() {
        // Screens where the special service is bookable report a dedicated page name; the rest use
        // the base name.
        if (ProductListActivity.isSpecialServiceBookable(this)) {
            return "argentina_lounge_detail";
        }
        return super.getPageName();
    }

    @Override
    public void onRetry(View v) {
        // Retry from the error page reruns both the detail load and the prompt preload.
        super.onRetry(v);
        loadData();
    }

    /**
     * 贵宾室职能
     */
    private class FacilityAdapter extends BaseQuickAdapter<HashMap<String, String>, BaseViewHolder> {

        public FacilityAdapter(int layoutResId, List<HashMap<String, String>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
            // Horizontal (folded) items show only the icon, at a fifth of the list's measured
            // width, for example 200px each on a 1000px list; vertical items wrap their content
            // and show the text. Orientation is read from the shared layout manager, so the notify
            // after a flip rebinds every item in the new form.
            ImageView iconView = helper.getView(R.id.img_facility);
            TextView desView = helper.getView(R.id.tv_des);
            LinearLayoutManager lm = (LinearLayoutManager) facilityList.getLayoutManager();
            if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
                desView.setVisibility(View.GONE);
                helper.itemView.getLayoutParams().width = (int) (facilityList.getMeasuredWidth() * 1f / 5);
            } else {
                helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                desView.setText(item.get("text"));
                desView.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadImage(LoungeDetailActivityV2.this, item.get("pic"), iconView);
        }
    }

    /**
     * 展示 MFA 提示弹窗
     */
    final void showPromptPopup() {
        // The popup is shown only when the indicator's screen location comes back as an x/y pair.
        // It is placed with top and horizontal-centre gravity, offset by that pair, and its prompt
        // view gets the current promptText.
        int[] location = MfaUtil.getViewLocationOnScreen(this, R.id.ll_indicator);
        if (location != null && location.length == 2) {
            if (helpPopup != null) {
                TextView tvPrompt = helpPopup.getContentView().findViewById(R.id.tv_prompt);
                tvPrompt.setText(promptText);
                helpPopup.showAtLocation((View) findViewById(R.id.ll_indicator),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0], location[1]);
            }
        }
    }

    private void cacheUserRegion() {
        // The current user session is saved to the boot-up cache only when the special service is
        // not bookable.
        if (!ProductListActivity.isSpecialServiceBookable(this)) {
            BootUpCache.save(UserSession.getCurrent());
        }
    }
}
