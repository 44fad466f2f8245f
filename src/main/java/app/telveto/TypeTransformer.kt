/*
 * Hook that maps a computed type, given a name, to a replacement; IdentityTypeTransformer returns
 * the type unchanged.
 */
package app.telveto

import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.types.c0_2

/**
 * Transforms a computed type.
 */
interface TypeTransformer {
	fun transformType(name: b_2, computedType: c0_2): c0_2

	object IdentityTypeTransformer: TypeTransformer {
		override fun transformType(name: b_2, computedType: c0_2): c0_2 =
			computedType
	}
}
