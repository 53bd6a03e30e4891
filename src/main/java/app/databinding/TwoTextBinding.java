/*
 * Holds two DpTextView references for a two-line text layout with no bindable variables; the
 * constructor forwards setup to ViewDataBinding and stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TwoTextBinding extends ViewDataBinding {

    @NonNull
  public final DpTextView textView;

    @NonNull
  public final DpTextView textViewTwo;

  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView textView,
      DpTextView textViewTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.textViewTwo = textViewTwo;
  }
}
