package util

/** The digits of a phone as typed, e.g. "+7 (900) 111-22-33" gives "79001112233". */
fun String.digitsOnly(): String = filter { it.isDigit() }

/** The 10-digit national number of a Russian phone, without the country code: "+7 (900) 111-22-33" gives "9001112233". */
fun String.normalizePhone(): String = digitsOnly().takeLast(10)
