// Stand-in for the decoro library's predefined slots (ru.tinkoff.decoro), which is not served.
package ru.tinkoff.decoro.slots

object PredefinedSlots {
    /** A Russian phone number. */
    val RUS_PHONE_NUMBER = "+7 (___) ___-__-__"
}
