/*
 * Shows a dialog whose body is HTML from the text navigation argument, with inline images resolved
 * by AlertImageGetter and tappable links. The OK button hands off to AlertButtonListener with
 * index 0, which posts an "ok" result and dismisses; an outside touch does not close it.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.databinding.FragmentAlertBinding
import ru.deliver.driver.R

class AlertFragment : DialogFragment(R.layout.fragment_alert) {

    private val binding: FragmentAlertBinding by FragmentViewBindingDelegate(FragmentAlertBinding::class.java, this)
    private val args by navArgs<AlertFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each img tag's src is passed to AlertImageGetter to pick a drawable; the null tag
        // handler adds no custom tags.
        binding.tvHintStart.text = Html.fromHtml(args.text, AlertImageGetter(fragment = this) , null)
        // LinkMovementMethod makes the HTML links respond to taps; without it they are only styled
        // text.
        binding.tvHintStart.movementMethod = LinkMovementMethod.getInstance()
        hideKeyboard()

        // Index 0 matters: it is the branch in AlertButtonListener that casts to AlertFragment.
        binding.btOk.setOnClickListener(AlertButtonListener(fragment = this, index = 0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }
}
