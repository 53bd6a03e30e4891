package wifi;

import android.os.Message;

/** Gets the outcome of a Wi-Fi connection attempt (what: the result code; obj: the detail). */
public interface WifiResultListener {
    void handleWifiResult(Message msg);
}
