/*
 * Abstract binding base for a layout with a linear container, a horizontal scroll view, a title
 * text and an icon. It only holds those view references, which subclasses pass in through the
 * protected constructor along with the component, the root and the observable field count.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ScrollableTagsBinding extends androidx.databinding.ViewDataBinding {
  
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final AppCompatImageView icon;

  protected ScrollableTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, HorizontalScrollView scrollView, DpTextView titleText,
      AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.icon = icon;
  }
}
