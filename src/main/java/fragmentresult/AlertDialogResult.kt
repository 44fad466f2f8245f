package fragmentresult

import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener

/** Forgets the listener of the alert dialog's result ("alertDialog"). */
fun Fragment.dismissDialog() = clearFragmentResultListener("alertDialog")

/** Drops an alert dialog result that nobody has taken yet. */
fun Fragment.clearDialogResult() = clearFragmentResult("alertDialog")
