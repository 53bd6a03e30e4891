package com.lantavo.intlapp.utils;

import apputil.CardNumberFormatter;

/** Card and member numbers as shown on screen. */
public final class CardNumberUtils {

    private CardNumberUtils() {
    }

    /** The number in groups of four digits. */
    public static String format(String number) {
        return CardNumberFormatter.format(number);
    }
}
