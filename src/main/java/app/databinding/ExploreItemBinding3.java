/*
 * Holds the views of an explore list item, a circular image and four text views, for a generated
 * subclass to bind. It also has two bindable fields: a BannerPromptVo item and a
 * LocalFastPassCallback. The constructor forwards the root view and observable-field count to
 * ViewDataBinding and keeps each view in a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.BannerPromptVo;
import com.lantavo.en.latam.ktx.ui.explore.LocalFastPassCallback;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ExploreItemBinding3 extends ViewDataBinding {
    @Bindable
    protected BannerPromptVo itemModel;
    @Bindable
    protected LocalFastPassCallback viewModel;
    @NonNull
    public final NewCircleImageView iconView;
    @NonNull
    public final DpTextView titleView;
    @NonNull
    public final DpTextView subtitleView;
    @NonNull
    public final DpTextView priceView;
    @NonNull
    public final DpTextView detailView;

    /**
     * Each view is stored in the field of the same name, so the argument order must match the
     * field order.
     */
    protected ExploreItemBinding3(Object obj, View view, int i,
                                  NewCircleImageView iconView,
                                  DpTextView titleView,
                                  DpTextView subtitleView,
                                  DpTextView priceView,
                                  DpTextView detailView) {
        super(obj, view, i);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.detailView = detailView;
    }
}
