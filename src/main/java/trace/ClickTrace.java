/*
 * Records one intercepted call as its class name, method name and argument array, and renders it
 * as text. All six static factories build the same plain ClickTrace, so picking one only changes
 * the name read at the call site. The argument array is stored exactly as passed and getArgs hands
 * back that same array, so any change made through it also shows in toString.
 */
package trace;

import java.util.Arrays;

/**
 * One intercepted click: the class (internal name) and method that handle it and the arguments
 * they got. A ClickGuard decides from it whether the click goes through.
 */
public class ClickTrace {
    private final String className;
    private final String methodName;
    private final Object[] args;

    public ClickTrace(String className, String methodName, Object[] args) {
        this.className = className;
        this.methodName = methodName;
        this.args = args;
    }

    /**
     * Through varargs, a call with no arguments stores an empty array rather than null.
     */
    public static ClickTrace create(String className, String methodName, Object... args) {
        return new ClickTrace(className, methodName, args);
    }

    public static ClickTrace of(String className, String methodName, Object... args) {
        return new ClickTrace(className, methodName, args);
    }

    public static ClickTrace record(String className, String methodName, Object... args) {
        return new ClickTrace(className, methodName, args);
    }

    public static ClickTrace trace(String className, String methodName, Object... args) {
        return new ClickTrace(className, methodName, args);
    }

    public static ClickTrace begin(String className, String methodName, Object... args) {
        return new ClickTrace(className, methodName, args);
    }

    public static ClickTrace capture(String className, String methodName, Object... args) {
        return new ClickTrace(className, methodName, args);
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        // For example, class "a/B", method "onClick" and args {v} give "a/B.onClick[v]". An empty
        // array adds "[]", and a null array passed straight to the constructor adds "null".
        return className + "." + methodName + Arrays.toString(args);
    }
}
