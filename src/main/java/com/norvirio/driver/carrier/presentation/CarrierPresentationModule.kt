/*
 * Registers the cabinet's six view models in a Koin module with singleOf, which builds each one
 * from its constructor and resolves the parameters from the graph. Since every definition is a
 * single, each injection point gets the same instance, and its state lasts between screens.
 */
package com.norvirio.driver.carrier.presentation

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.CommonUiViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The carrier cabinet's view models. The cabinet's screens, sheets and view models share them
 * (they take each other by constructor and the screens koinInject them), so each is a single.
 */
val presentationModule = module {
    // singleOf resolves constructor arguments by type, so a new constructor parameter needs its
    // own definition somewhere in the graph.
    singleOf(::ScreensSheetViewModel)
    singleOf(::CommonUiViewModel)
    singleOf(::OrdersViewModel)
    singleOf(::LotsViewModel)
    singleOf(::EditorViewModel)
    singleOf(::SignCheckViewModel)
}
