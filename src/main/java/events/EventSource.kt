/*
 * Declares a publish and observe pair for intent events; every other member forwards to emit or
 * getLiveData, so an implementer writes just those two.
 */
package events

import android.content.Intent
import androidx.lifecycle.LiveData
import com.norvirio.driver.base.presentation.viewmodel.Event

/** Hands the intents the host activity receives (push taps) to the view models. */
interface EventSource {
    fun emit(data: Event<out Intent>)
    fun getLiveData(): LiveData<Event<Intent>>

    fun dispatchAction(event: Event<out Intent>) = emit(event)
    fun getIntentEvent(): LiveData<Event<Intent>> = getLiveData()
    val events: LiveData<Event<Intent>> get() = getLiveData()
}
