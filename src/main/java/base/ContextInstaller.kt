package base

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

/** Makes the installed feature modules' code and resources reachable from [context] (Play feature delivery). */
object ContextInstaller {
    fun install(context: Context, @Suppress("UNUSED_PARAMETER") verbose: Boolean): Boolean = SplitCompat.install(context)
}
