/*
 * Registers each driver use case as a Koin singleton, created on first request and then shared.
 */
package com.norvirio.driver.driver.domain

import com.norvirio.driver.driver.domain.usecase.ClearDBUseCase
import com.norvirio.driver.driver.domain.usecase.GetDocumentsUseCase
import com.norvirio.driver.driver.domain.usecase.GetFileUseCase
import com.norvirio.driver.driver.domain.usecase.GetOrdersUseCase
import com.norvirio.driver.driver.domain.usecase.ProblemUseCase
import com.norvirio.driver.driver.domain.usecase.UploadFileUseCase
import org.koin.dsl.module

val domainModule = module {
    // get() resolves each constructor argument by type from the Koin graph and throws when that
    // use case is requested if no definition matches.
    single {
        GetDocumentsUseCase(
            get()
        )
    }
    single { GetOrdersUseCase(get()) }
    single { ProblemUseCase(get()) }
    single { GetFileUseCase(get()) }
    single { UploadFileUseCase(get()) }
    single { ClearDBUseCase(get()) }
}
