/*
 * Declares the Koin module for the driver presentation layer, which holds three view models and
 * the order list adapter, with each dependency resolved by get() from the Koin graph.
 */
package com.norvirio.driver.driver.presentation

import com.norvirio.driver.driver.presentation.orderlist.OrderListFragmentArgs as OrderListArgs
import com.norvirio.driver.driver.presentation.orderlist.OrderListViewModel
import com.norvirio.driver.driver.presentation.orderlist.recyclerview.OrderListAdapter
import com.norvirio.driver.driver.presentation.permission.PermissionViewModel
import com.norvirio.driver.driver.presentation.uploaddialog.FileUploadDialogFragmentArgs
import com.norvirio.driver.driver.presentation.uploaddialog.UploadViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val presentationModule = module {
    // The navigation arguments arrive as a definition parameter, so whoever requests this view
    // model must pass OrderListArgs; every other argument comes from the graph.
    viewModel { (args: OrderListArgs) ->
        OrderListViewModel(
            navigator = get(),
            tokenStorage = get(),
            navArgs = args,
            getOrdersUseCase = get(),
            clearDBUseCase = get(),
            problemUseCase = get(),
            getDocumentsUseCase = get(),
            getFileUseCase = get(),
            eventSource = get()
        )
    }

    viewModel {
        PermissionViewModel(
            tokenStorage = get(),
            navigator = get()
        )
    }

    // As with the order list, the caller must supply FileUploadDialogFragmentArgs when obtaining
    // this view model.
    viewModel { (args: FileUploadDialogFragmentArgs) ->
        UploadViewModel(
            uploadFileUseCase = get(),
            tokenStorage = get(),
            navArgs = args
        )
    }

    // factory builds a new adapter on every injection rather than sharing one instance.
    factory {
        OrderListAdapter()
    }
}
