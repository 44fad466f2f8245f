package text

/** The non-blank parts joined with ", ": ("Москва", null) gives "Москва". */
fun joinParts(first: String?, second: String?): String =
    listOfNotNull(first, second).filter { it.isNotBlank() }.joinToString(", ")
