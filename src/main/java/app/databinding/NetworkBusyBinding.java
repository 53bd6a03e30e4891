/*
 * Holds final references to the views of a network-busy notice with positive and negative buttons,
 * plus the DefaultAppViewModel the layout binds to. NetworkBusyBindingImpl supplies the views from
 * its mapped array, in the order of this constructor's parameters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

import viewmodel.DefaultAppViewModel;

public abstract class NetworkBusyBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final View lineView;

  @NonNull
  public final DpButton negativeButton;

  @NonNull
  public final AppCompatImageView busyImageView;

  @NonNull
  public final DpTextView busyPromptText;

  @NonNull
  public final DpTextView busyTitleText;

  @NonNull
  public final DpTextView noticeText;

  @NonNull
  public final DpButton positiveButton;

  /**
   * NetworkBusyBindingImpl.setViewModel assigns this; that class's executeBindings never reads it.
   */
  @Bindable
  protected DefaultAppViewModel viewModel;

  /**
   * The parameter order fixes which array slot each field receives; the subclass passes slots 2,
   * 7, 3, 5, 4, 1, 6.
   */
  protected NetworkBusyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lineView, DpButton negativeButton, AppCompatImageView busyImageView,
      DpTextView busyPromptText, DpTextView busyTitleText, DpTextView noticeText,
      DpButton positiveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.negativeButton = negativeButton;
    this.busyImageView = busyImageView;
    this.busyPromptText = busyPromptText;
    this.busyTitleText = busyTitleText;
    this.noticeText = noticeText;
    this.positiveButton = positiveButton;
  }

}
