/*
 * Abstract holder for a title row with a DpTextView and an AppCompatImageView, carrying a bindable
 * EmptyResultVo and a click listener; neither variable is assigned here, so both start null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import app.vo.EmptyResultVo;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ExploreTitleBinding extends androidx.databinding.ViewDataBinding {

  @Bindable
  protected EmptyResultVo emptyResultVo;

  /**
   * The listener type is nested in ExploreViewModelV2, which ties this binding to that class.
   */
  @Bindable
  protected ExploreViewModelV2.ClickListener callback;

  @NonNull
  public final DpTextView title;

  @NonNull
  public final AppCompatImageView icon;

  protected ExploreTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView title, AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
  }
}
