package com.norvirio.driver.gas_station

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.presentation.NavHostActivity
import android.view.View
import android.view.ViewGroup
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.deliver.driver.R
import storage.TokenStorage

/** App tests of the gas graph: the start as a driver with a card, and the Compose nodes on screen. */
abstract class GasHostTest : AppTest() {
    val session get() = GlobalContext.get().get<TokenStorage>()

    /** The start of a signed-in driver (stand-in account "driver-token", with a card): splash, then the gas graph. */
    fun startAsDriver(grantLocation: Boolean): NavHostActivity {
        session.acceptPolicy()
        session.saveDriverToken(Token("driver-token", "r-driver-token"))
        session.saveRoles(setOf("driver"))
        if (grantLocation) shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The card tab's reload icon turns by an infinite transition that asks for a frame at every frame. Robolectric's
        // unpaused choreographer answers each ask at once by moving the clock on, so the looper never went idle (the
        // hang of the host screen's test). Paused, it shows one frame each time the test moves the clock.
        ShadowChoreographer.setPaused(true)
        return launch().get().also { runFor(5.0) }
    }

    /** The fragment the app's nav host shows. */
    fun NavHostActivity.current(): Fragment =
        supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last()

    /** Merged Compose nodes of every window (activity and dialogs). */
    fun Activity.nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun all(node: SemanticsNode) { out += node; node.children.forEach(::all) }
        fun walk(v: View) {
            if (v is ViewRootForTest) all(v.semanticsOwner.rootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        StartApp.windows(this).forEach(::walk)
        return out
    }

    val SemanticsNode.texts get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    val SemanticsNode.clickable get() = SemanticsActions.OnClick in config

    /** Texts on screen that nothing clicks (titles, card fields). */
    fun Activity.labels() = nodes().filterNot { it.clickable }.flatMap { it.texts }

    /** Taps the clickable node showing [text] (or described so), then lets the app run. */
    fun Activity.tap(text: String, seconds: Double = 1.0) {
        val node = nodes().first { n ->
            n.clickable && (text in n.texts || text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        runFor(seconds)
    }
}
