/*
 * Keeps at most one tagged ProgressBar in the activity's content view; each call looks the spinner
 * up by its tag, so repeated calls never stack spinners and removing one that isn't there does
 * nothing.
 */
package loading

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A progress spinner over the whole activity while a document is being fetched. */
object LoadingHelper {
    private const val TAG = "loading_overlay"

    fun setLoading(context: Context, isLoading: Boolean) {
        // A context that is not an Activity makes the call return at once, so nothing is shown or
        // removed.
        val content = (context as? Activity ?: return).findViewById<ViewGroup>(android.R.id.content)
        val overlay = content.findViewWithTag<ProgressBar>(TAG)
        if (isLoading && overlay == null) {
            // Wrap-content size with center gravity places the spinner in the middle of the
            // content frame, above the views added before it.
            content.addView(ProgressBar(context).apply { tag = TAG }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        } else if (!isLoading && overlay != null) {
            content.removeView(overlay)
        }
    }
}
