package app.ui.shape

import geometry.Size
import unit.Density

/**
 * A corner size in percent of the shape's size.
 *
 * @param percent should be in range of [0, 100]
 * @exception IllegalArgumentException is thrown if the given percent is not in range [0, 100]
 */
internal class PercentCornerSize(val percent: Float) : CornerSize {
	init {
		// Both bounds are inclusive, so 0 and 100 are accepted.
		require(!(percent < 0f || percent > 100f)) { "The percent should be in the range of [0, 100]" }
	}

	override fun toPx(density: Density, shapeSize: Long): Float {
		// the shapeSize is already in px, we don't need density
		val size = Size.minDimension(shapeSize)
		// Example: with a minDimension of 100 px, 25 percent gives 100 * 0.25 = 25 px.
		return size * (percent / 100f)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PercentCornerSize) return false
		// compareTo separates -0f from 0f and equates NaN with NaN, matching hashCode.
		return percent.compareTo(other.percent) == 0
	}

	override fun hashCode(): Int = percent.hashCode()

	override fun toString(): String = "CornerSize(size = $percent%)"
}
