/*
 * Defines a hook that supplies extra constructors, nested class names, functions and synthetic
 * nested classes for a DeserializedClassDescriptor, each as a collection. EmptyAdditionalTelveTo
 * returns an empty list from every method, so it fits wherever no extra members are wanted.
 */
package app.telveto

import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor

/**
 * Provides additional parts for a deserialized class.
 * [EmptyAdditionalTelveTo] provides none.
 */
interface AdditionalTelveTo {
	fun getConstructors(classDescriptor: DeserializedClassDescriptor): Collection<Any>

	fun getNestedClassNames(classDescriptor: DeserializedClassDescriptor): Collection<Any>

	fun getFunctions(name: f_2, classDescriptor: DeserializedClassDescriptor): Collection<Any>

	fun getSyntheticNestedClasses(classDescriptor: DeserializedClassDescriptor): Collection<Any?>

	/**
	 * Its overrides narrow the return type to Collection<Nothing>, which Kotlin allows because
	 * Collection is covariant in its element type.
	 */
	object EmptyAdditionalTelveTo: AdditionalTelveTo {
		override fun getConstructors(classDescriptor: DeserializedClassDescriptor): Collection<Nothing> {
			return emptyList()
		}

		override fun getNestedClassNames(classDescriptor: DeserializedClassDescriptor): Collection<Nothing> {
			return emptyList()
		}

		override fun getFunctions(name: f_2, classDescriptor: DeserializedClassDescriptor): Collection<Nothing> {
			return emptyList()
		}

		override fun getSyntheticNestedClasses(classDescriptor: DeserializedClassDescriptor): Collection<Nothing> {
			return emptyList()
		}

	}
}
