package com.norvirio.driver.carrier.presentation.main_ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel

/**
 * stopWs runs before navListener, so it always happens before navigating to the driver's graph.
 */
internal fun openMainGraph(
    lotsViewModel: LotsViewModel,
    navListener: (NavDirections) -> Unit,
): () -> Unit = {
    lotsViewModel.stopWs()
    navListener(ActionOnlyNavDirections(ru.deliver.driver.R.id.action_global_main_graph))
}
