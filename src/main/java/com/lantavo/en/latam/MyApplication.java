/*
 * Sets up process-wide state when the application starts: onCreate picks the screen-adaptation
 * axis, opens the Paper store and registers privacy, network, activity-stack and locale callbacks,
 * then registers card-view binders, a card status rule, shared fonts and loading-dialog styles.
 * The class is also the callback target for those subsystems. A privacy decision goes out to every
 * listener added through addListener and, on agreement, starts the language, session and config
 * managers. Language-pack problems appear as error dialogs on the top activity. getInstance and
 * the start time are static and are set in onCreate, so before it runs they read as null and zero.
 */
package com.lantavo.en.latam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.lantavo.en.latam.fragment.creditCard.CreditCardScanFragment;
import com.lantavo.en.latam.manager.ConfigManager;
import com.lantavo.en.latam.manager.LanguagePackManager;
import com.lantavo.en.latam.manager.SessionManager;
import com.lantavo.en.latam.manager.StartupManager;
import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.service.LocationService;
import com.lantavo.en.latam.widget.LacLoadMaster;
import com.lantavo.en.latam.utils.AppHelper;
import com.lantavo.en.latam.utils.LocationSettings;
import com.lantavo.en.latam.utils.PushManager;
import com.lantavo.en.latam.utils.UIHelper;
import com.lantavo.intlapp.dpviews.DragonCardViewBase;
import com.lantavo.intlapp.dpviews.DragonCardViewRegistry;
import com.lantavo.intlapp.dpviews.ErrorViewManager;
import com.lantavo.intlapp.dpviews.FragmentUtils;
import com.lantavo.intlapp.dpviews.LoadingDialogManager;
import com.lantavo.intlapp.dpviews.LoadingProgressBar;
import com.lantavo.intlapp.dpviews.MyProgressDialog;
import com.lantavo.intlapp.dpviews.PostmarkView;
import com.lantavo.intlapp.dpviews.PrivacyManager;
import com.lantavo.intlapp.modules.daemon.DaemonManager;
import com.lantavo.intlapp.utils.ToastUtils;
import com.lantavo.intlapp.utils.biometric.BiometricUtils;

import cache.AirportLimitCache;

import card.CardRepository;

import common.ActivityStack;
import common.ApplicationSetup;
import common.ScreenUtils;

import com.lantavo.en.latam.config.AppConfig;

import data.DataCenter;

import helper.ViewUtils;

import fonts.FontUtils;

import locale.LocaleStrings;

import io.paperdb.Paper;

import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import localization.DefaultLanguageParser;
import localization.DefaultTranslationLoader;

import logging.Logger;

import me.jessyan.autosize.AutoSizeConfig;

import network.NetworkMonitor;

import okhttp3.Interceptor;

import parser.LanguageParser;

import status.CardStatus;
import status.CardStatusRegistry;
import status.CardStatusRule;

