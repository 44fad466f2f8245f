package util

/** The list without repeats, or null when it is empty (so that a request leaves the field out). */
fun normalizeList(list: List<String>): List<String>? = list.distinct().ifEmpty { null }
