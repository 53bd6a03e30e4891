/*
 * Holds the fragment container view of one layout in a public final field, plus a bindable
 * HomeViewModel2 field. The constructor stores the container after ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.home.HomeViewModel2;

public abstract class HomeFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    // variables
    @Bindable
    protected HomeViewModel2 viewModel;

    protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.fragment.app.FragmentContainerView fragmentContainer
  ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

}
