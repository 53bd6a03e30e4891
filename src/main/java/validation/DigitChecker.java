/*
 * Reports whether a text holds an ASCII digit, stopping at the first one found.
 */
package validation;

/** Whether a text holds a digit (0-9). */
public final class DigitChecker {

    private DigitChecker() {
    }

    public static boolean containsNumber(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Other Unicode digits don't count, and an empty text gives false.
            if (c >= '0' && c <= '9') {
                return true;
            }
        }
        return false;
    }
}
