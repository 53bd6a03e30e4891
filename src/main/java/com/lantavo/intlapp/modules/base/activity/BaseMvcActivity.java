package com.lantavo.intlapp.modules.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.LoadMaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.locale.LanguageManager;
import app.window.SecureWindowHost;
import bus.MessageBus;
import event.EventMessage;
import logging.Logger;

/**
 * Activity base of the classic (non data-binding) screens. onCreate builds the content from
 * getLayoutId(), optionally under a title bar (inflateTitleBar) and with a LoadMaster over the
 * content, then runs the hooks in this order: init, back button, immersion bar, title setup,
 * initView, initViews, initListeners, initData, setupContent, loadData. The screen is on the
 * message bus from onCreate to onDestroy.
 *
 * Screens name some hooks differently (hasTitleBar, isTitleBarVisible, isToolbarEnabled, ... for
 * "has a title bar"; isBackEnabled, hasBackButton, ... for "shows the back button"; findView,
 * bindClick, ... for findAndBindClick); each of those names is honoured.
 */
public abstract class BaseMvcActivity extends AppCompatActivity implements View.OnClickListener,
        LoadMaster.OnRetryListener, SecureWindowHost {

    /**
     * Simple name of the runtime class.
     */
    protected final String tag = getClass().getSimpleName();
    /**
     * Tag of the requests this screen starts, used to cancel them.
     */
    protected final String requestTag = getClass().getName();
    /**
     * Time of the last back press that did not leave, for double-back exit.
     */
    protected long lastBackPressedTime;
    protected TextView titleView;
    protected TextView subTitleView;
    protected LoadMaster loadMaster;
    /** The screen's class name, as the log tag of its subclasses. */
    protected final String TAG = getClass().getSimpleName();
    private ConstraintLayout titleBarLayout;

    //----------------------------------- lifecycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isWindowSecure()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        MessageBus.register(this);
        setupContentView();
        init();
        initPresenter();
        if (hasTitleBarAny()) {
            setBackVisibility(hasBackButtonAny());
        }
        initImmersionBar();
        configureToolbar();
        setupTitleBar();
        setupToolbar();
        initToolbar();
        initView();
        initViews();
        setupStateView();
        initListeners();
        initData();
        startBoot();
        setupContent();
        // Screens load their data once here, and again themselves on retry.
        loadData();
        if (isLoadOnStart()) {
            loadContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBus.unregister(this);
    }

    @Override
    public boolean isWindowSecure() {
        return SecureWindowHost.SecureWindowHelper.isWindowSecureDefault(this);
    }

    //----------------------------------- content

    /**
     * The screen's layout; screens give it here or through getLayoutResId or getContentLayoutId.
     */
    protected int getLayoutId() {
        int layoutResId = getLayoutResId();
        return layoutResId != 0 ? layoutResId : getContentLayoutId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    /**
     * Drops an extra from the screen's intent once it has been read.
     */
    protected void clearExtra(String key) {
        getIntent().removeExtra(key);
    }

    /**
     * Shows or hides (GONE) the view with the given id, if the layout has it.
     */
    protected void setViewVisible(@IdRes int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Makes the view with the given id clickable or not; a clickable one reports its clicks to
     * this activity's onClick.
     */
    protected void setViewClickable(@IdRes int id, boolean clickable) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(clickable ? this : null);
            view.setClickable(clickable);
        }
    }

    private void setupContentView() {
        // A screen without a layout (id 0 or -1) sets its own content, e.g. in setupContent.
        if (getLayoutId() <= 0) {
            return;
        }
        boolean withTitleBar = hasTitleBarAny();
        boolean withLoadMaster = isLoadMasterEnabled();
        if (!withTitleBar && !withLoadMaster) {
            setContentView(getLayoutId());
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (withTitleBar) {
            LinearLayout llTitle = new LinearLayout(this);
            llTitle.setOrientation(LinearLayout.VERTICAL);
            root.addView(llTitle, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            inflateTitleBar(llTitle);
        }
        // The LoadMaster is added after the content, so it is drawn above it.
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(getLayoutId(), content, true);
        if (withLoadMaster) {
            loadMaster = createLoadMaster(this);
            content.addView(loadMaster, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /**
     * Puts the title bar into llTitle. The base adds none; screens that have a title bar inflate
     * theirs here and hand its root to bindTitleBar.
     */
    protected void inflateTitleBar(LinearLayout llTitle) {
    }

    /**
     * Takes the title and subtitle views of the bar and wires its back button to onClick.
     */
    protected void bindTitleBar(@Nullable ConstraintLayout titleBar) {
        this.titleBarLayout = titleBar;
        if (titleBar == null) {
            return;
        }
        titleView = titleBar.findViewById(R.id.tv_title);
        subTitleView = titleBar.findViewById(R.id.tv_sub_title);
        View back = titleBar.findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        if (titleView != null) {
            titleView.setGravity(isTitleCentered() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            setupTitle(titleView);
        }
    }

    /**
     * Whether the title text sits in the middle of the bar; by default it does.
     */
    protected boolean isTitleCentered() {
        return true;
    }

    protected void setupTitle(TextView textTitle) {
    }

    protected void setBackVisibility(boolean visible) {
        View back = titleBarLayout != null ? titleBarLayout.findViewById(R.id.btn_back) : findViewById(R.id.btn_back);
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected LoadMaster createLoadMaster(Context context) {
        LoadMaster loadMaster = new LoadMaster(context);
        loadMaster.setOnRetryListener(this);
        return loadMaster;
    }

    //----------------------------------- hooks

    protected void init() {
    }

    /**
     * Builds the screen's presenter or request helpers, right after init (intent extras read).
     */
    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /**
     * Loads the screen's data: the base calls it once at the end of onCreate, screens call it
     * again on retry.
     */
    protected void loadData() {
    }

    protected void setupTitleBar() {
    }

    protected void setupToolbar() {
    }

    protected void initToolbar() {
    }

    /**
     * Applies this screen's system bar settings (systemBar()), right after initImmersionBar.
     */
    protected void configureToolbar() {
    }

    /**
     * Starts the screen's boot work (e.g. loading the app data) once the views and data are set up.
     */
    protected void startBoot() {
    }

    /**
     * Runs last in onCreate, once the views are set up.
     */
    protected void setupContent() {
    }

    /**
     * Whether the screen's content is loaded (loadContent) as soon as it is created.
     */
    protected boolean isLoadOnStart() {
        return true;
    }

    /**
     * Loads the screen's content: on creation when isLoadOnStart, and whenever the screen asks again.
     */
    protected void loadContent() {
    }

    protected boolean isNavigationEnabled() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The status bar settings of this screen; commit applies them when enabled.
     */
    protected SystemBar systemBar() {
        return new SystemBar(getImmersionBar());
    }

    public static class SystemBar {
        private final ImmersionBar immersionBar;
        private boolean enabled = true;

        public SystemBar(ImmersionBar immersionBar) {
            this.immersionBar = immersionBar;
        }

        public SystemBar setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public void commit() {
            if (enabled) {
                immersionBar.init();
            }
        }

        public void init() {
            commit();
        }
    }

    /**
     * Dark status bar text; a title bar is kept below the status bar.
     */
    protected void initImmersionBar() {
        ImmersionBar bar = getImmersionBar().statusBarDarkFont(true);
        if (hasTitleBarAny() && findViewById(R.id.constraint_title) != null) {
            bar.titleBar(R.id.constraint_title);
        }
        bar.init();
        initStatusBar();
        setupStatusBar();
    }

    protected void initStatusBar() {
    }

    protected void setupStatusBar() {
    }

    /**
     * Whether the content gets a LoadMaster (loadMaster); every screen with a layout has one.
     */
    protected boolean isLoadMasterEnabled() {
        return true;
    }

    /**
     * Whether the screen is on the message bus; every screen is, from onCreate to onDestroy.
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Whether the screen lays out under the status bar (initImmersionBar); every screen does.
     */
    protected boolean isImmersiveEnabled() {
        return true;
    }

    //----------------------------------- title bar / back button switches

    protected boolean hasTitleBar() {
        return false;
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean shouldShowTitleBar() {
        return false;
    }

    protected boolean isTitleBarEnabled() {
        return false;
    }

    protected boolean hasToolbar() {
        return false;
    }

    protected boolean showTitleBar() {
        return false;
    }

    protected boolean isShowTitleBar() {
        return false;
    }

    protected boolean isToolbarVisible() {
        return false;
    }

    /** A screen has the title bar when it asks for one or for its back button (which sits in it). */
    private boolean hasTitleBarAny() {
        return hasTitleBar() || isTitleBarVisible() || isToolbarEnabled() || shouldShowTitleBar()
                || isTitleBarEnabled() || hasToolbar() || showTitleBar() || isShowTitleBar() || isToolbarVisible()
                || hasBackButtonAny();
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean shouldShowBackButton() {
        return false;
    }

    protected boolean hasBackNavigation() {
        return false;
    }

    protected boolean hasBackButton() {
        return false;
    }

    protected boolean isBackButtonEnabled() {
        return false;
    }

    protected boolean showBackButton() {
        return false;
    }

    private boolean hasBackButtonAny() {
        return isBackEnabled() || shouldShowBackButton() || hasBackNavigation() || hasBackButton()
                || isBackButtonEnabled() || showBackButton();
    }

    //----------------------------------- title

    /**
     * Sets the title to the language-pack text of key.
     */
    protected void setTitleByKey(String key) {
        if (titleView != null) {
            titleView.setText(LanguageManager.getString(key));
        }
    }

    protected void setToolbarTitle(String key) {
        setTitleByKey(key);
    }

    protected void setPageTitle(String key) {
        setTitleByKey(key);
    }

    protected void setTitleText(String key) {
        setTitleByKey(key);
    }

    protected void setNavigationTitle(String key) {
        setTitleByKey(key);
    }

    protected void setTitleKey(String key) {
        setTitleByKey(key);
    }

    //----------------------------------- clicks

    /**
     * The base handles no click itself.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * The LoadMaster's retry button.
     */
    @Override
    public void onRetry(View retryView) {
    }

    /**
     * Hook for a retry after a network failure; the base does nothing.
     */
    protected void onNetworkRetry() {
    }

    //----------------------------------- state page over one view

    /**
     * Runs after initViews. A screen that shows its loading and error states over one of its views,
     * not over the whole content, builds that page here: getStateLayout().getPage(id).show().
     */
    protected void setupStateView() {
    }

    protected StateLayout getStateLayout() {
        return new StateLayout();
    }

    /**
     * Names the screen for analytics (its page name, in place of the class's simple name).
     */
    protected void setPageName(String pageName) {
        com.lantavo.en.latam.utils.analytics.PageNameResolver.setPageName(getClass(), pageName);
    }

    /** Builds the screen's state page over one of its views. */
    public class StateLayout {

        /**
         * Puts a LoadMaster over the view with this id: in its parent the view is swapped for a
         * FrameLayout, with the view's layout params, that holds the view and the LoadMaster. That
         * LoadMaster becomes loadMaster; its retries go to onRetry.
         */
        public LoadMaster getPage(@IdRes int id) {
            View target = findViewById(id);
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout page = new FrameLayout(BaseMvcActivity.this);
            page.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadMaster = createLoadMaster(BaseMvcActivity.this);
            page.addView(loadMaster, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(page, index, params);
            return loadMaster;
        }
    }

    //----------------------------------- bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        Logger.info(tag + " receive msg: " + msg);
    }

    /** The older event form; screens that take it subscribe to it themselves. */
    public void onEventMainThread(event.MessageEvent event) {
    }

    /** Whether the screen takes bus events; every screen is registered with MessageBus in onCreate. */
    protected boolean registerEventBus() {
        return true;
    }

    /** Whether the screen lays itself out under the status bar; screens that do say so. */
    protected boolean isFullScreen() {
        return false;
    }

    /** Whether the screen has a light status bar (dark status bar text); screens that do say so. */
    protected boolean isLightStatusBar() {
        return false;
    }

    //----------------------------------- fragments

    /**
     * Pops the fragment back stack if it has an entry; returns whether it did.
     */
    protected boolean popBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Shows the network error dialog and returns it; the base has none and returns null.
     */
    public DialogFragment showNetErrorDialog() {
        return null;
    }

    //----------------------------------- find & bind

    /**
     * Finds the view with id; with bindClick true its clicks go to onClick. Null when absent.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findAndBindClick(@IdRes int id, boolean bindClick) {
        View v = findViewById(id);
        if (v != null && bindClick) {
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    protected <T extends View> T findView(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected <T extends View> T findClickableView(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View findViewAndSetClick(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected <T extends View> T findViewWithClick(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected <T extends View> T bindView(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View bindClick(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View setClickListener(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View registerClick(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View bindClickListener(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View findViewAndBindClick(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected <T extends View> T findViewOnClick(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    protected View bindClickView(@IdRes int id, boolean bindClick) {
        return findAndBindClick(id, bindClick);
    }

    //----------------------------------- status bar

    protected ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this);
    }

    protected ImmersionBar statusBar() {
        return getImmersionBar();
    }

    protected ImmersionBar getStatusBar() {
        return getImmersionBar();
    }

    protected ImmersionBar immersionBar() {
        return getImmersionBar();
    }

    protected ImmersionBar getStatusBarHelper() {
        return getImmersionBar();
    }

    //----------------------------------- title bar builder

    /**
     * Builder over the screen's title: setTitleContent/setTitleLayout name the view kept below the
     * status bar, setShowLine shows or hides the line under the title bar, build applies them.
     */
    protected TitleBar titleBar() {
        return new TitleBar();
    }

    protected TitleBar getTitleBar() {
        return titleBar();
    }

    /**
     * Hook for screens that hide their title bar; the base has nothing to hide.
     */
    protected void hideTitleBar() {
    }

    public class TitleBar {
        private int titleContentId = View.NO_ID;
        private boolean showLine = true;

        public TitleBar setTitleContent(@IdRes int id) {
            titleContentId = id;
            return this;
        }

        public TitleBar setTitleLayout(@IdRes int id) {
            return setTitleContent(id);
        }

        public TitleBar setShowLine(boolean showLine) {
            this.showLine = showLine;
            return this;
        }

        /** The view with this id, in the title bar first, else in the screen. */
        public Item findView(@IdRes int id) {
            View view = titleBarLayout != null ? titleBarLayout.findViewById(id) : null;
            return new Item(view != null ? view : findViewById(id));
        }

        public void build() {
            ImmersionBar bar = getImmersionBar().statusBarDarkFont(true);
            if (titleContentId != View.NO_ID) {
                bar.titleBar(titleContentId);
            }
            bar.init();
            View line = findView(R.id.line).view;
            if (line != null) {
                line.setVisibility(showLine ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** One view of the title bar (null when absent). */
    public static class Item {
        private final View view;

        Item(@Nullable View view) {
            this.view = view;
        }

        public void hide() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