public class MyApplication extends MultiDexApplication
        implements
        PrivacyManager.Listener,
        ActivityStack.Listener,
        NetworkMonitor.Listener,
        LocaleStrings.Listener {

    /**
     * Holds System.nanoTime() from onCreate unless setStartTime replaces it, so it is a monotonic
     * reading rather than a wall-clock time and only makes sense compared with other nanoTime
     * values.
     */
    private static long startTime;
    /**
     * Assigned first thing in onCreate, so getInstance already works for the setup calls that
     * follow it.
     */
    private static MyApplication instance;
    /**
     * Created lazily by addListener, so until the first listener arrives it is null and
     * notifyListeners does nothing. Copy-on-write makes notifyListeners iterate a snapshot, so a
     * listener added during notification does not raise a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ActivityStack.Listener> listeners;

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Builds a loading-dialog style that shows the given animated drawable in a square progress
     * bar. The side is computed once per style as 100 dp in pixels, then cached in size and reused
     * on later apply calls; on a density of 3.0 that is 300 px. Only the blue variant also paints
     * the dialog root white.
     */
    private MyProgressDialog.LoadingStyle createLoadingStyle(@DrawableRes int resId) {
        return new MyProgressDialog.LoadingStyle() {
            int size;

            @Override
            public void apply(View root, LoadingProgressBar progressBar, TextView textView) {
                Context context = root.getContext();
                // size is 0 only before the first apply on this style instance, which is how the
                // first call is detected.
                if (size == 0) {
                    size = progressBar.getLayoutParams().height = ViewUtils.dpToPx(context, 100f);
                }
                progressBar.getLayoutParams().width = size;
                progressBar.getLayoutParams().height = size;
                progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context, resId));
                if (resId == R.drawable.animation_loading_latam_blue) {
                    root.setBackgroundColor(Color.WHITE);
                }
            }
        };
    }

    /**
     * Casts whatever activity is on top of the stack, so a null or non-FragmentActivity top throws
     * here; showErrorToast catches that.
     */
    private FragmentManager getTopFragmentManager() {
        return ((FragmentActivity) ActivityStack.getInstance().getTopActivity()).getSupportFragmentManager();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Registers the factory whose binder paints the status mark on each card view. With null data
     * the binder falls back to the card from CardRepository. Data of any type other than
     * DragonCardEntity leaves card null, so the binder only logs and leaves the view untouched.
     */
    private void initCardStatusCallback() {
        DragonCardViewRegistry.getInstance().register(new DragonCardViewBase.Factory() {
            @Override
            protected DragonCardViewBase.Binder createBinder() {
                return new DragonCardViewBase.Binder() {
                    @Override
                    public void bind(DragonCardViewBase cardView, Object data) {
                        DragonCardEntity card = null;
                        if (data == null) {
                            card = CardRepository.getCard();
                        } else if (data instanceof DragonCardEntity) {
                            card = (DragonCardEntity) data;
                        }
                        if (card == null) {
                            Logger.log("membershipCard==null");
                            return;
                        }
                        Logger.log("card status: " + card.getStatus());
                        Logger.log("cardStatus expired :" + card.getIsExpired());
                        // The card layout must contain a PostmarkView with id iv_expired for the
                        // mark to be set.
                        PostmarkView postmarkView = (PostmarkView) cardView.findViewById(R.id.iv_expired);
                        setCardStatusView(postmarkView, card.getStatus());
                    }
                };
            }
        });
    }

    private void initLoadingAnimations() {
        LoadingDialogManager.getInstance().setStyles(
                createLoadingStyle(R.drawable.animation_loading_latam),
                createLoadingStyle(R.drawable.animation_loading_latam_blue)
        );
    }

    /**
     * Registers a rule that maps status code 1 to 8, code 2 to 14, and a null status or any other
     * code to 5. The two shared typefaces are then resolved through the same rule instance, the
     * regular one from inputs 5 and 0 and the bold one from 8 and 1.
     */
    private void initSourceTypes() {
        CardStatusRule rule = new CardStatusRule() {
            @Override
            public int mapStatus(CardStatus status) {
                if (status == null) return 5;
                switch (status.getCode()) {
                    case 1:
                        return 8;
                    case 2:
                        return 14;
                }
                return 5;
            }
        };
        CardStatusRegistry.getInstance().register(rule);

        FontUtils.primaryFont = FontUtils.resolveTypeface(rule.resolve(5, 0), Typeface.NORMAL);
        FontUtils.secondaryFont = FontUtils.resolveTypeface(rule.resolve(8, 1), Typeface.BOLD);
    }

    public static boolean isLoginState() {
        return AppHelper.isLogin();
    }

    private static void notifyListener(boolean agree, ActivityStack.Listener listener) {
        listener.onAgreePrivacy(agree);
    }

    /**
     * Shows or hides the status mark over a card and sets its localized text. A null or empty
     * status is treated as available. Available, and any value not listed, hide the mark and clear
     * its text; each listed value shows the mark with its own string, so frozen shows
     * card_status_frozen. Matching is case-sensitive, so FROZEN falls into the hidden default.
     */
    public static void setCardStatusView(PostmarkView postmarkView, String status) {
        //遮罩显示隐藏
        if (TextUtils.isEmpty(status)) status = "available";
        int visibility;
        String content;
        switch (status) {
            default:
                visibility = View.GONE;
                content = "";
                break;
            case "available":
                visibility = View.GONE;
                content = "";
                break;
            case "lost":
                visibility = View.VISIBLE;
                content = LocaleStrings.getText("card_status_lost");
                break;
            case "frozen":
                visibility = View.VISIBLE;
                content = LocaleStrings.getText("card_status_frozen");
                break;
            case "7":
                visibility = View.VISIBLE;
                content = LocaleStrings.getText("card_status_expired");
                break;
            case "8":
                visibility = View.VISIBLE;
                content = LocaleStrings.getText("card_status_suspended");
                break;
            case "cancelled":
                visibility = View.VISIBLE;
                content = LocaleStrings.getText("card_status_cancelled");
                break;
        }
        postmarkView.setVisibility(visibility);
        postmarkView.setContent(content);
    }

    public static void setStartTime(long startTime) {
        MyApplication.startTime = startTime;
    }

    /**
     * Shows msg in an error dialog on the top activity, but only when LocationSettings enables
     * language errors. Any exception, such as having no FragmentActivity on top, is printed and
     * its message is shown as a toast instead.
     */
    private void showErrorToast(String msg) {
        try {
            if (LocationSettings.shouldShowLanguageErrors()) {
                UIHelper.showErrorDialog(getTopFragmentManager(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onLanguagePackLoadFailed(String errorCode) {
        // The message embeds the language code received as errorCode.
        showErrorToast(String.format("语种%s下的语言包读取失败，请检查语言包下载地址！", errorCode));
    }

    @Override
    public LanguageParser createLanguageParser() {
        return new DefaultLanguageParser();
    }

    @Override
    public SparseArray<LinkedList<Interceptor>> createKeyCache() {
        return null;
    }

    /**
     * Listeners are told about a refusal as well as an agreement; the managers start only on
     * agreement.
     */
    @Override
    public void onAgreePrivacy(boolean agree) {
        notifyListeners(agree);
        if (agree) {
            initManagers(this);
        }
    }

    @Override
    public void onTranslationEmpty(String lan, String subLan, String verInfo) {
        // Empty translations reach the user only when this setting and the language-error check
        // inside showErrorToast are both on.
        if (LocationSettings.shouldReportEmptyValues()) {
            showErrorToast(String.format("语种%s下的key{%s}在当前{ver:%s}语言包中值为空，请检查是值是否真的为空！", lan, subLan, verInfo));
        }
    }

    @NonNull
    @Override
    public DataCenter.Loader<?> createTranslationLoader() {
        return new DefaultTranslationLoader();
    }

    @Override
    public void onTranslationNotFound(String lan, String subLan, String verInfo) {
        showErrorToast(String.format("语种%s下的key{%s}未找到，请检查下载地址中的语言包{ver:%s}是否为最新！", lan, subLan, verInfo));
    }

    /**
     * Each manager receives the application context rather than the caller's context, so an
     * activity passed in is not what the managers get.
     */
    public static void initManagers(Context context) {
        LanguagePackManager.init(context.getApplicationContext());
        SessionManager.init(context.getApplicationContext());
        ConfigManager.init(context.getApplicationContext());
    }

    public void addListener(ActivityStack.Listener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
    }

    public void notifyListeners(boolean agree) {
        if (listeners != null) {
            listeners.forEach(listener -> notifyListener(agree, listener));
        }
    }

    /**
     * instance and startTime are set before any other setup so later steps can use getInstance.
     * The stored privacy flag goes to ApplicationSetup and PrivacyManager before the network,
     * activity-stack, locale and SDK setup that follows.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.nanoTime();
        //#1
        //竖屏适配
        int height = ScreenUtils.getHeight(this);
        int width = ScreenUtils.getWidth(this);
        Logger.debug("width:%s,height:%s", width, height);
        // Tall screens adapt by width: 1080 by 2340 gives about 2.17, above 1.5, so width is the
        // base, while 1200 by 1600 gives 1.33, so height is. The float multiply keeps the fraction
        // that integer division would drop, which would turn 2.17 into 2.
        boolean isBaseOnWidth = ((height * 1.0f) / width) > 1.5;
        AutoSizeConfig.getInstance().setBaseOnWidth(isBaseOnWidth);

        //#2
        //数据库初始化
        Paper.init(this);

        //#3
        //初始化一些监听器
        Boolean value = AppConfig.privacyAgreed;
        ApplicationSetup.setup(this, value);
        PrivacyManager.init(this, value);
        NetworkMonitor.register(this);
        SDKInitializer.setAgreePrivacy(this, true);
        ActivityStack.init(this, this);

        LocaleStrings.init(this, "es_ES", "pt_PT", "fr_CA");
        LocaleStrings.get().setContext(this);
        //登记卡状态回调
        initCardStatusCallback();

        AirportLimitCache.getInstance().init(this);
        SDKInitializer.setAgreePrivacy(this, true);
        SDKInitializer.initialize(this);
        //初始化后台定位服务
        DaemonManager.schedule(this, LocationService.class, 360000);
        PushManager.init(this);
        //信用卡识别初始化
        CreditCardScanFragment.preload(this);
        FragmentUtils.getInstance().register(this);
        ErrorViewManager.getInstance().init(this, LacLoadMaster::new);
        initSourceTypes();
        initLoadingAnimations();
        Logger.debug("isBiometricCanAuthenticate: " + BiometricUtils.checkBiometricSupport(this));
        StartupManager.init(this);
    }
}
