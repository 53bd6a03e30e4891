/*
 * Declares the views of a passenger details step and the bindable FTPassengerDetailsViewModel. The
 * views are a title bar, a scrolling body with a step progress indicator, headings, the user's
 * name, a container for other passengers and a continue button.
 * FastTrackPassengerDetailsBindingImpl maps the inflated layout into an array and passes each
 * entry to this constructor, which stores them in public final fields after ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTPassengerDetailsViewModel;
import com.lantavo.en.latam.widget.StepProgressView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FastTrackPassengerDetailsBinding extends ViewDataBinding {

  /**
   * Read by the implementation's onClick when a click fires, so the continue and back actions use
   * whatever model is current; null until setModel is called.
   */
  @Bindable
   protected FTPassengerDetailsViewModel mViewModel;

    @NonNull
  public final DpButton btnContinue;

    @NonNull
  public final ConstraintLayout clTitle;

    @NonNull
  public final View line1;

    @NonNull
  public final View line2;

    /**
     * Typed as LinearLayout rather than View, so callers can add or remove children without a
     * cast.
     */
    @NonNull
  public final LinearLayout llOtherPassenger;

    @NonNull
  public final DpTextView pageTitle;

    @NonNull
  public final DpTextView passengerDetails;

    @NonNull
  public final DpTextView passengerDetailsPrompt;

    @NonNull
  public final NestedScrollView scrollView;

    @NonNull
  public final StepProgressView stepProgress;

    @NonNull
  public final ConstraintLayout titleRoot;

    @NonNull
  public final DpTextView yourDetails;

    @NonNull
  public final DpTextView yourName;

    @NonNull
  public final DpTextView yourNameTitle;

  /**
   * Two ConstraintLayouts, two Views and six DpTextViews are told apart only by position, so this
   * order must match the bindings indices the subclass passes.
   */
  protected FastTrackPassengerDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DpButton btnContinue,
      ConstraintLayout clTitle,
      View line1,
      View line2,
      LinearLayout llOtherPassenger,
      DpTextView pageTitle,
      DpTextView passengerDetails,
      DpTextView passengerDetailsPrompt,
      NestedScrollView scrollView,
      StepProgressView stepProgress,
      ConstraintLayout titleRoot,
      DpTextView yourDetails,
      DpTextView yourName,
      DpTextView yourNameTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.clTitle = clTitle;
    this.line1 = line1;
    this.line2 = line2;
    this.llOtherPassenger = llOtherPassenger;
    this.pageTitle = pageTitle;
    this.passengerDetails = passengerDetails;
    this.passengerDetailsPrompt = passengerDetailsPrompt;
    this.scrollView = scrollView;
    this.stepProgress = stepProgress;
    this.titleRoot = titleRoot;
    this.yourDetails = yourDetails;
    this.yourName = yourName;
    this.yourNameTitle = yourNameTitle;
  }
}
