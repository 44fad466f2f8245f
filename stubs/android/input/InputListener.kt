// Stand-in for the decoro library's (ru.tinkoff.decoro) formatting callback, which is not served.
package input

interface InputListener {
    /** The mask is filled. */
    fun onDone()
    fun onTextChanged(text: String?)
}
