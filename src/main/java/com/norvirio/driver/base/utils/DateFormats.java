/*
 * Holds shared date formatters that are created once when the class loads. All of them use the
 * Russian locale for month and day names.
 */
package com.norvirio.driver.base.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormats {

    public static final SimpleDateFormat dateTimeFormat;

    public static final SimpleDateFormat dayMonthFormat;
    public static final SimpleDateFormat dateTimeShortFormat;

    static {
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", new Locale("RU"));
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("RU"));
        // Pins the zone to the default zone read at class load.
        dateTimeFormat.setTimeZone(TimeZone.getDefault());

        // The MMM field with the Russian locale gives abbreviated Russian month names.
        dayMonthFormat = new SimpleDateFormat("dd MMM", new Locale("RU"));
        dateTimeShortFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", new Locale("RU"));

        new SimpleDateFormat("dd.MM.yyyy", new Locale("RU"));
    }
}
