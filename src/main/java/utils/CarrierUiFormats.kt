/*
 * Formats API date-times and amounts for display, locking each shared formatter object for as long
 * as it is in use.
 */
package utils

import com.norvirio.driver.base.utils.DateFormats
import java.text.ParseException

/** The API's "yyyy-MM-dd HH:mm:ss" as "dd-MM-yyyy HH:mm"; null, blank or unparsable gives "". */
fun formatDateTime(value: String?): String = try {
    // Parsing runs inside the short format's lock, so both locks are taken, always the short one
    // first and then the full one.
    if (value.isNullOrBlank()) "" else synchronized(DateFormats.dateTimeShortFormat) { DateFormats.dateTimeShortFormat.format(value.parseDate()) }
} catch (e: ParseException) {
    ""
}

/** A money amount, as [formatPrice] writes it. */
fun Float.formatAmount(): String = formatPrice()
