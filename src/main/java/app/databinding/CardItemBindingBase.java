package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.vo.ProductTypeVo;
import com.lantavo.en.latam.ktx.ui.explore.ProductTypeCallback;
import com.lantavo.intlapp.dpviews.DpTextView;
import com.lantavo.intlapp.dpviews.NewCircleImageView;

/**
 * Base binding of a product-type card: its icon, title and root, with the card's data and handler
 * as bindable variables that the subclass setters write.
 */
public abstract class CardItemBindingBase extends ViewDataBinding {

    @NonNull
    public final NewCircleImageView iconImage;

    @NonNull
    public final DpTextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Bindable
    protected ProductTypeVo cardData;

    @Bindable
    protected ProductTypeCallback cardHandler;

    protected CardItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            NewCircleImageView iconImage, DpTextView titleText, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }
}
