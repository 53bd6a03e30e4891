/*
 * Gives typed access to a summary layout's views: title, subtitle, price and total text, three
 * ConstraintLayout panels, footer text, three dividers and a logo image. It declares no @Bindable
 * variable, so it only stores the views a subclass passes in, for callers to update directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ProfileSummaryBinding extends ViewDataBinding {
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final DpTextView subtitleText;
    @NonNull
    public final DpTextView priceText;
    @NonNull
    public final DpTextView totalText;
    @NonNull
    public final ConstraintLayout leftPanel;
    @NonNull
    public final ConstraintLayout centerPanel;
    @NonNull
    public final ConstraintLayout rightPanel;
    @NonNull
    public final DpTextView footerText;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * Twelve views arrive by position in runs of the same type (four DpTextViews, three
     * ConstraintLayouts, three Views) that type checking cannot tell apart. Reordering the
     * arguments therefore mismatches fields without any error; for example, the third DpTextView
     * becomes priceText.
     */
    protected ProfileSummaryBinding(Object obj, View view, int i, DpTextView dpTextView, DpTextView dpTextView2, DpTextView dpTextView3, DpTextView dpTextView4, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, DpTextView dpTextView5, View view2, View view3, View view4, AppCompatImageView appCompatImageView) {
        super(obj, view, i);
        this.titleText = dpTextView;
        this.subtitleText = dpTextView2;
        this.priceText = dpTextView3;
        this.totalText = dpTextView4;
        this.leftPanel = constraintLayout;
        this.centerPanel = constraintLayout2;
        this.rightPanel = constraintLayout3;
        this.footerText = dpTextView5;
        this.dividerTop = view2;
        this.dividerMiddle = view3;
        this.dividerBottom = view4;
        this.logoImage = appCompatImageView;
    }
}
