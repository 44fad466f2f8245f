// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here): the
// in-app defaults only. Values come from the app's xml resource `remote_config_defaults`
// (<defaultsMap><entry><key/><value/></entry></defaultsMap>); there is no server to fetch from.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private var defaults: Map<String, String>? = null

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        defaults = read(app(), resourceId)
        return Tasks.forResult(null)
    }

    /** Nothing to fetch: the defaults stay active. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = values()[key] ?: ""
    /**
     * A value of "2.9" gives 2 here; the library's getLong gives 0 for a value that is not a whole
     * number.
     */
    fun getLong(key: String): Long = getString(key).toDoubleOrNull()?.toLong() ?: 0L
    fun getDouble(key: String): Double = getString(key).toDoubleOrNull() ?: 0.0
    /**
     * Only "true", in any case, counts as true here; the library also accepts values such as "1",
     * "yes" and "on".
     */
    fun getBoolean(key: String): Boolean = getString(key).equals("true", ignoreCase = true)

    private fun values(): Map<String, String> = defaults ?: app().let { context ->
        read(context, context.resources.getIdentifier("remote_config_defaults", "xml", context.packageName))
    }.also { defaults = it }

    private fun read(context: Context, resourceId: Int): Map<String, String> {
        if (resourceId == 0) return emptyMap()
        val result = HashMap<String, String>()
        val parser = context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { result[it] = parser.text.trim() }
                }
            }
        }
        parser.close()
        return result
    }

    /** The running application (no FirebaseApp is set up here). */
    private fun app(): Context = Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Context

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
