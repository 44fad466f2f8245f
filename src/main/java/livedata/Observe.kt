package livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes [liveData] for as long as the fragment's view lives. */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: Observer<in T>) = liveData.observe(viewLifecycleOwner, observer)
