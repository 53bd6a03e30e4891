/*
 * Typed view holder for a membership-guide layout with title, description, price, label and note
 * texts, an action button, two containers and two ConstraintLayout Group views, plus a bindable
 * view-model slot. The constructor forwards the binding component, root and observable-slot count
 * to ViewDataBinding and stores each view; a subclass supplies the views and any binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class MembershipGuidesBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final DpButton actionButton;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final DpTextView descriptionView;

    /**
     * A Group toggles the visibility of the views it references together, so hiding a group hides
     * all its members.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final DpTextView labelText;

    @NonNull
    public final DpTextView noteText;

    @NonNull
    public final DpTextView priceText;

    @NonNull
    public final Group secondGroup;

    @NonNull
    public final DpTextView titleView;

    @Bindable
    protected MembershipGuidesViewModel viewModel;

    /**
     * Views are taken in this parameter order, not in field order.
     */
    protected MembershipGuidesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout buttonContainer, DpTextView titleView, DpTextView descriptionView,
            ConstraintLayout contentLayout, DpButton actionButton, Group firstGroup, Group secondGroup,
            DpTextView priceText, LinearLayout contentContainer, DpTextView labelText, DpTextView noteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.priceText = priceText;
        this.contentContainer = contentContainer;
        this.labelText = labelText;
        this.noteText = noteText;
    }

}
