/*
 * Exposes the views of an expandable details card (four text lines, a details button, an expand
 * icon and a container view) together with a bindable PrebookBannerViewModel. The constructor
 * forwards binding component, root and local field count to ViewDataBinding and keeps each view in
 * a non-null final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

import app.prebook.ui.PrebookBannerViewModel;

public abstract class CardDetailsBinding extends ViewDataBinding {

  @Bindable
   protected PrebookBannerViewModel mViewModel;

    @NonNull
  public final DpTextView contentText;

    @NonNull
  public final DpTextView contentTextTwo;

    @NonNull
  public final DpTextView contentTextTwo2;

    @NonNull
  public final DpTextView contentTextTwo3;

    @NonNull
  public final DpButton detailsButton;

    @NonNull
  public final AppCompatImageView expandIcon;

    @NonNull
  public final View linearLayout2;

  protected CardDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView contentText,
      DpTextView contentTextTwo,
      DpTextView contentTextTwo2,
      DpTextView contentTextTwo3,
      DpButton detailsButton,
      AppCompatImageView expandIcon,
      View linearLayout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.contentTextTwo = contentTextTwo;
    this.contentTextTwo2 = contentTextTwo2;
    this.contentTextTwo3 = contentTextTwo3;
    this.detailsButton = detailsButton;
    this.expandIcon = expandIcon;
    this.linearLayout2 = linearLayout2;
  }
}
