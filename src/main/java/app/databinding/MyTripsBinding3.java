/*
 * Holds the views of a trips screen for a generated subclass to bind: an app bar in a coordinator,
 * two header layouts, three text views, a SmartTabLayout and a ViewPager2. It also has a bindable
 * MyTripsViewModel. The constructor forwards the root view and observable-field count to
 * ViewDataBinding and keeps each view in a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lantavo.en.latam.ktx.ui.trips.MyTripsViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class MyTripsBinding3 extends ViewDataBinding {

    /**
     * Read by the subclass's binding expressions.
     */
    @Bindable
    protected MyTripsViewModel viewModel;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final DpTextView titleView;
    @NonNull
    public final ConstraintLayout leftLayout;
    @NonNull
    public final ConstraintLayout rightLayout;
    @NonNull
    public final DpTextView subtitleView;
    @NonNull
    public final DpTextView countView;
    @NonNull
    public final SmartTabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The parameter names appBarLayout, coordinatorLayout and left become the fields appBar,
     * coordinator and leftLayout. The other views keep their names, and callers must pass all of
     * them in this order.
     */
    protected MyTripsBinding3(Object obj, View view, int i,
                              AppBarLayout appBarLayout,
                              CoordinatorLayout coordinatorLayout,
                              DpTextView titleView,
                              ConstraintLayout left,
                              ConstraintLayout rightLayout,
                              DpTextView subtitleView,
                              DpTextView countView,
                              SmartTabLayout tabLayout,
                              ViewPager2 viewPager) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.coordinator = coordinatorLayout;
        this.titleView = titleView;
        this.leftLayout = left;
        this.rightLayout = rightLayout;
        this.subtitleView = subtitleView;
        this.countView = countView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
