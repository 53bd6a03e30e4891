/*
 * Shows a message in an untitled Dialog and closes it after two seconds through a main-looper
 * Handler. show and the delayed close share dismissTask, so cancel both drops the pending close
 * and dismisses the dialog. show calls cancel first, so a new message replaces the old one and
 * restarts the timer.
 */
package notice;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A short tip: the message shown on the given background colour, which closes by itself after
 * {@link #DURATION_MS} unless cancelled before.
 */
public class CancelableTask {
    public static final long DURATION_MS = 2000L;

    private final Context context;
    private final int colorRes;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in cancel matches the one show posted.
     */
    private final Runnable dismissTask = this::cancel;
    private Dialog dialog;

    public CancelableTask(Context context, int colorRes) {
        this.context = context;
        this.colorRes = colorRes;
    }

    public void show(String message) {
        cancel();
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        // 16dp in pixels; for example, density 2.0 gives 32px of padding on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(textView);
        dialog.show();
        handler.postDelayed(dismissTask, DURATION_MS);
    }

    public void cancel() {
        handler.removeCallbacks(dismissTask);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
