/*
 * References the views of a membership QR card (a container, name and card labels, a QR caption, a
 * placeholder view and a MembershipQRView) and holds the bindable MembershipCardViewModel.
 * Subclasses pass each view to the constructor, which stores it in a public final field after
 * ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.widget.MembershipQRView;
import com.lantavo.intlapp.dpviews.DpTextView;

import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel;

public abstract class MembershipQrBinding extends ViewDataBinding {

  /**
   * Named mModel rather than mViewModel; null until a subclass sets it through its binding
   * variable.
   */
  @Bindable
   protected MembershipCardViewModel mModel;

    @NonNull
  public final ConstraintLayout constraintLayout3;

    @NonNull
  public final DpTextView name;

    @NonNull
  public final DpTextView passengerCard;

    @NonNull
  public final DpTextView qrLabel;

    @NonNull
  public final View qrPlace;

    /**
     * Typed as MembershipQRView, so callers reach that view's own methods without a cast.
     */
    @NonNull
  public final MembershipQRView qrcodeView;

  protected MembershipQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout3,
      DpTextView name,
      DpTextView passengerCard,
      DpTextView qrLabel,
      View qrPlace,
      MembershipQRView qrcodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout3 = constraintLayout3;
    this.name = name;
    this.passengerCard = passengerCard;
    this.qrLabel = qrLabel;
    this.qrPlace = qrPlace;
    this.qrcodeView = qrcodeView;
  }
}
