/*
 * Holds the views of the contact layout that a generated subclass looks up and passes in, plus the
 * bindable ContactViewModel that the subclass setters write. Each view field is final and set once
 * in the constructor, so it keeps the reference the subclass hands over for as long as the binding
 * lives.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.contact.ContactViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

/**
 * Base class for the views of the contact screen (activity_contact_v2). The contact cards go into
 * verticalFormsLayout.
 */
public abstract class ContactBindingBase extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout verticalFormsLayout;

    @NonNull
    public final DpButton faqButton;

    @NonNull
    public final DpTextView gitPrompt;

    @NonNull
    public final DpTextView gitTitle;

    @NonNull
    public final DpTextView guideTitle;

    @NonNull
    public final View line;

    @NonNull
    public final DpTextView moreHelpPrompt;

    @NonNull
    public final DpTextView moreHelpTitle;

    @Bindable
    protected ContactViewModel viewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, which sizes its observable-field
     * bookkeeping from it; the view arguments are stored exactly as given.
     */
    protected ContactBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout contentLayout, LinearLayout verticalFormsLayout, DpButton faqButton
            , DpTextView gitPrompt, DpTextView gitTitle, DpTextView guideTitle, View line
            , DpTextView moreHelpPrompt, DpTextView moreHelpTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.verticalFormsLayout = verticalFormsLayout;
        this.faqButton = faqButton;
        this.gitPrompt = gitPrompt;
        this.gitTitle = gitTitle;
        this.guideTitle = guideTitle;
        this.line = line;
        this.moreHelpPrompt = moreHelpPrompt;
        this.moreHelpTitle = moreHelpTitle;
    }
}
