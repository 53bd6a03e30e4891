/*
 * Groups a number's characters in fours after dropping any spaces it already has; null gives null.
 */
package apputil;

/** Shows a card or booking number in groups of four digits: "1234 5678 9012". */
public class CardNumberFormatter {

    public static String format(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replace(" ", "");
        StringBuilder builder = new StringBuilder(digits.length() + digits.length() / 4);
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth character after the first: "12345678" becomes "1234
            // 5678".
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
