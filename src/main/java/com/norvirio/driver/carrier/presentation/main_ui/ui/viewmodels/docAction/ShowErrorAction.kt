/*
 * Opens the global alert screen with the given message through the view model's navigator.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import app.navigation.AlertNavDirections

internal class ShowErrorAction(
    private val viewModel: ActionSelectorViewModel,
    private val message: String
) {
    fun run() {
        val dirs = AlertNavDirections.ActionGlobalAlertFragment(message)
        dirs.setNeedConfirm(false)
        // With no navigate callback set, nothing is shown.
        viewModel.navigator.navigate?.invoke(dirs)
    }
}
