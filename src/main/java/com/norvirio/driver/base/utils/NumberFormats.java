/*
 * Provides one shared decimal formatter that groups thousands with spaces.
 */
package com.norvirio.driver.base.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class NumberFormats {

    public static final DecimalFormat spacedDecimalFormat;

    static {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');

        // Every digit is optional, so 1234567.891 gives 1 234 567 plus two rounded decimals and
        // 5.0 gives 5; the decimal separator follows the default locale.
        spacedDecimalFormat = new DecimalFormat("###,###,###.##", symbols);
    }

}
