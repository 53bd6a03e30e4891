package app.track;

import trace.ClickTrace;

/** One intercepted click (class internal name, method, arguments), checked by a ClickGuard. */
public class ClickPoint extends ClickTrace {

    public ClickPoint(String className, String methodName, Object[] args) {
        super(className, methodName, args);
    }

    public static ClickPoint of(String className, String methodName, Object... args) {
        return new ClickPoint(className, methodName, args);
    }
}
