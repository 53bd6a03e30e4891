/*
 * Holds the views of a terminal picker dialog: cancel and apply buttons, a dialog layout, top and
 * bottom dividers, a RecyclerView for the terminals and a title text. The constructor stores each
 * view it is given in the field of the same name. A bindable TerminalViewModel is left for
 * subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.ktx.ui.dialog.terminal.TerminalViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class TerminalDialogBinding extends ViewDataBinding {

    @NonNull
    public final DpButton cancelButton;

    @NonNull
    public final DpButton applyButton;

    @NonNull
    public final ConstraintLayout dialogLayout;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RecyclerView terminalList;

    @NonNull
    public final DpTextView titleText;

    @Bindable
    protected TerminalViewModel terminalViewModel;

    /**
     * Subclasses must pass the views in this parameter order, since each argument is stored by
     * position with no check.
     */
    protected TerminalDialogBinding(Object bindingComponent, View root, int localFieldCount,
        DpButton cancelButton, DpButton applyButton, ConstraintLayout dialogLayout,
        View topDivider, View bottomDivider, RecyclerView terminalList, DpTextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.applyButton = applyButton;
        this.dialogLayout = dialogLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.terminalList = terminalList;
        this.titleText = titleText;
    }

}
