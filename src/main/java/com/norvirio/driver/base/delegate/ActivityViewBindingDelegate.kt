/*
 * Inflates the view binding on first read by calling its static inflate(LayoutInflater) method
 * through reflection, sets the binding's root as the activity's content view, and caches it, so
 * later reads return the same instance.
 */
package com.norvirio.driver.base.delegate

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.norvirio.driver.databinding.ActivityNavHostBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T : ViewBinding>() :
    ReadOnlyProperty<Activity, T> {

    private val bindingClass: Class<T> =
        (ActivityNavHostBinding::class.java as Class<T>)

    private var cachedBinding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // A cached binding means setContentView runs only on the first read.
        cachedBinding?.let { return it }

        val binding: T = bindingClass
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, thisRef.layoutInflater) as T

        thisRef.setContentView(binding.root)
        cachedBinding = binding
        return binding
    }
}
