/*
 * Exposes a toolbar's views (back, title and action icons, a divider line, a code label and an
 * icon-with-text pair) along with three bindable values: a FixedImageCode model and two click
 * handlers. The constructor stores each view in a public final field after passing root and local
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

import app.vo.FixedImageCode;

public abstract class ToolbarActionsBinding extends ViewDataBinding {

  @Bindable
   protected FixedImageCode mModel;

  @Bindable
   protected View.OnClickListener mClickHandler;

  /**
   * Typed as View.OnClickListener even though it is named for long clicks.
   */
  @Bindable
   protected View.OnClickListener mLongClickHandler;

    @NonNull
  public final AppCompatImageView icon;

    @NonNull
  public final AppCompatImageView iconBack;

    @NonNull
  public final AppCompatImageView iconTitle;

    @NonNull
  public final View line;

    @NonNull
  public final DpTextView tvCode;

    @NonNull
  public final AppCompatImageView viewIcon;

    @NonNull
  public final DpTextView viewText;

  protected ToolbarActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon,
      AppCompatImageView iconBack,
      AppCompatImageView iconTitle,
      View line,
      DpTextView tvCode,
      AppCompatImageView viewIcon,
      DpTextView viewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconBack = iconBack;
    this.iconTitle = iconTitle;
    this.line = line;
    this.tvCode = tvCode;
    this.viewIcon = viewIcon;
    this.viewText = viewText;
  }
}
