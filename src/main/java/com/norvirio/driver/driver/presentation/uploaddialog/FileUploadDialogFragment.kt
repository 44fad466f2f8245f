/*
 * Shows a dialog that uploads the files from its nav args and reflects progress, error or success.
 * Koin builds the ViewModel with the nav args. onViewCreated sets the " из N" hint, attaches the
 * OK listener, observes liveState, then starts the upload. The observer switches widgets between
 * the loading, error and finished layouts. The OK button becomes visible only on error or success,
 * and it returns the outcome through SendResultClickListener.
 */
package com.norvirio.driver.driver.presentation.uploaddialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.norvirio.driver.base.delegate.FragmentViewBindingDelegate
import com.norvirio.driver.driver.databinding.DialogFragmentUploadFileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.deliver.driver.driver.R

class FileUploadDialogFragment : DialogFragment(R.layout.dialog_fragment_upload_file) {
    private val navArgs: FileUploadDialogFragmentArgs by navArgs()
    /**
     * Internal so that SendResultClickListener can read the ViewModel's state.
     */
    internal val viewModel: UploadViewModel by viewModel { parametersOf(navArgs) }

    private val bindingDelegate =
        FragmentViewBindingDelegate(
            DialogFragmentUploadFileBinding::class.java,
            this,
        )
    private val binding: DialogFragmentUploadFileBinding by bindingDelegate

    private val stateObserver = Observer<UploadViewModel.ViewState> { state ->
        when {
            // Error is tested first, so a state with both isError and isLoading shows the error
            // layout.
            state.isError -> {
                binding.btOk.visibility = View.VISIBLE
                binding.tvError.visibility = View.VISIBLE
                binding.gProgress.visibility = View.GONE
            }
            state.isLoading -> {
                binding.tvError.visibility = View.GONE
                binding.btOk.visibility = View.GONE
                binding.tvSuccess.visibility = View.GONE
                binding.progressBar.progress = state.progress
                // title is the 1-based file number, so on the second of three files this hint
                // reads "2" followed by " из 3".
                binding.tvHintStart.text = "Загружается ${state.title}"
            }
            state.isError || state.isLoading -> Unit
            else -> {
                binding.btOk.visibility = View.VISIBLE
                binding.tvSuccess.visibility = View.VISIBLE
                binding.gProgress.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvHintMiddle.text = " из ${navArgs.fileArray.size}"
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.btOk.setOnClickListener(SendResultClickListener(this))
        viewModel.liveState.observe(viewLifecycleOwner, stateObserver)
        // Called on every view creation; the ViewModel ignores calls after the first, so a
        // recreated view does not upload again.
        viewModel.uploadFiles()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Touching outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }
}
