/*
 * Holds the main screen's views (a bottom navigation bar, a fragment container, an overlay view
 * and a network error view) with no bindable variables, so a subclass only has to supply the
 * references.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.lantavo.en.latam.widget.NetErrorView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final View overlayView;
    @NonNull
    public final NetErrorView netErrorView;

    /**
     * Only overlayView is a plain View, so any view could be passed there without a compile error.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  BottomNavigationView bottomNavigation, FragmentContainerView fragmentContainer, View overlayView,
                                  NetErrorView netErrorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainer = fragmentContainer;
        this.overlayView = overlayView;
        this.netErrorView = netErrorView;
    }
}
