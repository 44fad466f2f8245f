/*
 * Used as the DisposableEffect result in OrderCodeView, so the editor view model's timer stops
 * when the sheet leaves composition.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.runtime.DisposableEffectResult

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel

class ViewModelDisposer(private val viewModel: EditorViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopTimer()
    }
}
