/*
 * Holds typed references to a dialog layout's views: close and back image buttons, primary and
 * secondary buttons, header, body and footer text, a divider and a container. It also declares a
 * bindable PassengerCounterViewModel. The constructor stores each view once and passes the
 * component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

import app.viewmodel.PassengerCounterViewModel;

public abstract class DialogActionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final DpButton primaryButton;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final DpButton secondaryButton;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final DpTextView headerText;
    @NonNull
    public final DpTextView bodyText;
    @NonNull
    public final DpTextView footerText;
    @Bindable
    protected PassengerCounterViewModel viewModel;
    @NonNull
    public final View divider;

    /**
     * Views are assigned by position: the first image button becomes closeButton and the second
     * becomes backButton, and the DpButtons and DpTextViews follow the same rule. The int is the
     * count of observable fields the superclass tracks.
     */
    protected DialogActionBinding(Object obj, View view, int i, AppCompatImageButton appCompatImageButton, DpButton dpButton, AppCompatImageButton appCompatImageButton2, DpButton dpButton2, ConstraintLayout constraintLayout, DpTextView dpTextView, DpTextView dpTextView2, DpTextView dpTextView3, View view2) {
        super(obj, view, i);
        this.closeButton = appCompatImageButton;
        this.primaryButton = dpButton;
        this.backButton = appCompatImageButton2;
        this.secondaryButton = dpButton2;
        this.actionLayout = constraintLayout;
        this.headerText = dpTextView;
        this.bodyText = dpTextView2;
        this.footerText = dpTextView3;
        this.divider = view2;
    }
}
