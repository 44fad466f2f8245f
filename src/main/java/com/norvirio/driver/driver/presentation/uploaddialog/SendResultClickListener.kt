/*
 * When OK is clicked, posts fragment result "load_ttn" with the boolean "isLoaded", taken from the
 * ViewModel's isSuccess, then dismisses the dialog. After an error, isSuccess stays false.
 */
package com.norvirio.driver.driver.presentation.uploaddialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

internal class SendResultClickListener(
    private val fragment: FileUploadDialogFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val success = fragment.viewModel.state.isSuccess
        fragment.setFragmentResult(
            "load_ttn",
            bundleOf(
                "isLoaded" to success
            )
        )
        fragment.dismiss()
    }
}
