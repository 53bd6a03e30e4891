/*
 * Gives typed access to the views of an explore screen: a CoordinatorLayout with an AppBarLayout,
 * two lists, a status panel, count and page labels and a close icon, plus the bindable
 * ExploreViewModelV2. The constructor takes every view in one fixed order, hands root and local
 * field count to ViewDataBinding, and assigns each view to a public final field, so callers read
 * views directly instead of looking them up by id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.explore.ExploreViewModelV2;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.observablescrollview.ObservableRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ExploreBinding extends ViewDataBinding {

  @Bindable
   protected ExploreViewModelV2 mViewModel;

    @NonNull
  public final DpTextView TVPage;

    @NonNull
  public final AppBarLayout appBarLayout;

    @NonNull
  public final CoordinatorLayout coordinatorLayout;

    @NonNull
  public final DpTextView explartTips;

    @NonNull
  public final AppCompatImageView exploreClose;

    @NonNull
  public final DpTextView exploreCount;

    @NonNull
  public final ConstraintLayout exploreRoot;

    @NonNull
  public final ConstraintLayout exploreStatus;

    /**
     * Typed as ObservableRecyclerView, unlike recLvExplore, so callers get that subclass's API
     * without a cast.
     */
    @NonNull
  public final ObservableRecyclerView lvExplore;

    @NonNull
  public final RecyclerView recLvExplore;

    @NonNull
  public final DpTextView tvStatus;

  /**
   * Argument order must match the subclass's call; swapping two same-typed views, such as the
   * DpTextViews or the ConstraintLayouts, still compiles but binds the wrong view.
   */
  protected ExploreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DpTextView TVPage,
      AppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout,
      DpTextView explartTips,
      AppCompatImageView exploreClose,
      DpTextView exploreCount,
      ConstraintLayout exploreRoot,
      ConstraintLayout exploreStatus,
      ObservableRecyclerView lvExplore,
      RecyclerView recLvExplore,
      DpTextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TVPage = TVPage;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.explartTips = explartTips;
    this.exploreClose = exploreClose;
    this.exploreCount = exploreCount;
    this.exploreRoot = exploreRoot;
    this.exploreStatus = exploreStatus;
    this.lvExplore = lvExplore;
    this.recLvExplore = recLvExplore;
    this.tvStatus = tvStatus;
  }
}
