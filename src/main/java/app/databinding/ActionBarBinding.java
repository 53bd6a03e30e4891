/*
 * Holds the views of a bar layout (four icon images, a divider and two DpTextView texts) plus
 * three bindable variables: an EmptyCodeVO and two click listeners. The constructor takes the
 * views in a fixed order, initializes ViewDataBinding, and stores each view in a public final
 * field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;

import app.vo.EmptyCodeVO;
import com.lantavo.intlapp.dpviews.DpTextView;

public abstract class ActionBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatImageView backIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final AppCompatImageView menuIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final DpTextView titleText;

    @NonNull
    public final DpTextView subtitleText;

    @Bindable
    protected EmptyCodeVO emptyCode;

    /**
     * There are two listener slots of the same type; this class only stores them and attaches
     * neither to any view, so which view each one handles is decided outside this class.
     */
    @Bindable
    protected View.OnClickListener primaryClickListener;

    @Bindable
    protected View.OnClickListener secondaryClickListener;


    protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView closeIcon,
                               AppCompatImageView backIcon,
                               AppCompatImageView shareIcon,
                               AppCompatImageView menuIcon,
                               View divider,
                               DpTextView titleText,
                               DpTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.menuIcon = menuIcon;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
