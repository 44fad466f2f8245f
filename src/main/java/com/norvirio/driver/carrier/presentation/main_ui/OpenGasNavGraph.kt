/*
 * Wraps navigation to the gas graph in a no-argument callback, and each call passes a new
 * ActionGlobalGasnavgraph direction to navListener.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.navigation.NavDirections
import app.navigation.AlertNavDirections

internal fun openGasNavGraph(navListener: (NavDirections) -> Unit): () -> Unit =
    { navListener(AlertNavDirections.ActionGlobalGasnavgraph()) }
