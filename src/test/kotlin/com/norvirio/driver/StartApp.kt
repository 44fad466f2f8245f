package com.norvirio.driver

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.norvirio.driver.app.presentation.locationdialog.LocationDialogRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import playservices.LocationSettingsStandIn
import stub.backend.Backend
import java.io.File
import java.time.Duration

/**
 * The start command (see README): starts the backend stand-in on localhost, launches the app the way a device does
 * (the manifest's application, then the launcher intent's activity), lets the main looper run, prints the texts of
 * the views and Compose nodes on screen and saves target/screen.png. `-Dstart.seconds=N` sets how long it runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // the host's part: Firebase starts as its FirebaseInitProvider does on a device (Robolectric creates no providers)
        FirebaseApp.initializeApp(context)
        // and WorkManager as its androidx.startup initializer does
        WorkManager.initialize(context, Configuration.Builder().build())
        // Play services' location settings check can't run here: its stand-in answers from the device's location switch
        LocationDialogRequest.settingsClient = { LocationSettingsStandIn(it) }
        // The activity comes from the manifest's launcher entry rather than being named here; the
        // !! fails the test when no launcher activity exists.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible in that order.
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        // Called after setup, so the decor view already has the parent view root that receives the
        // visibility call.
        showWindow(activity)
        // Eight seconds by default. The property is parsed as a double, so 2.5 gives 25 ticks of
        // 100 ms.
        run((System.getProperty("start.seconds") ?: "8").toDouble())
        val screen = screenText(activity)
        println("=== screen ===\n" + screen.joinToString("\n") + "\n==============")
        // A relative path, resolved against the test JVM's working directory.
        saveScreenshot(activity, File("target/screen.png"))
        // Stops the global Koin context so that another Robolectric test in the same JVM can start
        // its own.
        stopKoin()
    }

    companion object {
        /**
         * Lazy, and forced once from the init block, so the backend starts only once per JVM.
         */
        val backend: Backend by lazy {
            Backend().start().also {
                // Published as system properties so that code in the same JVM can read the HTTP
                // and websocket addresses.
                System.setProperty("driver.api.url", it.url)
                System.setProperty("driver.ws.url", it.wsUrl("/ws/lots"))
            }
        }

        /**
         * Forces the lazy backend when the class initializes, so it is already running when start
         * executes.
         */
        init { backend }

        /** Runs the main looper for [seconds] of app time, giving background calls real time to answer. */
        fun run(seconds: Double) {
            // Ten ticks per second, so 8 seconds gives 80 ticks, each moving the looper clock 100
            // ms and also sleeping 100 ms.
            repeat((seconds * 10).toInt()) {
                // idleFor advances the paused main looper's clock and runs every task that falls
                // due within that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100) // the splash counts its minimum time on the wall clock
            }
        }

        /** The window manager's part: shows the activity's window (the splash GIF plays only in a visible one). */
        fun showWindow(activity: Activity) {
            // The decor view's parent is the view root, whose dispatchAppVisibility is not public,
            // hence reflection; it takes a primitive boolean, hence javaPrimitiveType.
            ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView.parent, "dispatchAppVisibility",
                ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        }

        /** Root views on screen: the activity's window, then each dialog's. */
        fun windows(activity: Activity): List<View> {
            // The activity's own window comes first, so the screenshot draws it first and the
            // dialogs land on top of it.
            val roots = mutableListOf(activity.window.decorView)
            fun dialogs(fm: FragmentManager) {
                fm.fragments.forEach { f ->
                    if (f is DialogFragment) f.dialog?.window?.decorView?.let { roots += it }
                    // Recurses only into added fragments, since a fragment that is not attached
                    // throws when asked for its child manager.
                    if (f.isAdded) dialogs(f.childFragmentManager)
                }
            }
            // A plain Activity has no fragment manager to search, so only its own window is
            // returned.
            if (activity is FragmentActivity) dialogs(activity.supportFragmentManager)
            return roots
        }

        fun screenText(activity: Activity): List<String> {
            val out = mutableListOf<String>()
            // Walks the unmerged semantics depth first, so each text node is listed separately and
            // in tree order.
            fun semantics(node: SemanticsNode) {
                // Text holds a list of annotated strings, while EditableText holds a single one.
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
                node.children.forEach(::semantics)
            }
            fun walk(v: View) {
                // A view that is not VISIBLE is skipped together with its whole subtree.
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
                // A Compose host view exposes its semantics tree through ViewRootForTest; its
                // child views are still walked below.
                if (v is ViewRootForTest) semantics(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            windows(activity).forEach(::walk)
            return out
        }

        fun saveScreenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            // maxOf with 1 keeps createBitmap from failing on a window that was never laid out and
            // so has zero size.
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            windows(activity).forEach { v ->
                canvas.save()
                // Centers each window over the activity window: a 400-wide dialog on a 1080-wide
                // screen is shifted by 340.
                canvas.translate((root.width - v.width) / 2f, (root.height - v.height) / 2f)
                // Only dialog windows get this fill before they are drawn; the activity window is
                // drawn straight onto the white background.
                if (v !== root) canvas.drawColor(0x66000000)
                v.draw(canvas)
                // restore undoes the translation, so the next window starts from the origin again.
                canvas.restore()
            }
            // Creates target when it is missing; the quality argument has no effect on the
            // lossless PNG format.
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }
}
