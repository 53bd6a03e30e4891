/*
 * Abstract holder for a two-view row: the field named separatorView is a DpTextView, while
 * dividerView is a plain View, so only separatorView accepts text.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TitleDividerBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final DpTextView separatorView;

  @NonNull
  public final View dividerView;

  protected TitleDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView separatorView, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separatorView = separatorView;
    this.dividerView = dividerView;
  }
}
