/*
 * Abstract binding that exposes two non-null views of one layout, a Banner and its
 * BannerIndicatorView, as final fields set once by the protected constructor, which subclasses
 * call with both views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lantavo.en.latam.widget.BannerIndicatorView;
import com.youth.banner.Banner;

public abstract class BannerBinding extends ViewDataBinding {

    @NonNull
    public final Banner banner;
    @NonNull
    public final BannerIndicatorView indicator;
    protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Banner banner
        , BannerIndicatorView indicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.indicator = indicator;
    }
}
