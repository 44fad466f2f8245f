package com.norvirio.driver.base.presentation.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** The screens' base: a fragment with its layout. */
open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /** Observes [liveData] while the fragment's view lives. */
    fun <T> observe(liveData: LiveData<T>, observer: Observer<in T>) = liveData.observe(viewLifecycleOwner, observer)
}
