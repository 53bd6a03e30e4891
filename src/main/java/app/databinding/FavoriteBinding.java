package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.home.HomeViewModel;
import com.lantavo.en.latam.net.entity.FavoriteEntity;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

/**
 * Views for one favorite entry: an image and two texts. favorite and clickListener are bindable
 * and null until assigned, so readers must allow null.
 */
public abstract class FavoriteBinding extends ViewDataBinding {

    @NonNull
    public final NewCircleImageView image;

    @NonNull
    public final DpTextView firstText;

    @NonNull
    public final DpTextView secondText;

    @Bindable
    protected FavoriteEntity favorite;

    @Bindable
    protected HomeViewModel.FavoriteClickListener clickListener;

    protected FavoriteBinding(Object bindingComponent, View view, int localFieldCount, NewCircleImageView image, DpTextView firstText, DpTextView secondText) {
        super(bindingComponent, view, localFieldCount);
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
