package tracking;

import trace.ClickTrace;

/** One intercepted method call (class internal name, method, arguments), checked by a click guard. */
public class MethodInvocation extends ClickTrace {

    public MethodInvocation(String className, String methodName, Object[] args) {
        super(className, methodName, args);
    }

    public static MethodInvocation of(String className, String methodName, Object... args) {
        return new MethodInvocation(className, methodName, args);
    }
}
