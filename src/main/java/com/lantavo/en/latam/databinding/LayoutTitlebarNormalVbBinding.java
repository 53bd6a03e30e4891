/*
 * Typed binding for layout_titlebar_normal_vb that adds no fields of its own. Every view goes to
 * ToolbarBinding2, so callers reach them through the parent's names. inflate and bind create or
 * wrap the view tree through the default DataBindingComponent.
 */
package com.lantavo.en.latam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.SplashBinding;
import app.databinding.ToolbarBinding2;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Binding of layout_titlebar_normal_vb, the normal title bar of the screen shell. Its views are
 * those of ToolbarBinding2: headerLayout (cl_title_text), subtitleView (tv_title), titleView
 * (tv_back_des) and contentBinding, the included logo bar (layout_logo_bar_vb).
 */
public abstract class LayoutTitlebarNormalVbBinding extends ToolbarBinding2 {

    /**
     * Forwards the views in exactly this order. Several parameters share a type (two
     * ConstraintLayouts, two DpTextViews), so swapping them would compile yet bind the wrong view
     * to each name.
     */
    protected LayoutTitlebarNormalVbBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageButton closeButton, ConstraintLayout headerLayout,
                                            ConstraintLayout footerLayout, SplashBinding contentBinding,
                                            DpTextView titleView, DpTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount, closeButton, headerLayout, footerLayout, contentBinding,
                titleView, subtitleView);
    }

    @NonNull
    public static LayoutTitlebarNormalVbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        // inflateInternal inflates the layout resource into root and attaches it only when
        // attachToRoot is true; it returns the binding created for that tree.
        return ViewDataBinding.<LayoutTitlebarNormalVbBinding>inflateInternal(inflater,
                R.layout.layout_titlebar_normal_vb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutTitlebarNormalVbBinding bind(@NonNull View view) {
        return (LayoutTitlebarNormalVbBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.layout_titlebar_normal_vb);
    }
}
