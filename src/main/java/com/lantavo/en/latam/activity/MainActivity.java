/*
 * Runs the app's bottom-tab home screen. A ViewPager2 takes its pages from the mutable tabs list,
 * a TabLayout whose tabs carry string tags drives it, and the screen also shows a network-error
 * banner and a series of startup prompts. Tab switches requested from elsewhere arrive as intents
 * or bus events, wait in pendingTab and are applied in onResume. Each resume also rechecks the
 * card state over HTTP and walks a chain of tracking, biometrics, user-guide, location and
 * notification prompts, guarded by the initialized flag. Location fixes feed a nearby-airport
 * lookup that may ask to replace the cached airport.
 */
package com.lantavo.en.latam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiEndpoints;
import event.EventMessage;
import bus.MessageBus;
import app.http.DownloadRequests;
import app.http.HttpTask;
import app.http.RequestParams;
import app.locale.LanguageManager;
import mediator.TabPagerMediator;

import com.alibaba.fastjson2.JSON;
import com.lantavo.en.latam.R;
import com.lantavo.en.latam.VACApp;
import com.lantavo.en.latam.activity.card.UpdateCardActivity;
import com.lantavo.en.latam.activity.common.AllowanceActivity;
import com.lantavo.en.latam.activity.common.UserGuideActivity;
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity;
import com.lantavo.en.latam.activity.profile.FaqsLauncher;
import com.lantavo.en.latam.activity.profile.MyRewardsActivity;
import com.lantavo.en.latam.activity.user.CreditCardFillInActivity;
import com.lantavo.en.latam.activity.user.CreditCardFillInSuccessActivity;
import pager.TabPagerAdapter;
import com.lantavo.en.latam.bo.IntentMsgBo;
import com.lantavo.en.latam.entity.UserInfo;
import com.lantavo.en.latam.ktx.ui.explore.ExploreFragmentV2;
import com.lantavo.en.latam.ktx.ui.preferences.AllowBiometricsActivity;
import com.lantavo.en.latam.ktx.ui.tracking.AllowTrackingActivity;
import com.lantavo.en.latam.manager.UserDataManager;
import com.lantavo.en.latam.manager.BootUpManager;
import com.lantavo.en.latam.net.LacHttpCallback2;
import com.lantavo.en.latam.net.entity.AirportEntity;
import com.lantavo.en.latam.net.entity.BookingMsgDataEntity;
import com.lantavo.en.latam.net.entity.RewardRemindEntity;
import com.lantavo.en.latam.net.entity.ValidateCardResultEntity;
import com.lantavo.en.latam.paperutil.NearbyAirportCache;
import com.lantavo.en.latam.utils.AirportNearbyUtils;
import com.lantavo.en.latam.utils.AppRatingUtils;
import com.lantavo.en.latam.utils.LoginUtils;
import com.lantavo.en.latam.utils.OfflineMembershipUtils;
import com.lantavo.en.latam.utils.PushNotificationManager;
import com.lantavo.en.latam.utils.RegionManager;
import com.lantavo.en.latam.utils.UpgradeChecker;
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker;
import com.lantavo.en.latam.utils.analytics.PageNameResolver;
import com.lantavo.en.latam.widget.MainTabs;
import com.lantavo.en.latam.widget.NetErrorView;
import com.lantavo.en.latam.widget.dialog.DialogReward;
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon;
import com.lantavo.intlapp.dpviews.tabhost.DpFragmentTabHost;
import com.lantavo.intlapp.utils.ActivityStackTracker;
import com.lantavo.intlapp.utils.CollectionUtils2;
import com.lantavo.intlapp.utils.GoogleLocationUtil;
import com.lantavo.intlapp.utils.IntentHelper;
import com.lantavo.intlapp.utils.PermissionHelper;
import com.lantavo.intlapp.utils.font.Fonts;
import com.lantavo.intlapp.utils.network.NetworkUtils;
import com.example.dpnetword.entity.BaseResponseEntity;
import com.fullstory.FS;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the tab-host intercept and reselect callbacks and receives location fixes through
 * onResult; onTabChanged is also driven by the TabLayout listener set up in initViews.
 */
public class MainActivity extends BaseLatamActivity implements TabHost.OnTabChangeListener, DpFragmentTabHost.OnTabInterceptListener, DpFragmentTabHost.OnTabReselectListener, GoogleLocationUtil.LocationResultListener {

