/*
 * Binding base for a removal dialog with a positive button, a prompt and a title text, plus a
 * bindable MembershipRemovedViewModel. RemovedDialogBinding fills these from views found by id and
 * stores the model through its setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.membership.MembershipRemovedViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class BaseRemovedDialogBinding extends ViewDataBinding {

    @NonNull
    public final DpButton positiveButton;

    @NonNull
    public final DpTextView removedPrompt;

    @NonNull
    public final DpTextView removedTitle;

    @Bindable
    protected MembershipRemovedViewModel membershipViewModel;

    /**
     * Argument order is button, prompt, title, which differs from the field declaration order.
     */
    protected BaseRemovedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DpButton positiveButton, DpTextView removedPrompt, DpTextView removedTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.removedPrompt = removedPrompt;
        this.removedTitle = removedTitle;
    }

}
