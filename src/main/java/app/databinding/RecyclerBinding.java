/*
 * Abstract base that holds two text views and a RecyclerView for its layout, plus a bindable
 * VisaBenefits field for a subclass to set and bind. The constructor only stores the views it
 * receives.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.intlapp.dpviews.DpTextView;

import app.vo.VisaBenefits;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final DpTextView primaryText;

    @NonNull
    public final DpTextView secondaryText;

    @NonNull
    public final RecyclerView list;

    @Bindable
    protected VisaBenefits mViewModel;

    /**
     * primaryText and secondaryText share a type, so passing them swapped still compiles.
     */
    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DpTextView primaryText, DpTextView secondaryText, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.list = list;
    }
}
