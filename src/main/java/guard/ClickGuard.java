package guard;

import android.os.SystemClock;

/**
 * Guards one click handler against repeated clicks: a call that comes within {@link #INTERVAL_MS}
 * of the last one that went through is blocked. Every check answers true when the click is to be
 * dropped. The argument is the trace of the intercepted call (ClickTrace, MethodTrace, ...).
 */
public class ClickGuard {
    public static final long INTERVAL_MS = 500L;

    private long lastClickTime;

    public boolean isBlocked(Object trace) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public boolean shouldBlock(Object trace) {
        return isBlocked(trace);
    }

    public boolean shouldIgnore(Object trace) {
        return isBlocked(trace);
    }

    public boolean shouldIntercept(Object trace) {
        return isBlocked(trace);
    }

    public boolean check(Object trace) {
        return isBlocked(trace);
    }

    public boolean isRepeatedClick(Object trace) {
        return isBlocked(trace);
    }

    public boolean isRepeatClick(Object trace) {
        return isBlocked(trace);
    }

    public boolean isFastClick(Object trace) {
        return isBlocked(trace);
    }

    public boolean intercept(Object trace) {
        return isBlocked(trace);
    }

    public boolean shouldSkip(Object trace) {
        return isBlocked(trace);
    }

    public boolean isIntercepted(Object trace) {
        return isBlocked(trace);
    }

    public boolean isRepeated(Object trace) {
        return isBlocked(trace);
    }

    public boolean isDebounced(Object trace) {
        return isBlocked(trace);
    }

    public boolean isFiltered(Object trace) {
        return isBlocked(trace);
    }

    public boolean denied(Object trace) {
        return isBlocked(trace);
    }

    public boolean isDuplicateClick(Object trace) {
        return isBlocked(trace);
    }

    public boolean isDuplicate(Object trace) {
        return isBlocked(trace);
    }

    public boolean isRapidClick(Object trace) {
        return isBlocked(trace);
    }
}
