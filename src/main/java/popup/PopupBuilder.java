package popup;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The help bubble a screen opens from its FAQ icon: a text (which may hold tappable links) on a
 * white card below the icon, while the screen behind it is dimmed. Touching outside closes it.
 */
public class PopupBuilder {

    private final Activity activity;
    private final float dimAmount;
    private final TextView contentView;
    private final PopupWindow popupWindow;
    private int yOffset;

    /**
     * @param dimAmount how much the screen behind is darkened, from 0 (not at all) to 1 (black)
     */
    public PopupBuilder(Activity activity, float dimAmount) {
        this.activity = activity;
        this.dimAmount = dimAmount;
        int padding = dp(16);
        contentView = new TextView(activity);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        contentView.setBackground(background);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> setScreenAlpha(1f));
    }

    /**
     * Sets the text. With linksClickable its links react to taps. The card spans the screen width
     * less marginStart on the start side and marginEnd on the end side (in pixels).
     */
    public PopupBuilder setContentView(CharSequence content, Boolean linksClickable, int marginStart, int marginEnd) {
        contentView.setText(content);
        if (Boolean.TRUE.equals(linksClickable)) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        popupWindow.setWidth(Math.max(0, screenWidth - marginStart - marginEnd));
        return this;
    }

    /**
     * Moves the card by yOffset pixels from its place just below the anchor.
     */
    public PopupBuilder setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    /**
     * Shows the card below the anchor, aligned with the anchor's end edge.
     */
    public void show(View anchor) {
        if (popupWindow.isShowing() || activity.isFinishing()) {
            return;
        }
        setScreenAlpha(1f - dimAmount);
        popupWindow.showAsDropDown(anchor, 0, yOffset, Gravity.END);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setScreenAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    private static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
