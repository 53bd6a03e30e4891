/*
 * Declares the views and the bindable view model of a dining QR dialog binding, and leaves the
 * binding logic to a subclass such as DiningQrBinding. The subclass constructor finds each view
 * and passes it here. Each view is stored in a public final field so callers can reach it
 * directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.widget.MembershipQRView;
import com.lantavo.intlapp.dpviews.DpTextView;
import viewmodel.DiningQrViewModel;

public abstract class BaseDiningQrBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final ConstraintLayout dialogRoot;

    @NonNull
    public final DpTextView dialogTitle;

    @NonNull
    public final DpTextView dialogPrompt;

    @NonNull
    public final DpTextView dialogMessage;

    @NonNull
    public final View scrollIndicator;

    @NonNull
    public final MembershipQRView qrView;

    @Bindable
    protected DiningQrViewModel viewModel;

    protected BaseDiningQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView closeIcon, ConstraintLayout dialogRoot, DpTextView dialogTitle,
            DpTextView dialogPrompt, DpTextView dialogMessage, View scrollIndicator,
            MembershipQRView qrView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.dialogRoot = dialogRoot;
        this.dialogTitle = dialogTitle;
        this.dialogPrompt = dialogPrompt;
        this.dialogMessage = dialogMessage;
        this.scrollIndicator = scrollIndicator;
        this.qrView = qrView;
    }

}
