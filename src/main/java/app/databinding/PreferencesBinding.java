/*
 * Holds the views of a preferences screen: cancel and save buttons, title, summary and description
 * text, an icon and a divider. It also declares a bindable PreferencesViewModel. The constructor
 * fixes the views, and the view model stays null until a subclass sets it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.preferences.PreferencesViewModel;
import com.lantavo.intlapp.dpviews.DpButton;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class PreferencesBinding extends ViewDataBinding {
    @NonNull
    public final DpButton cancelButton;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final DpTextView summaryText;
    @NonNull
    public final View divider;
    @NonNull
    public final DpTextView descriptionText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final DpButton saveButton;
    @Bindable
    protected PreferencesViewModel viewModel;

    /**
     * The two DpButton arguments are told apart only by position: the first becomes cancelButton
     * and the last becomes saveButton. Swapping them would attach each button reference to the
     * wrong view.
     */
    protected PreferencesBinding(Object obj, View view, int i, DpButton dpButton, DpTextView dpTextView, DpTextView dpTextView2, View view2, DpTextView dpTextView3, AppCompatImageView appCompatImageView, DpButton dpButton2) {
        super(obj, view, i);
        this.cancelButton = dpButton;
        this.titleText = dpTextView;
        this.summaryText = dpTextView2;
        this.divider = view2;
        this.descriptionText = dpTextView3;
        this.iconImage = appCompatImageView;
        this.saveButton = dpButton2;
    }
}