    /**
     * Final and refreshed in place by MainTabs.refreshTabs, so the adapter provider, bindTabView
     * and setTabDotVisible always read the current entries of the same list.
     */
    private final ArrayList<MainTabs.TabItem> tabs = MainTabs.createTabs();
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private NetErrorView netErrorView;
    private GoogleLocationUtil locationUtil; // 定位
    /**
     * Starts at 3; requestLocationPermission overwrites it, onAirports resets it to 0, and a value
     * of 0 makes startLocationUpdates return without locating.
     */
    private int tabIndex = 3; // 记录当前请求位置权限的tab位
    /**
     * Set by requestStartupPermissions and cleared by a refreshed boot-up, so the guide and
     * permission chain in checkUserGuide can run again after a boot refresh.
     */
    private boolean initialized; // 是否已完成启动权限请求
    /** Whether the offline membership card still asks for biometrics before it opens; cleared once they pass. */
    private boolean biometricEnabled = true;
    /**
     * notifyTabEvent compares against it before onTabChanged overwrites it, so during that check
     * it still holds the previous tag.
     */
    private String selectedTab = "603"; // 当前选中tab
    /**
     * Tab tag parked by intents and bus events; consumePendingTab selects it on the next onResume
     * and then clears it.
     */
    private String pendingTab = null;
    /**
     * Kept so showUpdateCardDialog can skip a second prompt while one is visible and dismiss a
     * stale instance otherwise.
     */
    private DialogCommon cardDialog; // 更新卡弹窗
    /**
     * Handle of the last card-validity request, cancelled before each new post so only one is in
     * flight.
     */
    private HttpTask cardValidCall;
    /**
     * Handle of the last reward-reminder request, cancelled before a new one is posted.
     */
    private HttpTask rewardRemindCall;
    /**
     * Registered in initData and removed in onDestroy; it drives the error banner from
     * connectivity changes.
     */
    private final NetworkUtils.NetworkListener networkListener = new NetworkUtils.NetworkListener() {
        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            updateNetError(MainActivity.this, false, true);
        }

