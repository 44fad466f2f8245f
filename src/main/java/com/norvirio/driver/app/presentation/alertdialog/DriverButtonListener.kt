/*
 * Handles SelectorAlertFragment's driver button: posts nav "driver" under the "alertDialog" key,
 * then dismisses, mirroring AlertButtonListener's carrier branch.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class DriverButtonListener(private val fragment: SelectorAlertFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.setFragmentResult("alertDialog", bundleOf("nav" to "driver"))
        fragment.dismiss()
    }
}
