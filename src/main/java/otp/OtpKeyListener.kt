/*
 * Intercepts only Delete presses so that an empty box steps focus backwards.
 */
package otp

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/** Backspace in an empty box of a code goes back to [previous] and clears it. */
class OtpKeyListener(private val current: EditText, private val previous: EditText?) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN || current.text.isNotEmpty()) return false
        previous?.run { text?.clear(); requestFocus() }
        // Consumes the key only when a previous box exists; in the first box the event falls
        // through to the EditText.
        return previous != null
    }
}
