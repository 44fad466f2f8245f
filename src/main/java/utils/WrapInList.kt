package utils

/** A one-element list holding this. */
fun <T> T.wrapInList(): List<T> = listOf(this)
