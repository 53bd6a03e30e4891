package helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Locale;

/**
 * Small helpers for views: unit conversion, reading and setting text, layout direction.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    // ---- units ----

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dipToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return sp2px(context, (float) sp);
    }

    public static int sp2px(Context context, double sp) {
        return sp2px(context, (float) sp);
    }

    // ---- text ----

    /** The view's text as a String, "" when there is none. */
    public static String getText(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString();
    }

    /** The view's text without leading and trailing blanks. */
    public static String getTrimText(TextView view) {
        return getText(view).trim();
    }

    /** The trimmed text with its line breaks taken out. */
    public static String getTrimTextExcludeNewLine(TextView view) {
        return getTrimText(view).replace("\r", "").replace("\n", "");
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    /** Lets a single-line text scroll when it does not fit. */
    public static void applyMarquee(TextView view) {
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setMarqueeRepeatLimit(-1);
        view.setSelected(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    // ---- layout ----

    public static boolean isRtl(Context context) {
        if (context != null) {
            return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
        }
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
            == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing) {
        if (layout != null && layout.isRefreshing() != refreshing) {
            layout.setRefreshing(refreshing);
        }
    }

    public static void setRefreshColor(SwipeRefreshLayout layout, int... colors) {
        layout.setColorSchemeColors(colors);
    }

    public static void setColorScheme(SwipeRefreshLayout layout, int... colors) {
        layout.setColorSchemeColors(colors);
    }

    public static void setSwipeColor(SwipeRefreshLayout layout, int... colors) {
        layout.setColorSchemeColors(colors);
    }
}
