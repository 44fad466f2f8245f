/*
 * Runs one of eleven actions chosen by kind on the object in target, and each branch casts target
 * to the type it needs. Kinds 0 to 9 have their own branches, and any other value takes the last
 * one. So kind and target must be given as a matching pair, and a target of the wrong type fails
 * with a ClassCastException when run. The class keeps no state beyond these two fixed fields.
 */
package androidx.activity

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.os.i_2
import androidx.core.os.m_2
import androidx.fragment.app.o0_2
import androidx.work.impl.background.systemalarm.c_2
import androidx.work.l_2

import d.u_2

import u9.o_2

import w2.a0_2

public class b_2(@JvmField public val target: Any?, @JvmField public val kind: Int) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                ((this.target) as ComponentActivity).invalidateMenu()
            }
            1 -> {
                k_2.a((this.target) as k_2)
            }
            2 -> {
                val context = (this.target) as Context?
                if (Build.VERSION.SDK_INT >= 33) {
                    d.h_2.c_4
                    val componentName = ComponentName(context!!, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // Hands the stored app locales to the framework once, then marks this as done by enabling the service.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        val appLocales: i_2
                        // When a_2.a() is true, locales come from the "locale" service of the
                        // first delegate in d.h_2.w whose get() and f() are both non-null, or from
                        // the empty i_2.b if none qualifies. Otherwise d.h_2.s is used, or i_2.b
                        // if it is null.
                        if (androidx.core.os.a_2.a()) {
                            var localeList: Any? = null
                            val localesFromApp = d.h_2.w.iterator()
                            while (localesFromApp.hasNext()) {
                                val appCompatDelegate = localesFromApp.next().get() ?: continue
                                val baseContext = appCompatDelegate.f() ?: continue
                                localeList = baseContext.getSystemService("locale")
                                break
                            }
                            appLocales = if (localeList != null) {
                                i_2(m_2(d.h_2.b_2.a(localeList)))
                            } else {
                                i_2.b
                            }
                        } else {
                            appLocales = d.h_2.s ?: i_2.b
                        }
                        // Only when no app locales are found are the ones from u_2.b(context)
                        // written, and only if the locale service exists.
                        if (appLocales.a.isEmpty()) {
                            val localeList3 = u_2.b(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                d.h_2.b_2.b(localeManager, d.h_2.a_2.a(localeList3))
                            }
                        }
                        // State 1 is enabled and flag 1 keeps the app from being killed, so once
                        // the component is enabled, later runs skip this block.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1)
                    }
                }
                d.h_2.v = true
            }
            3 -> {
                androidx.compose.material.ripple.h_2.a((this.target) as androidx.compose.material.ripple.h_2)
            }
            4 -> {
                val view = (this.target) as AndroidComposeView
                AndroidComposeView.J0
                view.E0 = false
                val lastEvent = view.y0!!
                // The saved hover event must be ACTION_HOVER_EXIT (action 10), or this throws
                // before R sees it; E0 has already been cleared either way.
                if (lastEvent.getActionMasked() != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.R(lastEvent)
            }
            5 -> {
                val view = (this.target) as View
                val mInputMethodManager = view.getContext().getSystemService("input_method") as InputMethodManager
                mInputMethodManager.showSoftInput(view, 0)
            }
            6 -> {
                val arrayList = (this.target) as ArrayList<*>
                o0_2.c(4, arrayList)
            }
            7 -> {
                // Always fails: a non-null target is rejected, a null one ends in the throw below.
                f_2.requireNull(this.target)
                throw NullPointerException()
            }
            8 -> {
                // Always fails after the type check.
                (this.target) as androidx.room.r_2?
                throw NullPointerException()
            }
            9 -> {
                val commandHandler = (this.target) as c_2
                // w guards against a second start: only a run that finds 0 sets it to 1 and goes
                // on, and later runs just log.
                if (commandHandler.w == 0) {
                    commandHandler.w = 1
                    l_2.d().a(c_2.C, "onAllConstraintsMet for " + commandHandler.s)
                    if (commandHandler.t.t.j(commandHandler.B, null)) {
                        val workTimer = commandHandler.t.s
                        val workSpecId = commandHandler.s
                        synchronized(workTimer.d) {
                            l_2.d().a(a0_2.e, "Starting timer for " + workSpecId)
                            // Under the lock on d, a(workSpecId) runs before the new task and this
                            // handler are stored under the same id. The task is then posted to run
                            // after 600000 ms, which is ten minutes.
                            workTimer.a(workSpecId)
                            val timerTask = a0_2.b_2(workTimer, workSpecId)
                            workTimer.b.put(workSpecId, timerTask)
                            workTimer.c.put(workSpecId, commandHandler)
                            (workTimer.a.r as Handler).postDelayed(timerTask, 600000L)
                        }
                    } else {
                        // When j(B, null) returns false, no timer is started and c() is called
                        // instead.
                        commandHandler.c()
                    }
                } else {
                    l_2.d().a(c_2.C, "Already started work for " + commandHandler.s)
                }
            }
            else -> {
                val delegate = (this.target) as o_2
                // The popup's current showing state goes to t and is then saved in m, so m always
                // matches what t last received.
                val showing = delegate.h.isPopupShowing()
                delegate.t(showing)
                delegate.m = showing
            }
        }
    }
}
