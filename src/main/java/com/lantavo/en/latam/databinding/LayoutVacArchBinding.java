/*
 * Typed binding for layout_vac_arch. inflate builds the view tree and its binding from the layout
 * resource, and bind wraps an already inflated view, both via the default DataBindingComponent.
 * The root LinearLayout goes to the BaseLinearBinding parent and is also kept here as llRoot.
 */
package com.lantavo.en.latam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;

/**
 * Binding of layout_vac_arch, the shared screen shell. llRoot is the root LinearLayout that holds
 * the title bar and the content frame.
 */
public abstract class LayoutVacArchBinding extends app.databinding.BaseLinearBinding {

    @NonNull
    public final LinearLayout llRoot;

    /**
     * llRoot and the view held by the parent are the same LinearLayout, so either reference
     * reaches the root.
     */
    protected LayoutVacArchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout llRoot) {
        super(_bindingComponent, _root, _localFieldCount, llRoot);
        this.llRoot = llRoot;
    }

    @NonNull
    public static LayoutVacArchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return ViewDataBinding.<LayoutVacArchBinding>inflateInternal(inflater, R.layout.layout_vac_arch, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rebinds a view already inflated from layout_vac_arch, passing that layout's id so the
     * matching binding class is built.
     */
    public static LayoutVacArchBinding bind(@NonNull View view) {
        return (LayoutVacArchBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.layout_vac_arch);
    }
}
