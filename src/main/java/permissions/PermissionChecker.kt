/*
 * Checks a runtime permission by comparing ContextCompat's answer with PERMISSION_GRANTED;
 * hasPermission and the Context extension are other entry points to this same check.
 */
package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app holds a runtime permission. */
object PermissionChecker {
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun hasPermission(context: Context, permission: String): Boolean = isGranted(context, permission)
}

fun Context.isGranted(permission: String): Boolean = PermissionChecker.isGranted(this, permission)
