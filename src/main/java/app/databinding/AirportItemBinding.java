/*
 * Holds typed references to seven views of one layout, plus a bindable airport value and a
 * bindable result listener, for a data-binding subclass to extend. A subclass looks the views up
 * and passes them to the constructor. The constructor hands the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view in a public final field so
 * callers can reach it without a lookup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.NearbyAirportVO;
import com.lantavo.en.latam.ktx.ui.airport.AirportResultListener;

public abstract class AirportItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView titleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View bottomDivider;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView subtitleText;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView actionText;
    // variables
      @Bindable
  protected NearbyAirportVO mAirport;
      @Bindable
  protected AirportResultListener mViewModel;

    protected AirportItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout root
        , androidx.appcompat.widget.AppCompatImageView iconView
        , com.lantavo.intlapp.dpviews.DpTextView titleText
        , android.view.View divider
        , android.view.View bottomDivider
        , com.lantavo.intlapp.dpviews.DpTextView subtitleText
        , com.lantavo.intlapp.dpviews.DpTextView actionText
  ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

}
