/*
 * Holds the views of a trips filter dialog (an apply button, a filter container, an overlay,
 * empty-state text and a RecyclerView of trips) plus a bindable TripsFilterViewModel. The
 * constructor fixes the five views by position, and the view model stays null until a subclass
 * sets it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.dialog.trips.TripsFilterViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TripsFilterBinding extends ViewDataBinding {
    @NonNull
    public final DpButton applyButton;
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final View overlay;
    @NonNull
    public final DpTextView emptyText;
    @NonNull
    public final RecyclerView tripsList;
    @Bindable
    protected TripsFilterViewModel viewModel;

    /**
     * The int is forwarded to ViewDataBinding as the count of observable fields it tracks.
     */
    protected TripsFilterBinding(Object obj, View view, int i, DpButton dpButton, ConstraintLayout constraintLayout, View view2, DpTextView dpTextView, RecyclerView recyclerView) {
        super(obj, view, i);
        this.applyButton = dpButton;
        this.filterLayout = constraintLayout;
        this.overlay = view2;
        this.emptyText = dpTextView;
        this.tripsList = recyclerView;
    }
}
