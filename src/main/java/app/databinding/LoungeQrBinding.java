/*
 * Base binding for the lounge QR dialog: it holds the container, action button, title and subtitle
 * views, a divider and the membership QR view, each assigned once from its constructor. It also
 * holds the bindable view model that a subclass binds into these views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.dialog.lounge.LoungeQRViewModel;
import com.lantavo.en.latam.widget.MembershipQRView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class LoungeQrBinding extends ViewDataBinding {

   @NonNull
   public final ConstraintLayout container;

   @NonNull
   public final DpButton actionButton;

   @NonNull
   public final DpTextView titleView;

   @NonNull
   public final DpTextView subtitleView;

   @NonNull
   public final View divider;

   @NonNull
   public final MembershipQRView qrView;

   @Bindable
   protected LoungeQRViewModel viewModel;

   /**
    * Arguments are taken in the same order as the fields; the subclass fills these slots from
    * array indices 0, 2, 5, 4, 3 and 1.
    */
   protected LoungeQrBinding(Object object, View view, int i, ConstraintLayout constraintLayout2,
         DpButton dpButton, DpTextView dpTextView, DpTextView dpTextView2, View view2, MembershipQRView membershipQRView) {
      super(object, view, i);
      this.container = constraintLayout2;
      this.actionButton = dpButton;
      this.titleView = dpTextView;
      this.subtitleView = dpTextView2;
      this.divider = view2;
      this.qrView = membershipQRView;
   }

}
