package com.norvirio.driver.app.presentation.alertdialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class RepeatButtonListener(private val fragment: RedirectAlertFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Posts the same bundle as RedirectAlertFragment's register button.
        fragment.setFragmentResult("alertDialog", bundleOf())
        fragment.dismiss()
    }

}
