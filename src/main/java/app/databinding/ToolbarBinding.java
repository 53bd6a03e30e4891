/*
 * Declares a toolbar's views (back, share and QR image buttons, an icon, title and action texts,
 * and a divider) and three bindable slots: back and share click listeners and a QR code value,
 * which a concrete subclass binds to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ToolbarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final AppCompatImageView qrButton;
    @NonNull
    public final View divider;
    @NonNull
    public final DpTextView titleText;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final DpTextView actionText;
    @Bindable
    protected View.OnClickListener backClickListener;
    @Bindable
    protected View.OnClickListener shareClickListener;
    @Bindable
    protected app.vo.QrCodeVo qrCodeVo;

    /**
     * The four AppCompatImageView parameters come first, in back, share, QR, icon order. Any two
     * can be swapped without a compile error, which would store the wrong image in each field.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             AppCompatImageView backButton, AppCompatImageView shareButton, AppCompatImageView qrButton, View divider,
                             DpTextView titleText, AppCompatImageView iconView, DpTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.qrButton = qrButton;
        this.divider = divider;
        this.titleText = titleText;
        this.iconView = iconView;
        this.actionText = actionText;
    }
}
