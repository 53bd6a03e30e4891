package wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The handler a Wi-Fi connect manager reports to: each message is handed to the listener on the
 * main thread.
 */
public class WifiResultCallback extends Handler {
    private final WifiResultListener listener;

    public WifiResultCallback(WifiResultListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.handleWifiResult(msg);
        }
    }
}
