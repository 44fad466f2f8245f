/*
 * Adapts Animatable2Compat's end-of-animation callback to one abstract hook, so subclasses
 * implement only onFinished, which receives the drawable that ended.
 */
package drawable

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/** Called when an animated drawable (the splash GIF) has played to its end. */
abstract class DrawableCallback : Animatable2Compat.AnimationCallback() {
    abstract fun onFinished(result: Drawable?)

    override fun onAnimationEnd(drawable: Drawable?) = onFinished(drawable)
}
