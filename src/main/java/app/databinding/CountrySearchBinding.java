/*
 * Abstract binding holder for a country list row: a name text and a separator, bound to one
 * country entry and the shared search state. The constructor forwards the root view and field
 * count to ViewDataBinding and stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.country.SearchCountryViewModel;
import com.lantavo.en.latam.net.entity.CountryDTO;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class CountrySearchBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView nameText;

    @NonNull
    public final View separatorView;

    /**
     * Search state kept next to the country so a subclass can style the row from both values.
     */
    @Bindable
    protected SearchCountryViewModel.CountrySearchState state;

    @Bindable
    protected CountryDTO country;

    protected CountrySearchBinding(Object bindingComponent, View view, int localFieldCount, DpTextView nameText, View separatorView) {
        super(bindingComponent, view, localFieldCount);
        this.nameText = nameText;
        this.separatorView = separatorView;
    }
}
