/*
 * Binds a country search screen: a DpEditText for the query, a RecyclerView list, title, subtitle
 * and empty-state text, a flag image, a divider and a content container. It also declares a
 * bindable SearchCountryViewModel. The constructor sets the views once, and the view model is left
 * null until a subclass sets it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.country.SearchCountryViewModel;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class SearchCountryBinding extends ViewDataBinding {
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatImageView flagImage;
    @NonNull
    public final RecyclerView countryList;
    @Bindable
    protected SearchCountryViewModel viewModel;
    @NonNull
    public final View divider;
    @NonNull
    public final DpEditText searchInput;
    @NonNull
    public final DpTextView emptyText;

    /**
     * The three DpTextView arguments map to titleText, subtitleText and emptyText in that order.
     * The plain View maps to divider, between countryList and searchInput, so callers must keep
     * this exact argument order.
     */
    protected SearchCountryBinding(Object obj, View view, int i, DpTextView dpTextView, DpTextView dpTextView2, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, RecyclerView recyclerView, View view2, DpEditText dpEditText, DpTextView dpTextView3) {
        super(obj, view, i);
        this.titleText = dpTextView;
        this.subtitleText = dpTextView2;
        this.contentLayout = constraintLayout;
        this.flagImage = appCompatImageView;
        this.countryList = recyclerView;
        this.divider = view2;
        this.searchInput = dpEditText;
        this.emptyText = dpTextView3;
    }
}
