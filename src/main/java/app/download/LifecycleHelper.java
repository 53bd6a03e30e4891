/*
 * Ties OkHttp calls and dialogs to an activity's lifecycle. bindLifecycle creates a DpLifecycle
 * observer and registers it on a FragmentActivity. wrapCall and removeCall add and remove an
 * OkHttpCancelable for a call on that observer, but only when the context is a
 * LifecycleObserverProvider whose getLifecycleObserver() returns a DpLifecycle. bindDialogCancel
 * routes a dialog's cancel to DownloadRequests.cancelRequest.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import app.http.DownloadRequests;
import app.http.OkHttpCancelable;

import com.example.dpnetword.DpLifecycle;
import com.example.dpnetword.callback.CallBackBase;

import okhttp3.Call;

public class LifecycleHelper {

    /**
     * 判断Activity已经销毁
     */
    private static boolean isDestroyed(Context context) {
        // Contexts that are not a FragmentActivity are treated as alive.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            Lifecycle.State state = activity.getLifecycle().getCurrentState();
            return Lifecycle.State.DESTROYED == state;
        }
        return false;
    }

    public static OkHttpCancelable wrapCall(Context context, Call call, String url) {
        OkHttpCancelable cancelablecall = new OkHttpCancelable(call);
        // Without a provider, the wrapper comes back untracked; for a destroyed activity it is
        // cancelled and not registered.
        if (context instanceof LifecycleObserverProvider) {
            // 确保Activity没有被销毁，否则不会执行lifecycle.addTask
            boolean destroyed = isDestroyed(context);
            if (destroyed) {
                // 如果是在ON_DESTROY事件之后，直接cancel
                cancelablecall.cancel();
            }
            LifecycleObserver observer = ((LifecycleObserverProvider) context).getLifecycleObserver();
            if (observer instanceof DpLifecycle && !destroyed) {
                ((DpLifecycle) observer).addTask(cancelablecall, url);
            }
        }
        return cancelablecall;
    }

    public static DpLifecycle bindLifecycle(LifecycleObserverProvider provider) {
        // Throws unless the provider is a FragmentActivity, since the observer needs both its
        // Lifecycle and a Context.
        if (!(provider instanceof FragmentActivity)) {
            throw new RuntimeException("callback not instanceof FragmentActivity");
        }
        DpLifecycle lifecycleObserver = new DpLifecycle((Context) provider);
        ((FragmentActivity) provider).getLifecycle().addObserver(lifecycleObserver);
        return lifecycleObserver;
    }

    public static void bindDialogCancel(Dialog dialog, CallBackBase<?> callback) {
        if (dialog != null) {
            // 绑定dialog的onCancelListener
            dialog.setOnCancelListener(dialogInterface -> onDialogCancel(callback, dialogInterface));
        }
    }

    /**
     * Acts only when the callback holds a dialog; the log message shows the request URL, or "null"
     * when the callback has no request.
     */
    private static void onDialogCancel(CallBackBase callback, DialogInterface dialogInterface) {
        if (callback.getDialog() != null) {
            // 关闭okhttp3请求
            DownloadRequests.cancelRequest(callback.getDialog(),
                    String.format("Dialog Cancel, 关闭连接: %s",
                            callback.getRequest() == null ? "null" : callback.getRequest().getUrl()));
        }
    }


    public static void removeCall(Context context, Call call) {
        if (context instanceof LifecycleObserverProvider) {
            LifecycleObserver observer = ((LifecycleObserverProvider) context).getLifecycleObserver();
            // A fresh OkHttpCancelable is passed, not the one from wrapCall, so removal depends on
            // how DpLifecycle matches wrappers of the same call.
            if (observer instanceof DpLifecycle) {
                ((DpLifecycle) observer).removeTask(new OkHttpCancelable(call));
            }
        }
    }

    public interface LifecycleObserverProvider {
        LifecycleObserver getLifecycleObserver();
    }

}
