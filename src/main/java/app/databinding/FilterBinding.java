/*
 * Exposes the views of an explore filter panel as final fields, together with the
 * ExploreFilterViewModel the layout binds to. FilterBindingImpl extends it, feeds the views in
 * from its mapped array and sets the view model through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FilterBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final DpButton resetButton;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final DpButton applyButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final DpTextView filterByText;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final DpTextView filterTitleText;

  @NonNull
  public final View topLine;

  /**
   * FilterBindingImpl reads this at click time, so replacing it changes which listeners later
   * clicks reach without rebinding any view.
   */
  @Bindable
  protected ExploreFilterViewModel viewModel;

  /**
   * FilterBindingImpl calls this with array slots 2, 8, 3, 1, 5, 7, 4, 6 in that order; the
   * parameter order here decides which slot lands in which field.
   */
  protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpButton resetButton, View bottomLine, DpButton applyButton, AppCompatImageView closeIcon,
      DpTextView filterByText, RecyclerView filterList, DpTextView filterTitleText,
      View topLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resetButton = resetButton;
    this.bottomLine = bottomLine;
    this.applyButton = applyButton;
    this.closeIcon = closeIcon;
    this.filterByText = filterByText;
    this.filterList = filterList;
    this.filterTitleText = filterTitleText;
    this.topLine = topLine;
  }

}
