/*
 * Builds a reusable confirm-style dialog that inflates the common dialog layout unless another
 * layout resource id is set. After its views are found, the subclass hook onBindViews runs first
 * and the optional view-create listener runs second, so the listener's changes win. Clicks on the
 * two buttons pass a click guard and then send a result code. The layout id and cancel flag are
 * kept across state saves, but the listener is not, and a restored dialog without a saved layout
 * id closes itself.
 */
package com.lantavo.intlapp.dpviews.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.DialogUtils;

import logging.Logger;

import trace.ClickTrace;

import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;
import com.lantavo.intlapp.dpviews.ViewIds;
import com.lantavo.intlapp.dpviews.LayoutIds;

import java.io.Serializable;

import guard.ClickGuard;

/*
 * 通用弹框
 * */

public class DialogCommon extends BaseDialogFragment implements
        View.OnClickListener {
    /**
     * Applied in setupViews, and saved under "cancel_flag" so it is restored after recreation.
     */
    private boolean cancelable = true;
    /**
     * The value -1 means the default layout: for example, no call to setLayoutId, or
     * setLayoutId(-1), both give dialog_common.
     */
    private int layoutId = -1;
    private OnViewCreateListener viewCreateListener;

    private Button positiveButton;
    private Button negativeButton;

    public static DialogCommon newInstance() {
        DialogCommon dialog = new DialogCommon();
        dialog.setAnimationStyle(android.R.style.Animation_Dialog);// 设置进入动画
        return dialog;
    }


    @Override
    protected void setupViews() {
        setCancelable(cancelable);

        positiveButton = findView(ViewIds.btn_positive);
        negativeButton = findView(ViewIds.btn_negative);
        TextView tvTitle = findView(ViewIds.tv_title);
        TextView tvContent = findView(ViewIds.tv_content);
        ConstraintLayout mainLayout = findView(ViewIds.cl_main);

        // The window stays null when no dialog is attached, which is why both hooks take it as
        // nullable.
        Window window = null;
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        // The subclass hook runs before the external listener, so the listener can override
        // anything the subclass set on these views.
        onBindViews(window, rootView, tvTitle, tvContent, negativeButton, positiveButton, mainLayout);

        if (getViewCreateListener() != null) {
            getViewCreateListener().onViewCreated(window, rootView, tvTitle, tvContent, negativeButton, positiveButton, mainLayout);
        }
    }

    @Override
    protected void setupWindow(Window mWindow) {
        DialogUtils.setDialogWidth(this.context, mWindow);
    }

    /**
     * Empty hook for subclasses. The views come from findView and are marked nullable, so a custom
     * layout that lacks one of the ids hands in null for it.
     */
    protected void onBindViews(@Nullable Window window, @NonNull View root, @Nullable TextView titleView, @Nullable TextView contentView, @Nullable Button negativeView, @Nullable Button positiveView, @Nullable ConstraintLayout mainLayout) {
    }

    @Override
    protected int getLayoutRes() {
        return layoutId == -1 ? LayoutIds.dialog_common : layoutId;
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void setupListeners() {
        // These are the fields found in setupViews; a button that is still null simply gets no
        // listener.
        if (null != negativeButton)
            negativeButton.setOnClickListener(this);
        if (null != positiveButton)
            positiveButton.setOnClickListener(this);
    }

    public OnViewCreateListener getViewCreateListener() {
        return viewCreateListener;
    }

    public DialogCommon setCancelable2(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogCommon setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public interface OnViewCreateListener extends Serializable {
        void onViewCreated(@Nullable Window window, @NonNull View root, @Nullable TextView titleView,
                           @Nullable TextView contentView, @Nullable Button negativeView, @Nullable Button positiveView, @Nullable ConstraintLayout mainLayout);
    }

    public DialogCommon setViewCreateListener(OnViewCreateListener viewCreateListener) {
        this.viewCreateListener = viewCreateListener;
        return this;
    }

    private ClickGuard clickGuard;
    @Override
    public void onClick(View v) {
        // The guard is created on the first click and then reused, so its check sees every later
        // click on this dialog.
        if(clickGuard == null) clickGuard = new ClickGuard();
        ClickTrace trace = ClickTrace.create("com/lantavo/intlapp/dpviews/dialogs/DialogCommon","onClick",new Object[]{v});
        // When the guard's check returns true, the click is dropped and no result is sent.
        if (clickGuard.check(trace)) return;
        if (v.getId() == ViewIds.btn_positive) {
            // The positive button sends 407 and the negative button sends 406; a click on any
            // other view sends nothing.
            sendResult(407);
        } else if (v.getId() == ViewIds.btn_negative) {
            sendResult(406);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate savedInstanceState="+savedInstanceState+"mOnViewCreateListener="+ viewCreateListener);

        if (savedInstanceState != null){
            layoutId = savedInstanceState.getInt("layout_id", -1);
            cancelable = savedInstanceState.getBoolean("cancel_flag", true);
            // onSaveInstanceState writes layout_id only when it is not -1. So a dialog on the
            // default layout reads back -1 here and is dismissed at once instead of being shown
            // again.
            if (layoutId == -1){
                setCancelable2(true);
                dismiss();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (layoutId != -1){
            outState.putInt("layout_id", layoutId);
        }
        outState.putBoolean("cancel_flag",cancelable);
    }
}
