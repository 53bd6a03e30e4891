/*
 * Declares view references for a fast-track card: title, subtitle, price, fee, description,
 * terminal, type and child texts, a divider and an action button. It also declares three bindable
 * slots, the fast-track value and two callbacks, one typed as a non-null variant. Concrete
 * subclasses supply the views and bind the slots to them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ExploreBinding3 extends ViewDataBinding {
    @NonNull
    public final DpButton actionButton;
    @Bindable
    protected app.vo.FastTrackVO fastTrackVo;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final DpTextView priceText;
    @NonNull
    public final View divider;
    @NonNull
    public final DpTextView feeText;
    @Bindable
    protected com.lantavo.en.latam.ktx.ui.explore.FastTrackCallback callback;
    @NonNull
    public final DpTextView descText;
    @NonNull
    public final DpTextView terminalText;
    @NonNull
    public final DpTextView typeText;
    @NonNull
    public final DpTextView childText;
    @Bindable
    protected com.lantavo.en.latam.ktx.ui.explore.FastTrackNonNullCallback nonNullCallback;

    /**
     * Ten views arrive by position, and most share the DpTextView type, so a misordered argument
     * compiles but stores text views in the wrong fields. The field declaration order differs from
     * the parameter order and has no effect.
     */
    protected ExploreBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                              DpButton actionButton, DpTextView titleText, DpTextView subtitleText, DpTextView priceText, View divider,
                              DpTextView feeText, DpTextView descText, DpTextView terminalText, DpTextView typeText, DpTextView childText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.divider = divider;
        this.feeText = feeText;
        this.descText = descText;
        this.terminalText = terminalText;
        this.typeText = typeText;
        this.childText = childText;
    }
}
