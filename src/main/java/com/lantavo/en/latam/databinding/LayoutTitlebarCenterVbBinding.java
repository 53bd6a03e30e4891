/*
 * Typed binding for layout_titlebar_center_vb, built on AppBarBinding. The constructor forwards
 * the bar's views to the parent, and inflate and bind create or wrap the view tree through the
 * default DataBindingComponent. The only field of its own, titleView, is the same LogoImageBinding
 * that the parent receives as logo.
 */
package com.lantavo.en.latam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppBarBinding;
import app.databinding.LogoImageBinding;
import com.lantavo.en.latam.R;
import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Binding of layout_titlebar_center_vb, the centred title bar of the screen shell. titleView is
 * the included logo (layout_title_logo); the other views are those of AppBarBinding, which
 * included copies of this bar are bound as.
 */
public abstract class LayoutTitlebarCenterVbBinding extends AppBarBinding {

    /**
     * This is not a separate include binding: it points to the object passed as logo, so changes
     * made through either name reach the same views.
     */
    @NonNull
    public final LogoImageBinding titleView;

    /**
     * The views are passed on in the parent constructor's parameter order. Swapping two of the
     * same type, such as the two ConstraintLayouts, would still compile but would bind the wrong
     * views.
     */
    protected LayoutTitlebarCenterVbBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ImageButton backButton, ConstraintLayout rootLayout,
                                            ConstraintLayout toolbarLayout, AppCompatImageView logoView,
                                            LogoImageBinding logo, DpTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount, backButton, rootLayout, toolbarLayout, logoView, logo,
                titleText);
        this.titleView = logo;
    }

    @NonNull
    public static LayoutTitlebarCenterVbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return ViewDataBinding.<LayoutTitlebarCenterVbBinding>inflateInternal(inflater,
                R.layout.layout_titlebar_center_vb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from layout_titlebar_center_vb, passing that layout's id so
     * the matching binding is built, and casts the result to this type.
     */
    public static LayoutTitlebarCenterVbBinding bind(@NonNull View view) {
        return (LayoutTitlebarCenterVbBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.layout_titlebar_center_vb);
    }
}
