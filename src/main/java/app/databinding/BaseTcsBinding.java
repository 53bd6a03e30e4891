/*
 * Binding base exposing a text view and a divider view, plus bindable RegionEntity and
 * TCSViewModel.TcsAction inputs held for a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.tcs.TCSViewModel;
import com.lantavo.en.latam.net.entity.RegionEntity;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class BaseTcsBinding extends ViewDataBinding {

    @NonNull
    public final DpTextView tcsText;

    @NonNull
    public final View tcsDivider;

    @Bindable
    protected RegionEntity regionEntity;

    @Bindable
    protected TCSViewModel.TcsAction tcsViewModel;


    /**
     * The divider comes before the text view in the argument list, the reverse of the field order,
     * so callers must pass them in this sequence.
     */
    protected BaseTcsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View tcsDivider, DpTextView tcsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tcsDivider = tcsDivider;
        this.tcsText = tcsText;
    }

}
