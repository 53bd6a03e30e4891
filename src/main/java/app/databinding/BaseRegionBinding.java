/*
 * Binding base for a region row with three text views for name, code and description. It also
 * holds two bindable inputs, a RegionEntity and a click listener, for a subclass's binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class BaseRegionBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView regionNameText;

    @NonNull
    public final DpTextView regionCodeText;

    @NonNull
    public final DpTextView regionDescText;

    @Bindable
    protected RegionEntity regionEntity;

    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * The three text views are matched by position and share one type, so swapping arguments
     * compiles but shows values in the wrong view.
     */
    protected BaseRegionBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            DpTextView regionNameText,
            DpTextView regionCodeText,
            DpTextView regionDescText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.regionNameText = regionNameText;
        this.regionCodeText = regionCodeText;
        this.regionDescText = regionDescText;
    }
}
