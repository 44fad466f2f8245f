package com.norvirio.driver.app.presentation.alertdialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class RepeatButtonListener(private val fragment: RedirectAlertFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Posts neither the map nor the register key: login stays for another phone.
        fragment.setFragmentResult("alertDialog", bundleOf())
        fragment.dismiss()
    }

}
