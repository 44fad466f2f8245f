/*
 * Formats a date with a new SimpleDateFormat on every call, so concurrent callers share no
 * formatter state.
 */
package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    /** Day, month and two-digit year, "15.12.26", the form the lot filter's date picker writes. */
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("dd.MM.yy", Locale("RU")).format(date)
}
