/*
 * Any digit count other than 11, including ten, comes back with every digit kept.
 */
package com.norvirio.driver.core.utils

object PhoneUtils {
    /** The national part of a phone as typed: its digits less the country code, "+7 (900) 111-22-33" gives "9001112233". */
    fun cropPhone(phone: String): String = phone.filter { it.isDigit() }.let { if (it.length == 11) it.drop(1) else it }
}
