// Stand-in for the decoro library's (ru.tinkoff.decoro) format watchers, which is not served:
// formats the text of a TextView with a SlotMask as it changes and reports it to the callback.
package watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import input.InputListener
import mask.SlotMask

abstract class FormatTextWatcher : TextWatcher {
    var callback: InputListener? = null
    var textView: TextView? = null
    var initWithMask = false
    var mask: SlotMask? = null
    private var formatting = false

    protected abstract fun createMask(): SlotMask

    /** Makes the mask anew and formats the text already there. */
    fun refreshMask() {
        mask = createMask()
        textView?.let { view -> if (initWithMask || view.text.isNotEmpty()) view.text = view.text }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        val m = mask ?: return
        if (formatting) return
        val formatted = m.format(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
        callback?.onTextChanged(formatted)
        if (m.isFilled(formatted)) callback?.onDone()
    }
}

class MaskTextWatcher(private val slotMask: SlotMask) : FormatTextWatcher() {
    override fun createMask() = slotMask
}
