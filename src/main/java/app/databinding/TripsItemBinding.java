/*
 * Binds one trip row: date and status text, an icon and an EllipsizeTagTextView for the
 * description. Its two bindable variables, a TripVo item and a TripListener, are left null by the
 * constructor for a subclass to set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.widget.EllipsizeTagTextView;
import com.lantavo.en.latam.ktx.ui.trips.TripListener;
import com.lantavo.intlapp.dpviews.DpTextView;

import app.vo.TripVo;

public abstract class TripsItemBinding extends ViewDataBinding {
    @NonNull
    public final DpTextView dateText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final DpTextView statusText;
    @NonNull
    public final EllipsizeTagTextView descriptionText;
    @Bindable
    protected TripVo itemViewModel;
    @Bindable
    protected TripListener tripViewModel;

    /**
     * The two DpTextView arguments are told apart only by position: the first becomes dateText and
     * the second becomes statusText, with the icon passed between them.
     */
    protected TripsItemBinding(Object obj, View view, int i, DpTextView dpTextView, AppCompatImageView appCompatImageView, DpTextView dpTextView2, EllipsizeTagTextView ellipsizeTagTextView) {
        super(obj, view, i);
        this.dateText = dpTextView;
        this.iconImage = appCompatImageView;
        this.statusText = dpTextView2;
        this.descriptionText = ellipsizeTagTextView;
    }
}
