/*
 * Reports whether a string contains at least one decimal digit anywhere in it, including text
 * after a line break.
 */
package com.lantavo.intlapp.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitChecker {

    public static boolean containsDigit(String input) {
        // DOTALL lets each .* span newlines, so "ab\n7" still matches.
        Pattern p = Pattern.compile(".*[\\d]+.*", Pattern.DOTALL);
        Matcher m = p.matcher(input);
        return m.matches();
    }
}
