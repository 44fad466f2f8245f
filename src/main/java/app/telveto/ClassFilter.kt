package app.telveto

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.i_2

/**
 * Decides whether a member of a deserialized class is accepted.
 */
interface ClassFilter {
	fun accept(classDescriptor: DeserializedClassDescriptor, descriptor: i_2): Boolean

	/**
	 * Accepts every member, whatever the class or descriptor.
	 */
	object AcceptAll: ClassFilter {
		override fun accept(classDescriptor: DeserializedClassDescriptor, descriptor: i_2): Boolean {
			return true
		}
	}
	/** Rejects members that carry the [SkippedAnnotation.NAME] annotation. */
	object SkipAnnotated: ClassFilter {
		/**
		 * Only the member's annotations decide; classDescriptor is never consulted.
		 */
		override fun accept(classDescriptor: DeserializedClassDescriptor, descriptor: i_2): Boolean =
			!descriptor.annotations.y0(SkippedAnnotation.NAME)
	}
}
