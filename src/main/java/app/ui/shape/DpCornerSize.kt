/*
 * Corner size held in dp and turned into pixels with the given density, ignoring the shape size.
 */
package app.ui.shape

import unit.Density
import unit.Dp

/**
 * A constant size of a corner in dp.
 */
class DpCornerSize internal constructor(val size: Float) : CornerSize {

	override fun toPx(density: Density, shapeSize: Long): Float = density.dpToPx(size)

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DpCornerSize) return false
		// Equality goes through Dp.areEqual on the stored floats rather than a direct Float
		// comparison.
		if (!Dp.areEqual(size, other.size)) return false
		return true
	}

	override fun hashCode(): Int = size.hashCode()

	override fun toString(): String = "CornerSize(size = $size.dp)"
}
