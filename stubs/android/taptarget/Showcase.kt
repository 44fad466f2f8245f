// Stand-in for TapTargetView (com.getkeepsafe.taptargetview, not served here), under the names the app's onboarding
// uses: a sequence of hints shown one after another, each as a small dialog with the hint's title.
package taptarget

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Rect
import android.view.View
import java.util.LinkedList

/**
 * The radius, tint and colour fields are stored but never read; the dialog shows only the title.
 */
class ShowcaseTarget(val title: String, val view: View? = null) {
    var bounds: Rect? = null
    var targetRadius = 44
    var tintTarget = true
    var outerCircleColorRes = 0
    var targetCircleColorRes = 0
    var titleTextColorRes = 0
    var descriptionTextColorRes = 0
}

class ShowcaseSequence(private val activity: Activity) {
    val targets = LinkedList<ShowcaseTarget>()
    var continueOnCancel = false
    var started = false

    /** Shows the next hint; its dismissal shows the one after (a cancel ends the sequence unless [continueOnCancel]). */
    fun showNext() {
        val target = targets.poll() ?: return
        AlertDialog.Builder(activity)
            .setMessage(target.title)
            .setPositiveButton("OK") { _, _ -> showNext() }
            .setOnCancelListener { if (continueOnCancel) showNext() }
            .show()
    }
}
