/*
 * Declares an abstract binding base that exposes 32 views of one layout as public final fields and
 * keeps a bindable FTBookingDetailsViewModel for a subclass to apply. The constructor receives
 * each view already resolved and stores it once. Nothing here reads the model or updates a view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTBookingDetailsViewModel;
import com.lantavo.en.latam.widget.AppMessageView;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FTBookingDetailsBinding extends ViewDataBinding {

    @Bindable
    protected FTBookingDetailsViewModel viewModel;
    @NonNull
    public final DpTextView textView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final DpTextView textView2;
    @NonNull
    public final DpTextView textView3;
    @NonNull
    public final DpButton button;
    @NonNull
    public final DpTextView textView4;
    @NonNull
    public final DpTextView textView5;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final DpTextView textView6;
    @NonNull
    public final DpTextView textView7;
    @NonNull
    public final DpTextView textView8;
    /**
     * A ConstraintLayout Group; a visibility change on it applies to every view it references.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final DpTextView textView9;
    @NonNull
    public final DpTextView textView10;
    @NonNull
    public final DpTextView textView11;
    @NonNull
    public final DpTextView textView12;
    @NonNull
    public final AppMessageView appMessageView;
    @NonNull
    public final DpTextView textView13;
    @NonNull
    public final DpTextView textView14;
    @NonNull
    public final DpTextView textView15;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final DpTextView textView16;
    @NonNull
    public final DpTextView textView17;
    @NonNull
    public final DpTextView textView18;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view;
    @NonNull
    public final DpTextView textView19;
    @NonNull
    public final DpTextView textView20;
    @NonNull
    public final DpTextView textView21;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final DpTextView textView22;
    /**
     * Exposed so that callers can attach an adapter; this class sets none.
     */
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final DpTextView textView23;

    /**
     * Argument order is fixed. Many parameters share the DpTextView type, so a subclass that swaps
     * two would still compile but would store the wrong view in a field.
     */
    protected FTBookingDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            DpTextView textView, ConstraintLayout constraintLayout, DpTextView textView2, DpTextView textView3,
            DpButton button, DpTextView textView4,
            DpTextView textView5, ConstraintLayout constraintLayout2, DpTextView textView6, DpTextView textView7,
            DpTextView textView8, Group group,
            DpTextView textView9, DpTextView textView10, DpTextView textView11, DpTextView textView12,
            AppMessageView appMessageView,
            DpTextView textView13, DpTextView textView14, DpTextView textView15, LinearLayout linearLayout,
            DpTextView textView16,
            DpTextView textView17, DpTextView textView18, View view, DpTextView textView19, DpTextView textView20,
            DpTextView textView21,
            ConstraintLayout constraintLayout3, DpTextView textView22, ViewPager2 viewPager, DpTextView textView23) {
        // localFieldCount is passed on to ViewDataBinding, which sizes its table of observed
        // fields from it.
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.constraintLayout = constraintLayout;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.button = button;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.constraintLayout2 = constraintLayout2;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.group = group;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.appMessageView = appMessageView;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.linearLayout = linearLayout;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.view = view;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.constraintLayout3 = constraintLayout3;
        this.textView22 = textView22;
        this.viewPager = viewPager;
        this.textView23 = textView23;
    }

}
