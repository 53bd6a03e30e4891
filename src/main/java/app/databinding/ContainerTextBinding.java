/*
 * Abstract holder giving typed, final access to a LinearLayout container and its DpTextView title;
 * it has no bindable variables, so subclasses only supply the two views and the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ContainerTextBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final DpTextView titleText;

  protected ContainerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, DpTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.titleText = titleText;
  }
}
