/*
 * Caches one binding per view. The first read binds by reflection and adds an observer on the view
 * lifecycle that clears the cache, so the next view gets a fresh binding.
 */
package com.norvirio.driver.base.delegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view with [bindingClass]'s static bind(View) on first read; the binding is dropped when the
 * view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val fragment: Fragment,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView throws IllegalStateException when read before the view exists or after it is
        // gone.
        val view = fragment.requireView()
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        // Invoking with a null receiver calls the static bind; a class without bind(View) makes
        // getMethod throw NoSuchMethodException.
        return (bindingClass.getMethod("bind", View::class.java).invoke(null, view) as T).also { binding = it }
    }
}
