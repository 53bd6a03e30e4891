/*
 * Holds final references to seven toolbar views and three bindable variables: a BarCodeVo and two
 * View.OnClickListener values.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import com.lantavo.intlapp.dpviews.DpTextView;

import app.vo.BarCodeVo;

public abstract class ToolbarBinding4 extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final AppCompatImageView firstIconView;

  @NonNull
  public final AppCompatImageView secondIconView;

  @NonNull
  public final AppCompatImageView thirdIconView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final DpTextView actionText;

  @Bindable
  protected BarCodeVo barCodeVo;

  /**
   * The two listeners are separate variables, so either can be set or replaced without touching
   * the other or the BarCodeVo.
   */
  @Bindable
  protected View.OnClickListener secondaryClickListener;

  @Bindable
  protected View.OnClickListener primaryClickListener;

  /**
   * The three AppCompatImageView parameters come first in a row, so a caller that swaps them still
   * compiles but wires the wrong icon to each field.
   */
  protected ToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView firstIconView, AppCompatImageView secondIconView,
      AppCompatImageView thirdIconView, View dividerView, DpTextView titleText,
      AppCompatImageView actionIcon, DpTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.thirdIconView = thirdIconView;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
  }

}
