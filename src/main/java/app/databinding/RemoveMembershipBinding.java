/*
 * Holds final references to the views of a remove-membership dialog, including a ProgressButton
 * for the positive action, plus the RemoveMembershipViewModel the layout binds to.
 * RemoveMembershipBindingImpl supplies the views from its mapped array.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;

import com.lantavo.en.latam.ktx.ui.dialog.membership.RemoveMembershipViewModel;
import com.lantavo.en.latam.widget.ProgressButton;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class RemoveMembershipBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final DpButton cancelButton;

  /**
   * Unlike the other bindings in this package, this one exposes its root view as a public field,
   * which the subclass fills from array slot 0.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ProgressButton positiveButton;

  @NonNull
  public final DpTextView promptText;

  @NonNull
  public final DpTextView titleText;

  @NonNull
  public final View scrollIndicator;

  @Bindable
  protected RemoveMembershipViewModel viewModel;

  /**
   * The subclass supplies slots 6, 0, 2, 5, 4, 3, 1 in that order to match these parameters.
   */
  protected RemoveMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpButton cancelButton, ConstraintLayout rootLayout, AppCompatImageView iconImage,
      ProgressButton positiveButton, DpTextView promptText, DpTextView titleText,
      View scrollIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.positiveButton = positiveButton;
    this.promptText = promptText;
    this.titleText = titleText;
    this.scrollIndicator = scrollIndicator;
  }

}
