/*
 * A generic contract that pairs a label with a predicate over entries of type T.
 */
package named

/**
 * A filter with a display name that tells whether an entry passes it; by default every entry does.
 */
interface NamedItem<T> {
    val name: String
    fun matches(entry: T): Boolean = true
}
