/*
 * Declares the typed binding for the layout_fl_content layout. inflate builds the view tree and
 * its binding from the layout resource, and bind wraps a view already inflated from it; both go
 * through the default DataBindingComponent. The root FrameLayout is handed to the
 * FrameLayoutBinding parent and also kept here as flContent.
 */
package com.lantavo.en.latam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.R;

/**
 * Binding of layout_fl_content, the content frame of the screen shell. flContent is the root
 * FrameLayout that holds the screen's layout and, where used, its LoadMaster.
 */
public abstract class LayoutFlContentBinding extends app.databinding.FrameLayoutBinding {

    @NonNull
    public final FrameLayout flContent;

    /**
     * The parent and this class hold the same FrameLayout, so code typed against either one
     * reaches one view.
     */
    protected LayoutFlContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout flContent) {
        super(_bindingComponent, _root, _localFieldCount, flContent);
        this.flContent = flContent;
    }

    @NonNull
    public static LayoutFlContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return ViewDataBinding.<LayoutFlContentBinding>inflateInternal(inflater, R.layout.layout_fl_content, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutFlContentBinding bind(@NonNull View view) {
        return (LayoutFlContentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                R.layout.layout_fl_content);
    }
}
