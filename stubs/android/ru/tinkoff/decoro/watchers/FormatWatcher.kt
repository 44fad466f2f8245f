// Stand-in for the decoro library's (ru.tinkoff.decoro) format watchers, which is not served:
// formats the text of a TextView with a MaskImpl as it changes and reports it to the callback.
package ru.tinkoff.decoro.watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import input.InputListener
import ru.tinkoff.decoro.MaskImpl

/**
 * There is no installOn as in decoro: the caller must set textView and add the watcher to it.
 */
abstract class FormatWatcher : TextWatcher {
    var callback: InputListener? = null
    var textView: TextView? = null
    var initWithMask = false
    var mask: MaskImpl? = null
    private var formatting = false

    protected abstract fun createMask(): MaskImpl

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

class MaskFormatWatcher(private val slotMask: MaskImpl) : FormatWatcher() {
    override fun createMask() = slotMask
}
