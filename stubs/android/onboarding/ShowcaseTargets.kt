// Stand-in for TapTargetView's TapTarget.forView (see taptarget/Showcase.kt).
package onboarding

import android.view.View
import androidx.fragment.app.Fragment
import taptarget.ShowcaseTarget

object ShowcaseTargets {
    /**
     * The fragment argument is ignored.
     */
    fun forView(fragment: Fragment, view: View, title: String) = ShowcaseTarget(title, view)
}
