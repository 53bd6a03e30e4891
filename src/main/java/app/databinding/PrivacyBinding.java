/*
 * Holds the views of a privacy settings layout: a group, three dividers, a marketing row with a
 * title and a switch, and a tracking row with a title, a description and a switch. The constructor
 * stores each view it is given in the field of the same name. A bindable PrivacyViewModel is left
 * for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.privacy.PrivacyViewModel;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class PrivacyBinding extends ViewDataBinding {

    @NonNull
    public final Group privacyGroup;

    @NonNull
    public final View marketingDivider;

    @NonNull
    public final View trackingDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final DpTextView marketingTitle;

    @NonNull
    public final ConstraintLayout marketingRow;

    @NonNull
    public final SwitchCompat marketingSwitch;

    @NonNull
    public final DpTextView trackingTitle;

    @NonNull
    public final DpTextView trackingDescription;

    @NonNull
    public final ConstraintLayout trackingRow;

    @NonNull
    public final SwitchCompat trackingSwitch;

    @Bindable
    protected PrivacyViewModel privacyViewModel;

    /**
     * Subclasses must pass the views in this parameter order, since each argument is stored by
     * position with no check.
     */
    protected PrivacyBinding(Object bindingComponent, View root, int localFieldCount,
        Group privacyGroup, View marketingDivider, View trackingDivider, View bottomDivider,
        DpTextView marketingTitle, ConstraintLayout marketingRow, SwitchCompat marketingSwitch,
        DpTextView trackingTitle, DpTextView trackingDescription, ConstraintLayout trackingRow,
        SwitchCompat trackingSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.privacyGroup = privacyGroup;
        this.marketingDivider = marketingDivider;
        this.trackingDivider = trackingDivider;
        this.bottomDivider = bottomDivider;
        this.marketingTitle = marketingTitle;
        this.marketingRow = marketingRow;
        this.marketingSwitch = marketingSwitch;
        this.trackingTitle = trackingTitle;
        this.trackingDescription = trackingDescription;
        this.trackingRow = trackingRow;
        this.trackingSwitch = trackingSwitch;
    }

}
