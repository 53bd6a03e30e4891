package validation;

/**
 * The character rules of a password, on the letters and special characters of
 * InputValidator.getPasswordPattern(): Latin and French letters, digits and the listed specials.
 */
public final class PasswordCharChecker {

    private static final String LOWER = "abcdefghijklmnopqrstuvwxyzáàâäãæçéèêëíîïñóôõœúùûüö";
    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZÁÀÂÄÃÆÇÉÈÊËÍÎÏÑÓÔÕŒÚÙÛÜÖ";
    private static final String DIGITS = "0123456789";
    private static final String SPECIAL = "!#$%&*,.:;?@\\[]^_{|}+=¡¿~<>/\"'-()«»";

    private PasswordCharChecker() {
    }

    public static boolean containsLowerCase(String text) {
        return containsAnyOf(text, LOWER);
    }

    public static boolean containsUpperCase(String text) {
        return containsAnyOf(text, UPPER);
    }

    public static boolean containsSpecialCharacter(String text) {
        return containsAnyOf(text, SPECIAL);
    }

    /** Whether text holds a character that is no letter, digit or special character above. */
    public static boolean containsNotAllowedCharacter(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (LOWER.indexOf(c) < 0 && UPPER.indexOf(c) < 0 && DIGITS.indexOf(c) < 0
                    && SPECIAL.indexOf(c) < 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsAnyOf(String text, String chars) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (chars.indexOf(text.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
