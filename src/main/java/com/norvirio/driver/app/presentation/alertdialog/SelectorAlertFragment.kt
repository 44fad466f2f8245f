/*
 * Two-button chooser dialog: the driver button posts nav "driver" through DriverButtonListener,
 * the carrier button posts nav "carrier" through AlertButtonListener index 1, and both dismiss
 * afterwards. An outside touch does not close it.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.databinding.FragmentAlertSelectorBinding
import ru.deliver.driver.R

class SelectorAlertFragment : DialogFragment(R.layout.fragment_alert_selector) {

    private val binding: FragmentAlertSelectorBinding by FragmentViewBindingDelegate(FragmentAlertSelectorBinding::class.java, this)
    private val args by navArgs<AlertFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()

        binding.btDriver.setOnClickListener(DriverButtonListener(fragment = this))
        // Index 1 reaches AlertButtonListener's else branch, which casts to SelectorAlertFragment;
        // index 0 would fail its AlertFragment cast.
        binding.btCarrier.setOnClickListener(AlertButtonListener(fragment = this, index = 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside touches do not close it, so the user picks one of the two options; the back
        // press is not blocked here.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }
}
