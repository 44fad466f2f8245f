/*
 * Launches an ACTION_VIEW intent. NEW_TASK allows a context that is not an activity, and when no
 * app can handle the uri the call throws ActivityNotFoundException.
 */
package util

import android.content.Context
import android.content.Intent
import android.net.Uri

object UriOpener {
    /** Opens the uri in the app that handles it (a browser or viewer for a document link). */
    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
