/*
 * When the splash drawable finishes loading, whether or not a drawable came back, shows the
 * fragment's progress indicator and then calls its finish listener.
 */
package com.norvirio.driver.app.presentation.splash

import android.graphics.drawable.Drawable
import android.view.View

import drawable.DrawableCallback

class SplashLoadCallback(
    private val fragment: SplashFragment
) : DrawableCallback() {

    override fun onFinished(result: Drawable?) {
        fragment.binding.splashProgress.visibility = View.VISIBLE
        fragment.finishListener.invoke()
    }
}
