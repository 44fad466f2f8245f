package app.ui.shape

import unit.Density

/**
 * Absolute size of a corner in pixels.
 *
 * @param size in pixels to use as a corner size
 */
class PxCornerSize(val size: Float) : CornerSize {

	/**
	 * Returned as is; density and shapeSize never change the result.
	 */
	override fun toPx(density: Density, shapeSize: Long): Float = size

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PxCornerSize) return false
		// compareTo separates -0f from 0f and equates NaN with NaN, matching hashCode.
		return size.compareTo(other.size) == 0
	}

	override fun hashCode(): Int = size.hashCode()

	override fun toString(): String = "CornerSize(size = $size.px)"
}
