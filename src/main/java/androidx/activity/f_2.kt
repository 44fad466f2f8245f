/*
 * One class serves as three callbacks: a task listener that reports the task's outcome to
 * analytics, a function that turns any throwable into a SynchronizationException, and a
 * Context-based version extractor that defers to FirebaseCommonRegistrar. Its companion holds
 * static helpers, mostly StringBuilder appends that return the builder's full text.
 */
package androidx.activity

import android.content.Context

import androidx.compose.ui.e_2
import androidx.recyclerview.widget.RecyclerView

import analytics.AnalyticsLogger
import com.norvirio.driver.core.services.AnalyticEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import kotlin.collections.f0_2

class f_2 : OnCompleteListener<Void>, l8.p_2.a_2<Throwable?, Any>, LibraryVersionComponent.VersionExtractor<Context> {
    override fun onComplete(it: Task<Void>) {
        // "started" holds isSuccessful(), and a null exception is logged as the text "null"
        // because toString is called on a nullable value.
        val pairs = arrayOf<Pair<String, Any>>(
            Pair("started", it.isSuccessful()),
            Pair("canceled", it.isCanceled()),
            Pair("exception", it.getException().toString())
        )
        AnalyticsLogger.log("Acme_LM", AnalyticEvent.LOCATION, f0_2.t1(*pairs))
    }

    override fun apply(error: Throwable?): Any {
        l8.p_2.v
        // Never returns normally; the incoming error, even a null one, becomes the cause.
        throw SynchronizationException("Timed out while trying to open db.", error)
    }

    override fun extract(context: Context?): String? {
        return FirebaseCommonRegistrar.c(context)
    }

    companion object {
        @JvmStatic
        fun matchesElement(element: e_2.b_2?, predicate: gc.l_2<e_2.b_2?, Boolean>): Boolean {
            return predicate.invoke(element)
        }

        @JvmStatic
        fun appendRecyclerViewLabel(view: RecyclerView, builder: StringBuilder): String {
            // Returns all text in the builder, including what the caller put there earlier, and
            // leaves the builder changed.
            builder.append(view.B())
            return builder.toString()
        }

        @JvmStatic
        fun concatWithInt(prefix: String, number: Int, suffix: String?): String {
            // A null suffix adds the text "null", so concatWithInt("id", 7, null) gives "id7null".
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String?): String {
            return StringBuilder(first).append(second).toString()
        }

        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendStringAndChar(builder: StringBuilder, value: String?, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        // Fails unless the value is null.
        @JvmStatic
        fun requireNull(value: Any?) {
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun getCheckedBoolean(source: wc.b_2.a_2, index: Int, expression: String?): Boolean {
            // The value read at index is passed with the expression text to o_2.e and then
            // returned unchanged.
            val value = source.c(index)
            kotlin.jvm.internal.o_2.e(value, expression)
            return value
        }

        @JvmStatic
        fun callWithDefaults(state: androidx.compose.foundation.gestures.r_2, delta: Float, offset: Long, velocity: Float, mask: Int) {
            // Bit value 2 in mask only causes a read of x.c_2.e; every mask ends in state.a(), so
            // masks 3 and 1 differ only by that read.
            if ((mask and 2) != 0) {
                x.c_2.e
            }
            state.a()
        }
    }
}
