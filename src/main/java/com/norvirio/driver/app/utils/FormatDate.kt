package com.norvirio.driver.app.utils

import com.norvirio.driver.base.utils.DateFormats
import java.util.Date

/** A date as "dd-MM-yyyy HH:mm", as the order cards show it. */
fun formatDate(date: Date): String =
    synchronized(DateFormats.dateTimeShortFormat) { DateFormats.dateTimeShortFormat.format(date) }
