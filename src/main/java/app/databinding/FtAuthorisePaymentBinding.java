/*
 * Declares typed view references for a payment authorisation layout: a positive button, a password
 * field with its error and forgot-password texts, title and prompt texts, a scroll view, and the
 * title and root containers. It also declares the bindable view model.
 * FtAuthorisePaymentBindingImpl takes each view from its mapped bindings array and passes it to
 * the constructor. The back icon that subclass wires is held only by the subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTAuthorisePaymentViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpEditText;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class FtAuthorisePaymentBinding extends ViewDataBinding {

    @NonNull
    public final DpButton btnPositive;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final DpTextView forgotPassword;
    @NonNull
    public final DpTextView pagePrompt;
    @NonNull
    public final DpTextView pageTitle;
    @NonNull
    public final DpTextView passwordError;
    @NonNull
    public final DpEditText paymentPassword;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout titleRoot;

    /**
     * Stored by the subclass's setModel. Click callbacks read this field when the click happens,
     * so they always see the latest model.
     */
    @Bindable
    protected FTAuthorisePaymentViewModel viewModel;

    /**
     * Parameter order must match the casts in the subclass call, which picks each view from a
     * fixed slot of the bindings array.
     */
    protected FtAuthorisePaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DpButton btnPositive, ConstraintLayout rootLayout, DpTextView forgotPassword,
        DpTextView pagePrompt, DpTextView pageTitle, DpTextView passwordError,
        DpEditText paymentPassword, NestedScrollView scrollView, ConstraintLayout titleRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPositive = btnPositive;
        this.rootLayout = rootLayout;
        this.forgotPassword = forgotPassword;
        this.pagePrompt = pagePrompt;
        this.pageTitle = pageTitle;
        this.passwordError = passwordError;
        this.paymentPassword = paymentPassword;
        this.scrollView = scrollView;
        this.titleRoot = titleRoot;
    }

}
