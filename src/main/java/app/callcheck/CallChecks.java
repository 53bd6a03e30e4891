package app.callcheck;

import okhttp3.Call;

/** Checks made on an OkHttp call before it is cancelled. */
public final class CallChecks {

    private CallChecks() {
    }

    /** Throws NullPointerException when there is no call to act on. */
    public static Call checkCall(Call call) {
        if (call == null) {
            throw new NullPointerException("call == null");
        }
        return call;
    }

    /** Checks the call about to be cancelled (it must exist). */
    public static void prepareCancel(Call call) {
        checkCall(call);
    }
}
