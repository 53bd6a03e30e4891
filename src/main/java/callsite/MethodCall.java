package callsite;

import trace.ClickTrace;

/** One intercepted method call (class internal name, method, arguments), checked by a click guard. */
public class MethodCall extends ClickTrace {

    public MethodCall(String className, String methodName, Object[] args) {
        super(className, methodName, args);
    }

    public static MethodCall create(String className, String methodName, Object... args) {
        return new MethodCall(className, methodName, args);
    }
}
