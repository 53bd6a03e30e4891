/*
 * Holds the views of an explore entry: a root layout, a circular avatar, two text views and a tag
 * list. It also has a bindable ProductVo and a ProductVoCallback for a generated subclass to bind.
 * The constructor forwards the root view and observable-field count to ViewDataBinding and keeps
 * each view in a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.ProductVo;
import com.lantavo.en.latam.ktx.ui.explore.ProductVoCallback;
import com.lantavo.en.latam.widget.ExploreTagRecyclerView;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

public abstract class ExploreTagsBinding extends ViewDataBinding {

    @Bindable
    protected ProductVo dataModel;
    @Bindable
    protected ProductVoCallback viewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NewCircleImageView avatarView;
    @NonNull
    public final DpTextView titleView;
    @NonNull
    public final DpTextView subtitleView;
    @NonNull
    public final ExploreTagRecyclerView tagsView;

    /**
     * Each view is stored in the field of the same name, so callers must pass them in this order.
     */
    protected ExploreTagsBinding(Object obj, View view, int i,
                                 ConstraintLayout rootLayout,
                                 NewCircleImageView avatarView,
                                 DpTextView titleView,
                                 DpTextView subtitleView,
                                 ExploreTagRecyclerView tagsView) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tagsView = tagsView;
    }

}
