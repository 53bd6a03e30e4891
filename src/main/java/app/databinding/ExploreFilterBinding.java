/*
 * Holds references to the views of an explore filter layout, plus a bindable view model field, for
 * a generated subclass to bind. The constructor passes the root view and observable-field count to
 * ViewDataBinding and keeps each view in a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.explore.filter.ExploreFilterViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ExploreFilterBinding extends ViewDataBinding {

    /**
     * Read by the subclass's binding expressions.
     */
    @Bindable
    protected ExploreFilterViewModel viewModel;
    @NonNull
    public final DpButton primaryButton;
    @NonNull
    public final View divider;
    @NonNull
    public final DpButton secondaryButton;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final DpTextView titleView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final DpTextView subtitleView;
    @NonNull
    public final View bottomDivider;

    /**
     * Parameter names differ from field names: base becomes divider, bottomBtn becomes
     * secondaryButton, addIcon becomes iconView, svrPromptText becomes titleView, inputList
     * becomes recyclerView, subTitle becomes subtitleView and bottomBase becomes bottomDivider.
     * Callers must pass the views in this order.
     */
    protected ExploreFilterBinding(Object obj, View view, int i,
                                   DpButton primaryButton,
                                   View base,
                                   DpButton bottomBtn,
                                   AppCompatImageView addIcon,
                                   DpTextView svrPromptText,
                                   RecyclerView inputList,
                                   DpTextView subTitle,
                                   View bottomBase) {
        super(obj, view, i);
        this.primaryButton = primaryButton;
        this.divider = base;
        this.secondaryButton = bottomBtn;
        this.iconView = addIcon;
        this.titleView = svrPromptText;
        this.recyclerView = inputList;
        this.subtitleView = subTitle;
        this.bottomDivider = bottomBase;
    }
}
