// Stand-in for the phone mask of the decoro library (ru.tinkoff.decoro), which is not served:
// a pattern whose '_' slots take the digits typed, e.g. "+7 (___) ___-__-__".
package ru.tinkoff.decoro

/**
 * Built from a pattern string, while decoro's MaskImpl is built from slot arrays and a terminated
 * flag.
 */
class MaskImpl(private val pattern: String) {
    private val prefix = pattern.substringBefore('_').filter { it.isDigit() || it == '+' }
    private val slots = pattern.count { it == '_' }

    /** [text] laid into the pattern up to its last digit ("" for no digits); the pattern's own leading digits are not taken twice. */
    fun format(text: String): String {
        var digits = if (prefix.isNotEmpty() && text.startsWith(prefix)) text.removePrefix(prefix).filter { it.isDigit() }
        else text.filter { it.isDigit() }.let { if (it.length > slots) it.takeLast(slots) else it }
        if (digits.isEmpty()) return ""
        val out = StringBuilder()
        for (c in pattern) {
            if (digits.isEmpty()) break
            if (c == '_') {
                out.append(digits[0]); digits = digits.substring(1)
            } else out.append(c)
        }
        return out.toString()
    }

    fun isFilled(text: String) = text.length == pattern.length
}
