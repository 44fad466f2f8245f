/*
 * Place lists for one direction rule; a null or empty list accepts any place.
 */
package app.filter

data class FilterValuesItem(
    val fromCities: List<String>? = null,
    val toRegions: List<String>? = null,
    val fromRegions: List<String>? = null,
    val toCities: List<String>? = null
)
