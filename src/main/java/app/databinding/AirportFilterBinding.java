/*
 * Holds typed references to the views of an airport filter screen (a search row with a back icon,
 * an edit field and a clear label, a result list, a divider and an empty-state label) plus the
 * bindable view model. Subclasses pass each view to the constructor, which hands root and local
 * field count to ViewDataBinding and then stores the views in final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.airport.AirportFilterViewModel;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class AirportFilterBinding extends ViewDataBinding {

  @Bindable
   protected AirportFilterViewModel mViewModel;

    @NonNull
  public final RecyclerView airportsList;

    @NonNull
  public final ConstraintLayout clSearch;

    @NonNull
  public final AppCompatImageView ivBack;

    @NonNull
  public final View line;

    @NonNull
  public final DpTextView pageTitle;

    @NonNull
  public final DpEditText searchEdit;

    @NonNull
  public final DpTextView tvClear;

    @NonNull
  public final DpTextView tvEmpty;

  /**
   * The views arrive in a fixed order, and the three DpTextViews are told apart only by position.
   */
  protected AirportFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView airportsList,
      ConstraintLayout clSearch,
      AppCompatImageView ivBack,
      View line,
      DpTextView pageTitle,
      DpEditText searchEdit,
      DpTextView tvClear,
      DpTextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airportsList = airportsList;
    this.clSearch = clSearch;
    this.ivBack = ivBack;
    this.line = line;
    this.pageTitle = pageTitle;
    this.searchEdit = searchEdit;
    this.tvClear = tvClear;
    this.tvEmpty = tvEmpty;
  }
}
