/*
 * Registers the documents tab's view models with Koin: the list model as a single and each action
 * model as a factory, each built from three get() calls resolved by parameter type.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.DocumentsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.ActSignViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.ActionSelectorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.NotifyPostTrackViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.SendEmailViewModel
import org.koin.dsl.module

/**
 * The documents tab's view models. The list's model is shared by the list, its filter panel and
 * the actions sheet; each action screen gets a fresh model, since their flows end in final states.
 */
val documentsModule = module {
    // Each get() is resolved against the constructor's parameter types, so changing a
    // constructor's parameters means the graph must still supply every type.
    single { DocumentsViewModel(get(), get(), get()) }
    // A factory returns a new instance on every request, so two screens asking at once hold
    // separate models.
    factory { ActSignViewModel(get(), get(), get()) }
    factory { ActionSelectorViewModel(get(), get(), get()) }
    factory { GenerateViewModel(get(), get(), get()) }
    factory { NotifyPostTrackViewModel(get(), get(), get()) }
    factory { SendEmailViewModel(get(), get(), get()) }
}
