// Stand-in for the decoro library's predefined slots (ru.tinkoff.decoro), which is not served.
package ru.tinkoff.decoro.slots

object a_2 {
    /** A Russian phone number. */
    @JvmField
    val a = "+7 (___) ___-__-__"
}
