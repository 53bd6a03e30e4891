package util;

/** Joins two texts with a separator, leaving the separator out when either is empty. */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String joinWithSeparator(String first, String second, String separator) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        if (a.isEmpty()) {
            return b;
        }
        if (b.isEmpty()) {
            return a;
        }
        return a + separator + b;
    }
}
