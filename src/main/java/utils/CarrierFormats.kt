package utils

import com.norvirio.driver.base.utils.DateFormats
import com.norvirio.driver.base.utils.NumberFormats
import java.util.Date

/** The API's "yyyy-MM-dd HH:mm:ss" date and time. */
fun String.parseDate(): Date = synchronized(DateFormats.dateTimeFormat) { DateFormats.dateTimeFormat.parse(this)!! }

/** A price with spaced thousands: 1234567.5 gives "1 234 567,5" (the locale's decimal sign). */
fun Float.formatPrice(): String = synchronized(NumberFormats.spacedDecimalFormat) { NumberFormats.spacedDecimalFormat.format(this) }
