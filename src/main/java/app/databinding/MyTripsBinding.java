/*
 * Holds the trips screen's views (root layout, divider, tab layout and view pager), the binding of
 * an included app bar layout, and a bindable MyTripsViewModel slot for a concrete subclass to set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lantavo.en.latam.ktx.ui.trips.MyTripsViewModel;
import com.lantavo.intlapp.dpviews.tabLayout.SmartTabLayout;

public abstract class MyTripsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @Bindable
    protected MyTripsViewModel viewModel;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final AppBarBinding appBar;
    @NonNull
    public final View divider;
    @NonNull
    public final SmartTabLayout tabLayout;

    /**
     * appBar is a nested binding rather than a view, so its own views are reached through it. The
     * other arguments are stored in the order given.
     */
    protected MyTripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             ConstraintLayout rootLayout, View divider, SmartTabLayout tabLayout, AppBarBinding appBar,
                             ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.appBar = appBar;
        this.viewPager = viewPager;
    }
}
