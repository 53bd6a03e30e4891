/*
 * Holds typed references to fourteen views of one screen, among them a cancel button, two icons, a
 * scroll view and five text views, plus a bindable view-model field. A subclass finds the views
 * and passes them to the constructor. The constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view in a public final field so
 * outside code can use it directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.ktx.ui.fasttrack.FTCancelBookingViewModel;

public abstract class FastTrackCancelBookingBinding extends ViewDataBinding {
    // views
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpButton cancelButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bookingContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout detailsContainer;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView titleText;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView subtitleText;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.Space spacer;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView refundText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView infoIcon;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView noteText;
    @NonNull
    public final com.lantavo.intlapp.dpviews.DpTextView footerText;
    // variables
    @Bindable
    protected FTCancelBookingViewModel viewModel;

    /**
     * Several parameters share a type, such as the five DpTextViews and the two ConstraintLayouts,
     * so only their position tells them apart. A caller that swaps two of them still compiles but
     * fills the wrong fields.
     */
    protected FastTrackCancelBookingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lantavo.intlapp.dpviews.DpButton cancelButton
        , androidx.constraintlayout.widget.ConstraintLayout bookingContainer
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , android.widget.FrameLayout contentFrame
        , androidx.constraintlayout.widget.ConstraintLayout detailsContainer
        , com.lantavo.intlapp.dpviews.DpTextView titleText
        , com.lantavo.intlapp.dpviews.DpTextView subtitleText
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.Space spacer
        , android.view.View divider
        , com.lantavo.intlapp.dpviews.DpTextView refundText
        , androidx.appcompat.widget.AppCompatImageView infoIcon
        , com.lantavo.intlapp.dpviews.DpTextView noteText
        , com.lantavo.intlapp.dpviews.DpTextView footerText
  ) {
        // ViewDataBinding is set up before any field is assigned; _localFieldCount tells it how
        // many observable fields the subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.bookingContainer = bookingContainer;
        this.closeIcon = closeIcon;
        this.contentFrame = contentFrame;
        this.detailsContainer = detailsContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.spacer = spacer;
        this.divider = divider;
        this.refundText = refundText;
        this.infoIcon = infoIcon;
        this.noteText = noteText;
        this.footerText = footerText;
    }

}
