/*
 * Posts a result under the "alertDialog" key for the fragment's listeners, then dismisses the
 * dialog; index chooses which dialog type the fragment must be and which bundle is posted.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

class AlertButtonListener(private val fragment: DialogFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Index 0 posts "ok"; any other index, such as 1 from SelectorAlertFragment, posts nav
        // "carrier", and a mismatched fragment throws ClassCastException.
        when (index) {
            0 -> {
                fragment as AlertFragment
                fragment.setFragmentResult("alertDialog", bundleOf("ok" to "ok"))
                fragment.dismiss()
            }

            else -> {
                fragment as SelectorAlertFragment
                fragment.setFragmentResult("alertDialog", bundleOf("nav" to "carrier"))
                fragment.dismiss()
            }
        }
    }
}
