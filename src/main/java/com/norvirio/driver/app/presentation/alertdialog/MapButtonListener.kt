/*
 * Click handler whose behavior depends on type, casting target to the class that branch expects; a
 * mismatched target throws ClassCastException on click.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.esafirm.imagepicker.features.ImagePickerFragment
import handlers.ButtonHandler

class MapButtonListener(private val target: Any, private val type: Int = 0) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                target as RedirectAlertFragment
                // Posts a boolean flag under a numeric string key for RedirectAlertFragment's
                // result listener, then closes the dialog.
                target.setFragmentResult("alertDialog", bundleOf("2131361922" to true))
                target.dismiss()
            }
            1 -> {
                target as ImagePickerFragment
                val i = Intent()
                // Opens the system app details screen for this app's package as a new task; the
                // picker itself stays open.
                i.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                i.data = Uri.fromParts("package", target.requireActivity().packageName, null)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                target.startActivity(i)
            }
            else -> {
                target as ButtonHandler
                target.handleButtonClick()
            }
        }
    }

}
