/*
 * Base binding for a preferences screen: it holds title and subtitle views, a button, three
 * dividers, two descriptions, two rows, two switches and two more text views, plus the bindable
 * preferences view model. Every view reference is final and set once by the constructor, which
 * takes them in the same order as the field declarations; a subclass supplies the view model and
 * binds it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.preferences.PreferencesViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class PreferencesBinding3 extends ViewDataBinding {

   @NonNull
   public final DpTextView titleView;

   @NonNull
   public final DpTextView subtitleView;

   @NonNull
   public final DpButton button;

   @NonNull
   public final View firstDivider;

   @NonNull
   public final View secondDivider;

   @NonNull
   public final View thirdDivider;

   @NonNull
   public final DpTextView firstDescription;

   @NonNull
   public final DpTextView secondDescription;

   @NonNull
   public final ConstraintLayout firstRow;

   @NonNull
   public final SwitchCompat firstSwitch;

   @NonNull
   public final DpTextView thirdText;

   @NonNull
   public final DpTextView fourthText;

   @NonNull
   public final SwitchCompat secondSwitch;

   @NonNull
   public final ConstraintLayout secondRow;

   @Bindable
   protected PreferencesViewModel viewModel;

   /**
    * The fourteen view arguments map one to one onto the fields in declaration order; several
    * share a type, so a caller that swaps two of them still compiles but binds the wrong view.
    */
   protected PreferencesBinding3(Object object, View view, int i, DpTextView dpTextView,
         DpTextView dpTextView2, DpButton button2, View view2, View view3, View view4,
         DpTextView dpTextView3, DpTextView dpTextView4, ConstraintLayout constraintLayout2,
         SwitchCompat switchCompat, DpTextView dpTextView5, DpTextView dpTextView6,
         SwitchCompat switchCompat2, ConstraintLayout constraintLayout3) {
      super(object, view, i);
      this.titleView = dpTextView;
      this.subtitleView = dpTextView2;
      this.button = button2;
      this.firstDivider = view2;
      this.secondDivider = view3;
      this.thirdDivider = view4;
      this.firstDescription = dpTextView3;
      this.secondDescription = dpTextView4;
      this.firstRow = constraintLayout2;
      this.firstSwitch = switchCompat;
      this.thirdText = dpTextView5;
      this.fourthText = dpTextView6;
      this.secondSwitch = switchCompat2;
      this.secondRow = constraintLayout3;
   }

}
