package attrs;

import com.lantavo.en.latam.R;

/** The attribute arrays the app widgets read by index. */
public final class StyleableAttrs {
    public static final int[] AppBannerView = R.styleable.AppBannerView;
    public static final int[] AvailableEntitlementView = R.styleable.AvailableEntitlementView;
    public static final int[] DividerView = R.styleable.DividerView;
    public static final int[] NumbersView = R.styleable.NumbersView;

    private StyleableAttrs() {
    }
}
