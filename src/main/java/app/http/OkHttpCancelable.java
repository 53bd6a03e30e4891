/*
 * Adapts an OkHttp Call to the HttpTask interface so a caller can cancel the call and query it.
 * isDone reports only a flag set through setCancelFlag, while isCancelled asks the call itself.
 * Two wrappers are equal when they hold the same Call instance.
 */
package app.http;

import androidx.annotation.Nullable;

import app.callcheck.CallChecks;

import okhttp3.Call;

public class OkHttpCancelable implements HttpTask {

    private boolean cancelFlag;
    Call call;

    public OkHttpCancelable(Call call) {
        this.call = call;
    }

    @Override
    public boolean isDone() {
        // Nothing in this class sets the flag, so it stays false until setCancelFlag is called
        // from outside.
        return cancelFlag;
    }

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    @Override
    public void cancel() {
        Call mCall = call;
        CallChecks.checkCall(mCall);
        mCall.cancel();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof OkHttpCancelable) {
            return ((OkHttpCancelable) obj).call == call;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return call.hashCode();
    }

    @Override
    public boolean isCancelled() {
        return call.isCanceled();
    }

    @Override
    public String toString() {
        return "OkHttpCancelable{mCall=" + call.request() + "}";
    }
}
