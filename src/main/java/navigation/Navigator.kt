/*
 * Holds one nullable navigation callback; the extra properties are delegated to that same field,
 * so assigning any of them, null included, attaches or detaches the host for every name.
 */
package navigation

import androidx.navigation.NavDirections

/**
 * The navigation bus: the host activity sets [onNavigate] while its nav host is up; view models navigate through it.
 * [navigateToDirections], [navigate], [alertAction] and [onAlert] are the names callers use for the same callback.
 */
class Navigator {
    var onNavigate: ((NavDirections) -> Unit)? = null
    var navigateToDirections by this::onNavigate
    var alertAction by this::onNavigate
    var onAlert by this::onNavigate
    /**
     * The property and the function share the name navigate: navigate(directions) calls the
     * function, while a plain navigate reads this callback.
     */
    val navigate: ((NavDirections) -> Unit)? get() = onNavigate

    /** Navigates when a host is attached; dropped otherwise. */
    fun navigate(directions: NavDirections) {
        onNavigate?.invoke(directions)
    }
}
