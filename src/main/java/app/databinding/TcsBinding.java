/*
 * Holds typed references to nine views of one screen, including a RecyclerView and three text
 * views, plus a bindable TCSViewModel field. A subclass locates the views and passes them to the
 * constructor. The constructor sets up ViewDataBinding first, then stores each view in a public
 * final field for direct access.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.tcs.TCSViewModel;

public abstract class TcsBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView helpIcon;
    @NonNull
    public final android.view.View separator;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsList;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView titleText;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView subtitleText;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView actionText;
    // variables
    @Bindable
    protected TCSViewModel viewModel;

    /**
     * The three DpTextView parameters share a type, as do the two ConstraintLayouts and the two
     * image views, so only position tells them apart. A caller that reorders them still compiles
     * but fills the wrong fields.
     */
    protected TcsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.appcompat.widget.AppCompatImageView helpIcon
        , android.view.View separator
        , androidx.recyclerview.widget.RecyclerView itemsList
        , com.lantavo.intlapp.dpviews.DpTextView titleText
        , com.lantavo.intlapp.dpviews.DpTextView subtitleText
        , com.lantavo.intlapp.dpviews.DpTextView actionText
  ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.helpIcon = helpIcon;
        this.separator = separator;
        this.itemsList = itemsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

}
