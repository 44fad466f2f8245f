/*
 * Moves focus forward from one code box; only afterTextChanged acts, and the other two callbacks
 * exist because TextWatcher requires them.
 */
package otp

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** One box of a code: a digit typed moves on to [next], or on the last box calls [onDone]. */
class OtpTextWatcher(private val current: EditText, private val next: EditText?, private val onDone: (() -> Unit)?) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Acts only when the box holds exactly one character, so clearing it or pasting several
        // characters moves nowhere.
        if (s?.length != 1) return
        if (next != null) next.requestFocus() else onDone?.invoke()
    }
}
