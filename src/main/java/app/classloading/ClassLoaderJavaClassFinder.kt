/*
 * Turns a lookup request's class id into a loader-style class name, loads it through the given
 * class loader and wraps the result, returning null when loading fails.
 */
package app.classloading

import classutil.ClassLoaderUtils
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.s_2
import kotlin.reflect.jvm.internal.impl.load.java.k_2
import kotlin.reflect.jvm.internal.impl.name.c_2

class ClassLoaderJavaClassFinder(private val classLoader: ClassLoader) : k_2 {
    override fun a(request: k_2.a_2): i_2? {
        val classId = request.a
        val fqName = classId.h()

        // Nested classes are addressed with '$' by the class loader
        var className = classId.i().b().replace('.', '$')
        // The package prefix is joined with a dot unless fqName.d() holds; for package a.b and
        // relative name Outer.Inner this gives a.b.Outer$Inner.
        if (!fqName.d()) {
            className = "${fqName.b()}.$className"
        }

        val clazz = ClassLoaderUtils.tryLoadClass(classLoader, className)
            ?: return null

        return i_2(clazz)
    }

    override fun b(fqName: c_2): s_2 {
        return s_2(fqName)
    }

    override fun c(packageFqName: c_2) {
    }
}
