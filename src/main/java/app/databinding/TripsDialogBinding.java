/*
 * Holds one message text view and two bindable variables, a FilterType state and a filter-apply
 * listener, for a subclass to set. The constructor sets up ViewDataBinding and stores the view in
 * a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.FilterType;
import com.lantavo.en.latam.ktx.ui.dialog.trips.OnTripsFilterItemApplyListener;

public abstract class TripsDialogBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView messageView;
    // variables
      @Bindable
  protected FilterType mDialogState;
      @Bindable
  protected OnTripsFilterItemApplyListener mTripsViewModel;

    protected TripsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lantavo.intlapp.dpviews.DpTextView messageView
  ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageView = messageView;
    }

}
