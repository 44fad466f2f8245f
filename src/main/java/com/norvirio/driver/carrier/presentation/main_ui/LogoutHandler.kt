/*
 * Builds a logout callback that first puts the sign check state back to IdleState and then calls
 * logout on the lots view model, in that order.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel

internal fun logoutHandler(
    signCheckViewModel: SignCheckViewModel,
    lotsViewModel: LotsViewModel,
): () -> Unit = {
    signCheckViewModel.setState(SignCheckViewModel.SignCheckState.IdleState)
    lotsViewModel.logout()
}
