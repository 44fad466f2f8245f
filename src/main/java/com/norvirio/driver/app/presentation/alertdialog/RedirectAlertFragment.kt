/*
 * Dialog showing HTML text with images from RedirectAlertImageGetter and three actions, each
 * posting a result under "alertDialog" and dismissing: register posts its key, repeat posts an
 * empty bundle, open map posts its key through MapButtonListener type 0. Unlike the other dialogs
 * here, an outside touch cancels it without posting any result.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.databinding.FragmentAlertRedirectBinding
import ru.deliver.driver.R

class RedirectAlertFragment : DialogFragment(R.layout.fragment_alert_redirect) {
    private val binding: FragmentAlertRedirectBinding by FragmentViewBindingDelegate(FragmentAlertRedirectBinding::class.java, this)
    private val args by navArgs<RedirectAlertFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The register button is shown only when canRegister is true; while hidden it cannot reach
        // callRegister.
        binding.btRegister.isVisible = args.canRegister
        binding.tvHintStart.text = Html.fromHtml(args.text, RedirectAlertImageGetter(fragment = this), null)
        binding.tvHintStart.movementMethod = LinkMovementMethod.getInstance()
        hideKeyboard()
        binding.btRegister.setOnClickListener {
            callRegister()
        }

        binding.btRepeat.setOnClickListener(RepeatButtonListener(fragment = this))
        // Type 0 makes MapButtonListener cast this fragment to RedirectAlertFragment and post its
        // map key.
        binding.btOpenMap.setOnClickListener(MapButtonListener(target = this, type = 0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside-touch cancel is allowed here, while AlertFragment and SelectorAlertFragment
        // block it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    /**
     * Posts login's register key (R.id.btReg) and closes, so login opens the registration.
     */
    private fun callRegister() = setFragmentResult("alertDialog", bundleOf("2131361924" to true)).also { dismiss() }
}
