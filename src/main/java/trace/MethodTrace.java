/*
 * Builds a ClickTrace subtype for plain method calls, holding the same data.
 */
package trace;

/** One intercepted method call (class internal name, method, arguments), checked by a ClickGuard. */
public class MethodTrace extends ClickTrace {

    public MethodTrace(String className, String methodName, Object[] args) {
        super(className, methodName, args);
    }

    /**
     * These factories hide ClickTrace's of and create and return MethodTrace. The inherited
     * record, trace, begin and capture still return a plain ClickTrace.
     */
    public static MethodTrace of(String className, String methodName, Object... args) {
        return new MethodTrace(className, methodName, args);
    }

    public static MethodTrace create(String className, String methodName, Object... args) {
        return new MethodTrace(className, methodName, args);
    }

    public static MethodTrace enter(String className, String methodName, Object... args) {
        return new MethodTrace(className, methodName, args);
    }
}
