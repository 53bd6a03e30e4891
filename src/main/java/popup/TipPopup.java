package popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short notice (such as "code sent") that appears over a screen for a while and then goes away
 * by itself.
 */
public class TipPopup {

    private final PopupWindow popupWindow;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = this::dismiss;

    /**
     * @param width  width of the notice, a size in pixels or a ViewGroup.LayoutParams constant
     * @param height height of the notice, likewise
     */
    public TipPopup(Context context, int width, int height) {
        int padding = Math.round(8 * Resources.getSystem().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        popupWindow = new PopupWindow(textView, width, height, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows text on the background drawable backgroundRes for durationMillis. With a location
     * (screen coordinates [x, y]) the notice is placed there, otherwise just below the anchor.
     */
    public void show(View anchor, String text, int[] location, int backgroundRes, long durationMillis) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        handler.removeCallbacks(hideTask);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        textView.setText(text);
        textView.setBackgroundResource(backgroundRes);
        if (location != null && location.length >= 2) {
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0], location[1]);
        } else {
            popupWindow.showAsDropDown(anchor);
        }
        handler.postDelayed(hideTask, durationMillis);
    }

    /**
     * Takes the notice away now.
     */
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        handler.removeCallbacks(hideTask);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
