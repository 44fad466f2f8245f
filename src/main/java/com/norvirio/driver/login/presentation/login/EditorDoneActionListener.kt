/*
 * Runs the login fragment's code verification when the keyboard's Done action fires; other editor
 * actions are ignored.
 */
package com.norvirio.driver.login.presentation.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorDoneActionListener(
    private val fragment: LoginFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                fragment.verifyCode()
            }

            else -> {}
        }

        // Returning false leaves the action unconsumed, so the text view's default handling for it
        // still runs.
        return false
    }
}
