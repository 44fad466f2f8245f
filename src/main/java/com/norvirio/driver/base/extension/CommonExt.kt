/*
 * Fragment helpers for navigation and screen chores: checking that the fragment is still the
 * current destination, reacting to its back stack entry resuming, hiding the keyboard, asking for
 * notification permission and clearing the shared alert result.
 */
package com.norvirio.driver.base.extension

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import ru.deliver.driver.R
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

/**
 * The first match stores the destination id in the view's tag, and later calls compare the current
 * id with that stored id. After navigating from id 5 to id 7, the current id 7 differs from the
 * stored 5, so the check returns false. With no view, the tag falls back to the current id and the
 * check passes.
 */
fun Fragment.isCurrentDestination(): Boolean = findNavController(this)
    .currentDestination
    ?.id
    .run {
        val tag = view?.getTag(R.id.tag_navigation_destination_id) ?: this
        if (this == tag) {
            view?.setTag(R.id.tag_navigation_destination_id, tag)
            true
        } else {
            false
        }
    }

// Автоматически Снимает обсервер при уничтожении получателя
fun Fragment.getNavigationResult(callback: () -> Unit) {
    // Uses viewLifecycleOwner, so this must be called while the fragment has a view; otherwise
    // that access throws.
    val navBackStackEntry = findNavController(this).currentBackStackEntry

    // Fires on each ON_RESUME of the entry, such as when a later destination pops back to it. An
    // observer added to an entry that is already resumed receives ON_RESUME at once, so the
    // callback also runs immediately.
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            callback()
        }
    }

    // Добавление обсервера
    navBackStackEntry?.lifecycle?.addObserver(observer)

    // Снятие обсервера при уничтожении получателя
    viewLifecycleOwner.lifecycle.addObserver(
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry?.lifecycle?.removeObserver(observer)
            }
        }
    )
}

fun Fragment.hideKeyboard() {
    requireView().rootView?.let { view ->
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard hides whichever view holds focus.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun BaseFragment.requestNotificationPermission(
    permissionRequest: ActivityResultLauncher<String>
) {
    // Requests only on API 33 and up, where POST_NOTIFICATIONS is a runtime permission, and only
    // when it is not yet granted; on older versions nothing happens.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        permissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}

/** Drops the listener of the global alert's result ("alertDialog"), so an earlier caller's callback no longer fires. */
fun Fragment.dismissDialog() = clearFragmentResultListener("alertDialog")

/** Drops an alert result that was set and not yet delivered. */
fun Fragment.clearDialogResult() = clearFragmentResult("alertDialog")