        @Override
        public void onDisconnected() {
            // The banner is shown first; a forced logout is only attempted when offline membership
            // is supported and the app is in the foreground, and logoutIfOffline then rechecks
            // connectivity itself.
            updateNetError(MainActivity.this, true, false);
            if (OfflineMembershipUtils.isOfflineSupported() && ActivityStackTracker.isAppForeground()) {
                logoutIfOffline();
            }
        }
    };

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public synchronized MyProgressDialog providesDialog() {
        return MyProgressDialog.create(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Runs after the base setup so its dark-font choice is overridden with light status bar
        // icons.
        getImmersionBar().statusBarDarkFont(false).init();
    }

    /**
     * Opens this activity with boot_up set; isBootUp reads it back, and checkBootUpRefresh only
     * requests a boot refresh when it is true.
     */
    public static void startWithBootFlag(Context context, boolean isBootUp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("boot_up", isBootUp);
        IntentHelper.openActivityWithBundle(context, MainActivity.class, bundle);
    }

    public boolean isBootUp() {
        // Defaults to true, so an intent without the boot_up extra, such as one from startWithTab,
        // counts as a boot launch.
        return getIntent().getBooleanExtra("boot_up", true);
    }

    /**
     * Static accessors like this one let anonymous callbacks reach private state through an
     * explicit instance.
     */
    private static int getTabIndex(MainActivity mainActivity) {
        return mainActivity.tabIndex;
    }

    private static void setInitialized(MainActivity mainActivity, boolean value) {
        mainActivity.initialized = value;
    }

    /**
     * Sends the tab two ways: bundle_main in the intent, handled by onNewIntent, and
     * msg_switch_next_tab on the bus, handled by onEventMainThread; both only park it in
     * pendingTab.
     */
    public static void startWithTab(Context context, String tab) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_action_type", "clear_another");
        bundle.putString("bundle_main", tab);
        IntentHelper.openActivityWithBundle(context, MainActivity.class, bundle);
        // An empty tab sends no bus message, but the activity is still opened.
        if (!TextUtils.isEmpty(tab)) {
            MessageBus.sendArgument("msg_switch_next_tab", tab);
        }
    }

    private static void setTabIndex(MainActivity mainActivity, int tabIndex) {
        mainActivity.tabIndex = tabIndex;
    }

    private static void requestLocation(MainActivity mainActivity) {
        mainActivity.startLocationUpdates();
    }

    public boolean isBiometricEnabled() {
        return biometricEnabled;
    }

    /**
     * Static so outside callers can clear the biometric requirement on a given instance; the flag
     * itself is per instance.
     */
    public static void setBiometricEnabled(MainActivity activity, boolean enabled) {
        activity.biometricEnabled = enabled;
    }

    /**
     * clear_another makes a running instance pop its back stack in onNewIntent instead of calling
     * initSession again.
     */
    public static void startClearAnother(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_action_type", "clear_another");
        IntentHelper.openActivityWithBundle(context, MainActivity.class, bundle);
    }

    private static void triggerNotificationPermission(MainActivity mainActivity) {
        mainActivity.requestNotificationPermission();
    }

    /**
     * Shows or hides the banner at once, while toggleNetError below fades it in or out.
     */
    static void updateNetError(MainActivity mainActivity, boolean show, boolean connected) {
        mainActivity.setNetErrorVisible(show, connected);
    }

    static void toggleNetError(MainActivity mainActivity, boolean show) {
        mainActivity.toggleNetErrorAnimated(show);
    }

    /**
     * Registers the network listener, then runs the login-gated checks (VCES dialog from the
     * cached user, reward reminders, boot refresh), push intent handling, the signature check, any
     * bundle_main tab in the launch intent and the rating prompt.
     */
    @Override
    protected void initData() {
        super.initData();
        registerNetworkListener();
        checkVcesStatus();
        initSession();
        initRegionConfig();
        loadRewardReminds();
        checkBootUpRefresh();
        handlePendingTabIntent(getIntent());
        AppRatingUtils.showRatingDialog(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With launch_new_on_new_intent set, the || short-circuits, so handlePendingTabIntent is
        // not called and bundle_main is ignored; otherwise an intent with a tab is fully handled
        // there and the rest is skipped.
        if (intent.getBooleanExtra("launch_new_on_new_intent", false) || !handlePendingTabIntent(intent)) {
            String stringExtra = intent.getStringExtra("intent_action_type");
            // An intent with neither an action nor intent_action_type recreates the screen: this
            // instance finishes and a new one starts with the same extras.
            if (intent.getAction() == null && stringExtra == null) {
                finish();
                IntentHelper.openActivityWithBundle(this, MainActivity.class, intent.getExtras());
                return;
            }
            // Stored so later getIntent reads, such as logout_flag in handleCardFillResult and
            // extras merged by selectTabWithExtras, see the newest intent.
            setIntent(intent);
            if ("clear_another".equals(stringExtra)) {
                popBackStack();
            } else {
                initSession();
            }
        }
    }

    /**
     * Returns true only when bundle_main is non-empty and the pager already exists; the back stack
     * is popped and the tab waits in pendingTab until onResume selects it.
     */
    private boolean handlePendingTabIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("bundle_main");
        if (!TextUtils.isEmpty(stringExtra) && viewPager != null) {
            popBackStack();
            pendingTab = stringExtra;
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Asks the activity tracker to finish other activities before the base onCreate runs.
        ActivityStackTracker.getInstance().finishOtherActivities(MainActivity.class);
        super.onCreate(bundle);
    }

    @Override
    protected void initViews() {
        viewPager = findViewById(R.id.viewpager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is off, so pages change only through the TabLayout or selectTab.
        viewPager.setUserInputEnabled(false); // 禁止滑动
        // With n tabs the pager keeps n - 1 pages beside the current one, so every page stays
        // created; 5 tabs give a limit of 4.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);
        tabLayout = findViewById(R.id.tabLayout);
        pagerAdapter = new TabPagerAdapter(this, new TabPagerAdapter.Provider() {

            @Override
            public int getItemCount() {
                return tabs.size();
            }

            @Override
            public long getItemId(int position) {
                // Ids come from each TabItem's hashCode, and containsItem looks the id up in the
                // current list, so an id whose TabItem left the list after a region refresh
                // reports false.
                return tabs.get(position).hashCode();
            }

            @Override
            public boolean containsItem(long itemId) {
                return tabs.stream().anyMatch(item -> item.hashCode() == itemId);
            }

            @Override
            @NonNull
            public Fragment createFragment(int position) {
                // Built through the fragment manager's FragmentFactory from the class name; with
                // the default factory, page classes need a public no-argument constructor.
                return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), tabs.get(position).getFragmentClass().getName());
            }

            @Override
            @NonNull
            public CharSequence getTitle(int position) {
                return tabs.get(position).getTitle();
            }
        });
        viewPager.setAdapter(pagerAdapter);

        // Links the TabLayout to the pager, builds each tab's view with bindTabView and consults
        // shouldBlockTab, which returns false for every tab.
        new TabPagerMediator(tabLayout, viewPager, true, false, (tab, position) -> bindTabView(tab, position), (tab, nextTab, position) -> shouldBlockTab(tab.getTag())).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the selected position back to its TabItem tag; this listener, not the
                // pager, is what calls onTabChanged.
                onTabChanged(tabs.get(tab.getPosition()).getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        netErrorView = findViewById(R.id.view_net_error);
        netErrorView.setOnErrorViewClickListener(new NetErrorView.ErrorViewClickListener() {
            @Override
            public void onClose(View view) {
                // Closing the banner fades it out through toggleNetErrorAnimated.
                toggleNetError(MainActivity.this, false);
            }

            @Override
            public void onRetry(View view) {

            }
        });
        netErrorView.compactTitle();
        netErrorView.setShadowElevation(6);
        PageNameResolver.init();
    }

    /**
     * 为每个 Tab Text 绑定自定义 View。
     *
     * @param tab       绑定的 Tab
     * @param position  Tab 的位置
     */
    private void bindTabView(TabLayout.Tab tab, int position) {
        // Inflated without a parent, so MATCH_PARENT params with centered gravity are set
        // explicitly before it becomes the custom tab view.
        View tabView = View.inflate(this, R.layout.view_bottom_tab2, null);
        ImageView ivIcon = tabView.findViewById(R.id.iv_tab_icon);
        TextView tvName = tabView.findViewById(R.id.tv_tab_name);
        tvName.setText(tabs.get(position).getTitle());

        Typeface typeface = Fonts.getTypefaceByStyle(6, Typeface.BOLD);
        tvName.setTypeface(typeface);
        FS.Resources_setImageResource(ivIcon, tabs.get(position).getIconRes());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        tabView.setLayoutParams(layoutParams);

        // The tag set here is what selectTabWithExtras matches and what shouldBlockTab receives;
        // view_dot in this layout is toggled by setTabDotVisible.
        tab.setTag(tabs.get(position).getTag());
        tab.setCustomView(tabView);
        tab.setText(tabs.get(position).getTitle());
    }

    private void notifyTabEvent(String tabKey) {
        // For example, with selectedTab "603" a key of "604" is posted, while "603" again posts
        // nothing.
        if (!tabKey.equals(selectedTab)) {
            MessageBus.send(tabKey); // 不同的tab才通知事件
        }
    }

    private void setNetErrorVisible(boolean show, boolean connected) {
        // A null view, before initViews has run, is ignored.
        if (netErrorView != null) {
            int v = show ? View.VISIBLE : View.GONE;
            netErrorView.setVisibility(v);
        }
    }

    private void toggleNetErrorAnimated(boolean show) {
        if (netErrorView == null) {
            return;
        }
        int v = show ? View.VISIBLE : View.GONE;
        // This also avoids replaying a fade, such as closing a banner that is already hidden.
        if (netErrorView.getVisibility() == v) { // 状态未变，不执行动画
            return;
        }

        Animation animation;
        if (show) { // 显示
            // Visibility changes immediately, and the 200 ms fade is attached to the view
            // afterwards.
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.alpha_in);
            netErrorView.setVisibility(View.VISIBLE);
        } else { // 关闭
            animation = AnimationUtils.loadAnimation(this.activity, R.anim.alpha_out);
            netErrorView.setVisibility(View.GONE);
        }
        animation.setDuration(200);
        netErrorView.setAnimation(animation);
    }

    private void setTabDotVisible(boolean visible) {
        if (tabLayout == null) {
            return;
        }
        try {
            // The dot sits on the last tab; with 5 tabs that is index 4. The catch keeps a changed
            // custom layout from breaking tab changes.
            TabLayout.Tab tab = tabLayout.getTabAt(tabs.size() - 1);
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    View viewById = customView.findViewById(R.id.view_dot);
                    if (viewById != null) {
                        viewById.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPendingTab(String tab) {
        pendingTab = tab;
    }

    /**
     * Called on every resume; a null pendingTab is still passed to selectTab, where Objects.equals
     * can only match a tab with a null tag, and the field is then cleared.
     */
    private void consumePendingTab() {
        selectTab(pendingTab);
        pendingTab = null;
    }

    @Override
    public void onTabIntercepted(String tab) {
    }

    @Override
    public void onError(String logTag) {
    }

    @Override
    public void onTabReselected(String tab) {
        // Reselecting the tab that onTabChanged tracks as Homepage pops the back stack.
        if ("603".equals(tab)) {
            popBackStack();
        }
    }

    @Override
    public boolean interceptTab(String tab) {
        // Intercepts every tab while the user is logged out.
        return !LoginUtils.isLoggedIn();
    }

    /**
     * Records the requesting tab's index, which msg_located_flag later reports, then forwards
     * grant and denial to the optional caller callback.
     */
    public void requestLocationPermission(Fragment fragment, int index, PermissionHelper.PermissionCallback permissionCallback) {
        tabIndex = index;
        AllowanceActivity.requestLocationPermission(this, fragment, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> list) {
                if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted(list);
                }
            }

            @Override
            public void onPermissionDenied(List<String> list) {
                if (list.contains("android.permission.ACCESS_FINE_LOCATION")) {
                    requestLocation(MainActivity.this);
                }
                if (permissionCallback != null) {
                    permissionCallback.onPermissionDenied(list);
                }
            }
        });
    }

    public void requestPermissions(Fragment fragment, PermissionHelper.PermissionCallback permissionCallback) {
        // Reuses the last recorded tabIndex, which is 3 until a caller sets another value.
        requestLocationPermission(fragment, tabIndex, permissionCallback);
    }


    private void showRewardDialog(RewardRemindEntity.Remind remind) {
        // No reward dialog is shown until the app reports it is ready.
        if (!VACApp.isAppReady()) {
            return;
        }
        DialogReward.newInstance().setRemind(remind).setOnDialogClickListener(this::onRewardDialogResult).show(getSupportFragmentManager(), DialogReward.class.getSimpleName());
    }

    private void showUpdateCardDialog(String type) {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        // A previous dialog that is still showing blocks a new one; otherwise the old fragment is
        // dismissed before a replacement is built.
        if (cardDialog != null) {
            if (cardDialog.getDialog() != null && cardDialog.getDialog().isShowing()) {
                return;
            }
            cardDialog.dismiss();
        }
        // "1" is a required update, "999" comes from a migration, and any other value, such as
        // "0", gets the verify-card texts.
        final boolean requireUpdateCard = "1".equals(type);
        (cardDialog = (DialogCommon) DialogCommon.newInstance().setLayoutId(R.layout.dialog_latam_common).setViewCreateListener(new LacViewCreateListener() {
            @Override
            public void onViewCreated(@Nullable Window window, View containerView, TextView tvTitle, TextView tvContent, Button bn1, Button bn2, ConstraintLayout cl) {
                bn1.setVisibility(View.GONE);
                tvTitle.setVisibility(requireUpdateCard ? View.VISIBLE : View.GONE);
                // Worked case: type "999" picks an empty title key, program_changed_prompt and
                // verify_card, and the title stays hidden because only "1" shows it.
                String keyTitle = requireUpdateCard ? "home_update_card_title" : "999".equals(type) ? "" : "verify_visa_card_details";
                String keyContent = requireUpdateCard ? "card_expired_update" : "999".equals(type) ? "program_changed_prompt" : "change_membership_verify_card_reason";
                String keyBtn = requireUpdateCard ? "home_update_card_btn" : "999".equals(type) ? "verify_card" : "change_membership_verify_card";
                tvTitle.setText(LanguageManager.getString(keyTitle));
                tvContent.setText(LanguageManager.getString(keyContent));
                bn2.setText(LanguageManager.getString(keyBtn));
            }
        }).setCancelable2(false).setOnButtonClickListener((dialog, resultCode) -> handleCardFillResult(requireUpdateCard, type, dialog, resultCode))).show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
    }

    private void checkVcesStatus() {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        UserInfo userInfo = LoginUtils.getCurrentUser();
        String vcesCheckResult = userInfo.getVcesCheckResult();
        if (showVcesDialog(vcesCheckResult)) { // 弹框成功后，修改为0，以保证不重复弹框
            // Saving "0" works because showVcesDialog has no case for it: the content stays empty
            // and it returns false.
            userInfo.setVcesCheckResult("0");
            LoginUtils.saveUserInfo(userInfo, false);
        }
    }

    /**
     * Returns true only when a dialog was shown. "1" and "2" produce texts, while an empty, null
     * or other value shows nothing and returns false.
     */
    private boolean showVcesDialog(String vcesCheckResult) {
        boolean success = false;
        if (!TextUtils.isEmpty(vcesCheckResult)) {
            String content = "";
            String btnText = "";
            switch (vcesCheckResult) {
                case "1": // 有变更
                    btnText = LanguageManager.getString("view_membership");
                    content = LanguageManager.getString("membership_changed_prompt");
                    break;
                case "2": // 不符合条件
                    btnText = LanguageManager.getString("ok");
                    content = LanguageManager.getString("not_eligible_program_prompt");
                    break;
            }

            if (!TextUtils.isEmpty(content)) {
                final String finalContent = content;
                final String finalBtnText = btnText;
                DialogCommon.newInstance().setCancelable2(false).setLayoutId(R.layout.dialog_vces).setViewCreateListener(new LacViewCreateListener() {
                    @Override
                    public void onViewCreated(@Nullable Window window, View containerView, TextView tvTitle, TextView tvContent, Button bn1, Button bn2, ConstraintLayout cl) {
                        tvTitle.setVisibility(View.GONE);
                        tvContent.setText(finalContent);
                        if (!TextUtils.isEmpty(finalBtnText)) {
                            bn2.setText(finalBtnText);
                        }

                        // Result "2" hides the first button, leaving one acknowledgement button.
                        if (Objects.equals(vcesCheckResult, "2")) {
                            bn1.setVisibility(View.GONE);
                        }
                    }
                }).setOnButtonClickListener((dialog, resultCode) -> handleVcesDialogResult(vcesCheckResult, dialog, resultCode)).show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
                success = true;
            }
        }
        return success;
    }

    private void clearUserInfo() {
        UserDataManager.cancelUserInfoRequest();
        LoginUtils.clearCurrentUser();
    }

    private boolean shouldBlockTab(Object tabContext) {
        return false;
    }

    @Override
    public void onTabChanged(String tab) {
        // Each change first pops the back stack, then posts the tab event, logs a page view for
        // tags that have one and sets the container background.
        popBackStack();
        int resId = R.color.white;
        View mainContainer = findViewById(R.id.cl_main);
        switch (tab) {
            case "603":
                // notifyTabEvent must run before selectedTab is updated at the end of this method,
                // or the comparison would always see the new tag.
                notifyTabEvent("603");
                AnalyticsTracker.trackPageView(this.getClass().getSimpleName(), "Homepage");
                resId = R.color.color_f5f7f8;
                break;

            case "604":
                notifyTabEvent("604");
                // Selecting this tag, or the one logged as Profile page, hides the dot on the last
                // tab.
                setTabDotVisible(false);
                AnalyticsTracker.trackPageView(this.getClass().getSimpleName(), "Benefits page");
                resId = R.color.white;
                break;

            // "605" and "606" log a page view but post no tab event, while "607" posts an event
            // but logs nothing.
            case "605":
                AnalyticsTracker.trackPageView(this.getClass().getSimpleName(), "Homemenu_membership");
                resId = R.color.white;
                break;

            case "606":
                setTabDotVisible(false);
                AnalyticsTracker.trackPageView(this.getClass().getSimpleName(), "Profile page");
                resId = R.color.white;
                break;

            case "607":
                notifyTabEvent("607");
                resId = R.color.white;
                break;
        }
        // Posted for every tag, including tags matched by no case, which keep the white
        // background.
        MessageBus.send("tab_changed");
        mainContainer.setBackgroundResource(resId);
        selectedTab = tab;
    }


    private void checkUserGuide() {
        // Runs the chain once until initialized is reset; when the guide is needed, the permission
        // requests wait for its result.
        if (initialized) return;
        if (UserGuideActivity.isRequireUserGuide(this)) {
            UserGuideActivity.startForResult(this, this::onUserGuideResult);
        } else {
            requestStartupPermissions();
        }
    }

    private void onUserGuideResult(ActivityResult result) {
        requestStartupPermissions();
    }

    private void requestStartupPermissions() {
        // No fragment is passed, and either outcome moves on to the notification permission
        // request.
        requestPermissions(null, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> list) {
                triggerNotificationPermission(MainActivity.this);
            }

            @Override
            public void onPermissionDenied(List<String> list) {
                triggerNotificationPermission(MainActivity.this);
            }
        });
        // Set as soon as the requests are launched rather than when they finish, so a following
        // resume does not start them again.
        initialized = true;
    }

    private void onTrackingResult(int requestCode, int resultCode, Intent data) {
        // Chain: the tracking result leads to biometrics, and that result leads to checkUserGuide,
        // each step waiting for the previous screen.
        AllowBiometricsActivity.launchIfNeeded(this, this::onBiometricsResult);
    }

    private void onBiometricsResult(int requestCode, int resultCode, Intent data) {
        checkUserGuide();
    }

    private void initSession() {
        // The push manager acts on the current intent; onNewIntent calls this again for intents
        // that are not clear_another.
        PushNotificationManager.getInstance().handleMainActivityIntent(this);
    }

    private void initRegionConfig() {
        UpgradeChecker.getInstance().checkSignature(getApplicationContext());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: applies any parked tab, rechecks the card, starts the tracking
        // chain and sends logged-out users to login.
        consumePendingTab();
        checkCreditCard();
        AllowTrackingActivity.checkTracking(this, this::onTrackingResult);
        promptLoginIfNeeded();
    }

    private void promptLoginIfNeeded() {
        if (!LoginUtils.isLoggedIn()) {
            LoginUtils.goToLogin(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops locating once the activity is no longer visible.
        stopLocationUpdates();
    }

    @Override
    public void onEventMainThread(EventMessage message) {
        String name = message.getName();
        switch (name) {
            case "msg_login_success":
            // Both messages end this activity.
            case "msg_only_finish_main":
                finish();
                break;
            case "msg_view_faq":
                // The FAQ screen opens on top, and tag "606" is selected when this activity next
                // resumes.
                setPendingTab("606");
                FaqsLauncher.start(this);
                break;
            case "logout_clear_user_info":
                clearUserInfo();
                break;
            case "msg_bo_perform": {
                // The data is cast to IntentMsgBo without a check; its tab is parked and its
                // target activity is opened with its extras.
                IntentMsgBo bo = (IntentMsgBo) message.getData();
                if (!TextUtils.isEmpty(bo.getTabTag())) {
                    setPendingTab(bo.getTabTag());
                }
                Class clazz = bo.getClazz();
                if (clazz != null) {
                    IntentHelper.openActivityWithBundle(this, clazz, bo.getExtras());
                }
                break;
            }
            case "msg_switch_next_tab": {
                String tab = message.getArgument();
                if (!TextUtils.isEmpty(tab)) {
                    setPendingTab(tab);
                }
                break;
            }
            case "msg_pay_success_back":
                setPendingTab("606");
                break;
            case "msg_explore_product_type":
                // Unlike the parked cases, this selects "604" at once, first merging the explore
                // arguments into this activity's intent.
                selectTabWithExtras("604", ExploreFragmentV2.newArguments(message.getArgument()));
                break;
            case "msg_booking_finished": {
                BookingMsgDataEntity entity = (BookingMsgDataEntity) message.getData();
                // Null data is skipped; otherwise the tab is parked and the router's activity is
                // opened when it names a class.
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getTabTag())) {
                        setPendingTab(entity.getTabTag());
                    }
                    BookingMsgDataEntity.Router router = entity.getRouter();
                    if (router != null && router.getClazz() != null) {
                        IntentHelper.openActivityWithBundle(this, router.getClazz(), router.getExtras());
                    }
                }
                break;
            }
            case "msg_region_refreshed": {
                // tab 数量变化时刷新页面
                int size = tabs.size();
                // refreshTabs edits the shared list in place, and the adapter is notified only
                // when the count changes, for example from 5 to 4.
                MainTabs.refreshTabs(tabs);
                if (size != tabs.size()) {
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }


    // ================================ 网络监听
    private void registerNetworkListener() {
        NetworkUtils.addListener(networkListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkUtils.removeListener(networkListener);
    }

    private void logoutIfOffline() {
        Activity activity = ActivityStackTracker.getInstance().getCurrentActivity();
        Class<? extends Activity> clazz = null;
        if (activity != null) {
            clazz = activity.getClass();
        }
        // Nothing happens while the top activity is WebWithoutTitleBarActivity or a subclass of
        // it.
        if (clazz != null && WebWithoutTitleBarActivity.class.isAssignableFrom(clazz)) { // 网页页面中不退出登录
            return;
        }
        // Connectivity is checked again, so a reconnect before this call keeps the session.
        if (!NetworkUtils.isConnected(this) && LoginUtils.isLoggedIn()) {
            LoginUtils.goToLoginFrom(this, "logout");
        }
    }

    public void loadRewardReminds() {
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        // Cancels the previous call first so only one request is in flight; logged-out users make
        // no request.
        DownloadRequests.cancelRequest(rewardRemindCall, this.requestTag);
        rewardRemindCall = DownloadRequests.post(new RequestParams(ApiEndpoints.indexRewardRemind), new LacHttpCallback2<String>(this, false) {
            @Override
            public void onSuccess(String response) {
                // Parsed with fastjson; only the first remind of a non-empty list is shown.
                RewardRemindEntity rewardRemindEntity = JSON.parseObject(response, RewardRemindEntity.class);
                List<RewardRemindEntity.Remind> list = rewardRemindEntity.getData();
                if (!CollectionUtils2.isEmptyCollection(list)) {
                    showRewardDialog(list.get(0));
                }
            }
        });

    }

    // ================================ 开机刷新
    private void checkBootUpRefresh() {
        // Needs a boot launch, a logged-in user and no boot-up already running, as tracked by
        // BootUpManager's static flag.
        if (isBootUp() && LoginUtils.isLoggedIn() && !BootUpManager.isBootUpRunning) {
            BootUpManager.requestBootUp(MainActivity.this, false, new BootUpManager.BootUpCallback() {
                @Override
                public void onResult(boolean refreshed) {
                    // A refresh broadcasts msg_boot_up_refresh and clears initialized, so the
                    // guide and permission chain can run again on the next resume.
                    if (refreshed) {
                        MessageBus.send("msg_boot_up_refresh");
                        setInitialized(MainActivity.this, false);
                    }
                }
            });
        }
    }

    // ================================ 定位
    private void startLocationUpdates() {
        // onAirports sets tabIndex to 0, after which this returns until requestLocationPermission
        // records a nonzero index.
        if (tabIndex == 0) {
            return;
        }
        if (locationUtil == null) {
            // Created lazily from the application context and reused on later calls.
            locationUtil = new GoogleLocationUtil(getApplicationContext());
        }
        locationUtil.setAutoStop(true);
        // Auto-stop is enabled and this activity is registered for onResult before locating
        // begins.
        locationUtil.registerCallback(this);
        locationUtil.startLocating();
    }

    private void stopLocationUpdates() {
        if (locationUtil != null) {
            locationUtil.stopLocating();
        }
    }

    @Override
    public void onResult(LocationResult result, String logTag, String traceId, String action) {
        // Locating stops on the first result; coordinates go on as decimal strings, longitude
        // first.
        stopLocationUpdates();
        if (result != null) {
            Location location = result.getLastLocation();
            if (location != null) {
                showLocationUpdateDialog(location.getLongitude() + "", location.getLatitude() + "");
            }
        }
    }

    private void showLocationUpdateDialog(String longitude, String latitude) {
        AirportNearbyUtils.fetchNearbyAirports(this, longitude, latitude, null, new AirportNearbyUtils.AirportCallback() {

            // The dialog closes for any button, and only result code 407 saves the airport to the
            // cache and broadcasts it.
            private static void handleLocationDialogResult(AirportEntity entity, DialogFragment dialogFragment, int result) {
                dialogFragment.dismiss();

                if (result == 407) {
                    NearbyAirportCache.saveAirport(entity);
                    MessageBus.sendData("msg_access_location_success", entity);
                }
            }

            @Override
            public void onAirports(AirportEntity airportEntity) {
                AirportEntity entity = NearbyAirportCache.getNearbyAirport();
                // Reports the recorded tabIndex before it is reset to 0 below.
                MessageBus.sendData("msg_located_flag", getTabIndex(MainActivity.this));
                // No cached airport, or one with a different id, leads to a prompt; an equal id
                // stays silent.
                boolean flag = entity == null || entity.getId() != airportEntity.getId();
                if (flag) {
                    // Skipped while any fragment tagged with DialogCommon's name is attached,
                    // which includes the card and VCES dialogs because they use the same tag.
                    if (getSupportFragmentManager().findFragmentByTag(DialogCommon.class.getSimpleName()) == null) {
                        DialogCommon.newInstance().setLayoutId(R.layout.dialog_latam_common).setViewCreateListener(new LacViewCreateListener() {
                            @Override
                            public void onViewCreated(@Nullable Window window, View containerView, TextView tvTitle, TextView tvContent, Button bn1, Button bn2, ConstraintLayout cl) {
                                tvTitle.setVisibility(View.GONE);
                                // "%@" in the localized text is replaced with the airport name.
                                tvContent.setText(LanguageManager.getString("v3_index_AskUpdateLocal").replace("%@", airportEntity.getName()));
                            }
                        }).setCancelable2(false).setOnButtonClickListener((dialog, resultCode) -> handleLocationDialogResult(airportEntity, dialog, resultCode)).show(getSupportFragmentManager(), DialogCommon.class.getSimpleName());
                    }
                }
                // Reset after every result, prompt or not, which makes later startLocationUpdates
                // calls return early.
                setTabIndex(MainActivity.this, 0);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    // ================================ ================================ Android 13 push notifications
    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so earlier
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Regions that defer the prompt skip it entirely.
            if (RegionManager.isNotificationPermissionDeferred()) {
                return;
            }
            PermissionHelper.fromActivity(this).requestSinglePermission("android.permission.POST_NOTIFICATIONS", MainActivity::onNotificationResult);
        }
    }

    private static void onNotificationResult(boolean granted) {
    }

    public void selectTab(String tabId) {
        selectTabWithExtras(tabId, null);
    }

    /**
     * Selects the first tab whose tag equals tabId; an unknown id changes nothing. Extras are
     * merged into this activity's intent only when a tab matched, before selection fires
     * onTabChanged.
     */
    public void selectTabWithExtras(String tabId, Bundle extras) {
        int tabCount = tabLayout.getTabCount();
        TabLayout.Tab destTab = null;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && Objects.equals(tabId, tab.getTag())) {
                destTab = tab;
                break;
            }
        }

        if (destTab != null) {
            if (extras != null) {
                getIntent().putExtras(extras);
            }
            tabLayout.selectTab(destTab);
        }
    }

    /**
     * Switch to the destination tab.
     *
     * @param router the navigation argument
     */
    public void switchTab(String router) {
        // router is used directly as a tab tag.
        selectTab(router);
    }

    /**
     * Opens with bundle_main "605" but no intent_action_type; a running instance parks the tab
     * through handlePendingTabIntent in onNewIntent.
     */
    public static void startWithRewards(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_main", "605");
        IntentHelper.openActivityWithBundle(context, MainActivity.class, bundle);
    }

    // ======================================== check credit card
    public void checkCreditCard() {
        // The previous request is cancelled before the login check, so logging out also drops a
        // pending check.
        DownloadRequests.cancelRequest(cardValidCall, this.requestTag);
        if (!LoginUtils.isLoggedIn()) {
            return;
        }
        cardValidCall = DownloadRequests.post(new RequestParams("visa/latam/card/ingenico/isCreditValid"), new LacHttpCallback2<BaseResponseEntity<ValidateCardResultEntity>>(this, false) {
            @Override
            public void onSuccess(BaseResponseEntity<ValidateCardResultEntity> entity) {
                ValidateCardResultEntity data = entity.getPayload();
                if (data == null) {
                    return;
                }
                // Priority: migration shows the "999" dialog; otherwise ingenicoType "0" or "1"
                // shows its dialog and returns; anything else hands the server's VCES result to
                // showVcesDialog, without saving it to the user as checkVcesStatus does.
                if (data.getIsMigrate()) {
                    showUpdateCardDialog("999");
                } else {
                    if (!TextUtils.isEmpty(data.getIngenicoType())) {
                        switch (data.getIngenicoType()) {
                            case "0":
                            case "1":
                                showUpdateCardDialog(data.getIngenicoType());
                                return;
                        }
                    }
                    String checkResult = data.getVcesCheckResult();
                    showVcesDialog(checkResult);
                }
            }
        });
    }

    private void handleCardFillResult(boolean requireUpdateCard, String type, DialogFragment dialog, int resultCode) {
        // Closes the dialog, then goes by type: a required update opens UpdateCardActivity with
        // issue ISSUE_HOME; otherwise ISSUE_CHANGECARD is set and the card form opens, in
        // migration mode for "999", with logout_flag from the current intent defaulting to false.
        dialog.dismiss();

        if (requireUpdateCard) {
            CreditCardFillInSuccessActivity.putIssueExtras(this, "ISSUE_HOME");
            IntentHelper.openActivity(this, UpdateCardActivity.class);
        } else {
            CreditCardFillInSuccessActivity.putIssueExtras(this, "ISSUE_CHANGECARD");
            if ("999".equals(type)) {
                CreditCardFillInActivity.launchForMigration(this, getIntent().getBooleanExtra("logout_flag", false));
            } else {
                CreditCardFillInActivity.launchWithDragonCode(this, null, getIntent().getBooleanExtra("logout_flag", false));
            }
        }
    }

    private void handleVcesDialogResult(String vcesCheckResult, DialogFragment dialog, int resultCode) {
        dialog.dismiss();
        // Only result code 407 can switch tabs, and only for result "1"; any other code just
        // closes the dialog.
        if (resultCode == 407) {
            // 有变更时切换到会员 Tab 页
            if ("1".equals(vcesCheckResult)) {
                selectTab("605");
            }
        }
    }

    private void onRewardDialogResult(DialogFragment dialog, int code) {
        // Result code 407 opens rewards; the dialog is dismissed in every case.
        if (code == 407) {
            IntentHelper.openActivity(this, MyRewardsActivity.class);
        }
        dialog.dismiss();
    }
}
