package com.lantavo.intlapp.dpviews.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets. A subclass names its layout ({@link #getLayoutRes()},
 * {@link #getLayoutId()} or {@link #getContentLayoutId()}: the first that is not 0), fills the
 * view in one of the view hooks, and says how the sheet sits: its height, whether it is fixed,
 * full height, opened expanded, draggable, or skips the collapsed state.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected Context context;
    protected Context mContext;
    protected View rootView;
    /** The context of the host the sheet is attached to. */
    protected Context hostContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        this.hostContext = context;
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
        initViews(savedInstanceState);
        initView(savedInstanceState);
        initContent(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        View sheet = getBottomSheet();
        if (sheet == null) {
            return;
        }
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        int height = isFullHeight() ? ViewGroup.LayoutParams.MATCH_PARENT : getDialogHeight();
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        if (params != null && height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = height;
            sheet.setLayoutParams(params);
        }
        if (isFixedHeight() && height > 0) {
            behavior.setPeekHeight(height);
        }
        behavior.setDraggable(isDraggable());
        behavior.setSkipCollapsed(isSkipCollapsed());
        if (isExpandable() || isFullHeight() || isSkipCollapsed()) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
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

    /** The sheet's height in pixels, or a LayoutParams constant. */
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // ---- hooks ----

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    protected void initContent(@Nullable Bundle savedInstanceState) {
    }

    protected boolean isFixedHeight() {
        return false;
    }

    protected boolean isFullHeight() {
        return false;
    }

    protected boolean isExpandable() {
        return false;
    }

    protected boolean isDraggable() {
        return true;
    }

    protected boolean isSkipCollapsed() {
        return false;
    }

    // ---- helpers ----

    public View findChildView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** A view of the sheet's layout, or null before the layout exists. */
    @Nullable
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /** The sheet's frame inside the dialog, once it is shown. */
    @Nullable
    protected View getBottomSheet() {
        Dialog dialog = getDialog();
        return dialog == null ? null
            : dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
    }

    @Nullable
    public BottomSheetBehavior<View> getBottomSheetBehavior() {
        View sheet = getBottomSheet();
        return sheet == null ? null : BottomSheetBehavior.from(sheet);
    }

    @Nullable
    public BottomSheetBehavior<View> getBehavior() {
        return getBottomSheetBehavior();
    }

    private BaseDialogFragment.OnActionListener actionListener;

    /** Told which button the user chose. */
    public BaseBottomSheetDialogFragment setOnDialogClickListener(BaseDialogFragment.OnActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public BaseDialogFragment.OnActionListener getOnActionListener() {
        return actionListener;
    }
}
