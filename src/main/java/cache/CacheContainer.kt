/*
 * Null values are ignored, and a value replaces any earlier one of the same runtime class.
 */
package cache

/** In-memory cache: the last value of each class, with the token it was loaded with. */
class CacheContainer {
    val cache = HashMap<String, Pair<String, Any>>()

    fun put(value: Any?, token: String) {
        if (value != null) cache[value::class.java.name] = token to value
    }
}
