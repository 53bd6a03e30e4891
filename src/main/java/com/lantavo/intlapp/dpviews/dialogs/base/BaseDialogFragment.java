package com.lantavo.intlapp.dpviews.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments. A subclass names its layout and fills in the hooks it
 * needs; the hooks of each naming the subclasses use are called in turn:
 * layout ({@link #getLayoutRes()}, {@link #getLayoutId()}, {@link #getContentLayoutId()}: the first
 * that is not 0), then on create {@link #initParams()}, once the view exists the view hooks,
 * the data hooks and the listener hooks, and when the window shows the window hooks and
 * {@link #onDialogShow()}. Buttons report through {@link #sendResult(int)} to the
 * {@link OnActionListener}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** Gets the dialog and the action (a view id or a result code). */
    public interface OnActionListener {
        void onAction(DialogFragment dialogFragment, int which);
    }

    protected Context context;
    protected Context mContext;
    protected Context hostContext;
    protected View rootView;
    private OnActionListener actionListener;
    private int dialogStyle;
    private int animationStyle;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.hostContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, dialogStyle);
        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layout = getLayoutRes();
        if (layout == 0) {
            layout = getLayoutId();
        }
        if (layout == 0) {
            layout = getContentLayoutId();
        }
        rootView = inflater.inflate(layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initView();
        onInitData();
        initData();
        setupData();
        setupListeners();
        initListener();
        initListeners();
        onViewReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            if (isWindowSecure()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            setupWindow(window);
            initWindow(window);
            configureWindow(window);
            applyWindowStyle(window);
        }
        onDialogShow();
    }

    // ---- layout ----

    protected int getLayoutRes() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    // ---- hooks ----

    protected void initParams() {
    }

    protected void setupViews() {
    }

    protected void initView() {
    }

    protected void onInitData() {
    }

    protected void initData() {
    }

    protected void setupData() {
    }

    protected void setupListeners() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setupWindow(Window window) {
    }

    protected void initWindow(Window window) {
    }

    protected void configureWindow(Window window) {
    }

    protected void applyWindowStyle(Window window) {
    }

    /** The view is built and filled: last of the view hooks. */
    protected void onViewReady() {
    }

    protected void onDialogShow() {
    }

    /** Whether the window is kept out of screenshots and recordings. */
    public boolean isWindowSecure() {
        return false;
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    public <T extends View> T findChild(int id) {
        return findView(id);
    }

    /** Passes an action to the listener, if there is one. */
    protected void sendResult(int which) {
        if (actionListener != null) {
            actionListener.onAction(this, which);
        }
    }

    public BaseDialogFragment setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    /** Another name of setOnActionListener: the buttons report to the listener. */
    public BaseDialogFragment setOnButtonClickListener(OnActionListener listener) {
        return setOnActionListener(listener);
    }

    /** Another name of setOnActionListener: the dialog's result goes to the listener. */
    public BaseDialogFragment setResultListener(OnActionListener listener) {
        return setOnActionListener(listener);
    }

    /** Another name of setOnActionListener: the buttons report to the listener. */
    public BaseDialogFragment setOnDialogClickListener(OnActionListener listener) {
        return setOnActionListener(listener);
    }

    public OnActionListener getOnActionListener() {
        return actionListener;
    }

    /** The dialog's theme, applied when it is created. */
    public BaseDialogFragment setDialogStyle(int style) {
        this.dialogStyle = style;
        return this;
    }

    /** The window's enter and exit animations. */
    public BaseDialogFragment setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }
}
