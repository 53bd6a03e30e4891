/*
 * Base fragment that builds its view once and then reuses it. onCreateView assembles an optional
 * title bar, the subclass layout and an optional LoadMaster overlay, wires the back button, and
 * runs setupViews, initViews and initData in that order. The activity and arguments are captured
 * in onCreate, and the event bus registration made there is undone in onDestroy when
 * isEventBusEnabled returns true. Clicks pass a repeat-click filter before the back button is
 * handled, and the immersion bar gets dark status bar text, padded under the title bar when one is
 * shown.
 */
package com.lantavo.intlapp.modules.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import guard.ClickGuard;

import com.lantavo.intlapp.dpviews.LoadMaster;
import com.gyf.immersionbar.ImmersionBar;

import event.EventMessage;
import bus.MessageBus;

import helper.ViewUtils;

import logging.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import page.PageHost;

import com.lantavo.en.latam.R;

import trace.ClickTrace;

/**
 * BaseFragment:
 * 包括：返回按钮、
 * 片段生命周期
 */
public abstract class BaseMvcFragment extends BaseImmersionFragment implements View.OnClickListener, LoadMaster.OnRetryListener, PageHost {

    /**
     * Runtime simple name of the concrete subclass, used as the prefix when a received message is
     * logged.
     */
    protected final String tag = getClass().getSimpleName();
    protected View rootView;//此 fragment的顶层view
    protected FragmentActivity activity;
    protected Bundle arguments;
    protected LoadMaster loadMaster;
    protected TextView titleView;
    protected TextView subTitleView;
    private ClickGuard clickFilter;

    //----------------------------------- lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here and read later by createContentView, the title bar and the back button
        // handler.
        activity = getActivity();
        arguments = getArguments();
        if (isEventBusEnabled()){
            MessageBus.register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("onCreateView: mRootView: " + this.rootView);
        // The view is built only on the first call; later calls return the same rootView, so the
        // init hooks below run once per fragment instance.
        if (rootView == null) {
            if (isTitleBarEnabled()) {
                // Title bar mode stacks the title bar above the content in a vertical
                // LinearLayout, which becomes the root.
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                addTitleBar(inflater, layout);
                layout.addView(createContentView(activity, inflater, layout));
                rootView = layout;
            } else {
                rootView = createContentView(activity, inflater, container);
            }
            // Must follow the assignment of rootView, because findView searches rootView.
            bindBackButton();

            setupViews();
            initViews();
            initData();
        } else { // 复用已创建的根视图
            // The reused view may still be attached to its old parent; detaching it first avoids
            // the IllegalStateException Android throws when a view that has a parent is added
            // again.
            ViewUtils.removeFromParent(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks the same flag as onCreate, so only a registered fragment unregisters; the flag
        // must not change its answer between the two calls.
        if (isEventBusEnabled()) {
            MessageBus.unregister(this);
        }
    }

    //----------------------------------- msg bus

    /**
     * 开启事件总线
     * 在子界面内实现 onEventMainThread(EventMessage msg)
     *
     * @return 默认一般不开启。
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        Logger.info(tag + " receive msg: " + msg);
    }

    /** The older event form; fragments that take it subscribe to it themselves. */
    public void onEventMainThread(event.MessageEvent event) {
    }

    //----------------------------------- immersion

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar().statusBarDarkFont(true);
        // R.id.constraint_title lives in the view_titlebar layout, so the title bar padding is
        // applied only when that layout was added.
        if (isTitleBarEnabled()) {
            immersionBar.titleBar(R.id.constraint_title);//标题所在的布局Id
        }
        immersionBar.init();
    }

    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Applies dark status bar text with the alpha from getStatusBarAlpha, 0.3 unless
        // overridden, and initializes the bar at once.
        immersionBar.statusBarDarkFont(true, getStatusBarAlpha()).init();
    }
    //----------------------------------- 布局生成

    protected LoadMaster createLoadMaster(Context context) {
        LoadMaster loadMaster = new LoadMaster(context);
        // Retry taps on the LoadMaster arrive at onRetry, which does nothing unless a subclass
        // overrides it.
        loadMaster.setOnRetryListener(this);
        return loadMaster;
    }

    /**
     * 是否使用 LoadMaster
     */
    protected boolean useLoadMaster() {
        return false;
    }


    protected abstract int getLayoutId();

    protected View createContentView(Context context, @NonNull LayoutInflater inflater, ViewGroup container) {
        if (useLoadMaster()) { // 使用LoadMaster
            // The subclass layout is inflated into a FrameLayout first and the LoadMaster is added
            // after it, so the LoadMaster sits on top of the content; it is also kept in the
            // loadMaster field.
            ViewGroup loadMasterView = new FrameLayout(context);
            inflater.inflate(getLayoutId(), loadMasterView, true);//添加 view
            loadMaster = createLoadMaster(context);
            loadMasterView.addView(loadMaster);//添加loadMaster
            return loadMasterView;//视图被 loadMaster 包裹了
        } else {
            return inflater.inflate(getLayoutId(), container, false);
        }
    }

    //----------------------------------- 添加标题任务栏


    /**
     * 是否设置标题栏，默认为 false
     */
    protected boolean isTitleBarEnabled() {
        return false;
    }

    protected void addTitleBar(@NonNull LayoutInflater inflater, LinearLayout rootLayout) {
        inflater.inflate(R.layout.view_titlebar, rootLayout, true);//添加标题栏
        // The title views are looked up in rootLayout and stay null if the inflated title bar
        // lacks those ids.
        titleView = rootLayout.findViewById(R.id.tv_title);
        subTitleView = rootLayout.findViewById(R.id.tv_sub_title);
        //回调中，子类可设置 标题文字、是否显示底部分割线等
        ConstraintLayout titleBar = rootLayout.findViewById(R.id.constraint_title);
        onTitleBarCreated(titleBar);
    }

    protected void onTitleBarCreated(ConstraintLayout rootLayout) {
    }

    //----------------------------------- dp点击事件处理
    private void bindBackButton() {
        View button = findView(R.id.btn_back);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickFilter == null) {
            clickFilter = new ClickGuard();
        }
        // The trace carries this class path, the method name and the clicked view; a click judged
        // repeated ends handling before the back button check.
        if (clickFilter.isRepeatClick(ClickTrace.of("com/lantavo/intlapp/modules/base/fragment/BaseMvcFragment", "onClick", new Object[]{v}))) {//点击过滤，防止快速重复点击
            return;
        }

        if (v.getId() == R.id.btn_back) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onRetry(View retryView) {

    }
    //----------------------------------- UI事件处理


    /**
     * 初始化默认 view,如标题等。
     */
    protected void setupViews() {
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected void initData() {
    }


    //----------------------------------- find & set
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        // Unchecked cast, so a wrong target type fails with ClassCastException at the call site.
        // rootView must already be set or this throws NullPointerException.
        return (T) rootView.findViewById(id);
    }

    /**
     * 查询并绑定 onClick 事件
     *
     * @param id 布局id
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findAndBindClick(@IdRes int id, boolean bindClick) {
        View v = findView(id);
        // The view is returned even when bindClick is false; a missing id yields null and nothing
        // is bound.
        if (v != null && bindClick) {
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    //----------------------------------- 状态栏 沉浸式 处理


    /**
     * 状态栏透明化 配置，默认为 0.3f
     */
    protected float getStatusBarAlpha() {
        return 0.3F;
    }


    protected ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this);
    }

    public View getRootView() {
        return rootView;
    }

}
