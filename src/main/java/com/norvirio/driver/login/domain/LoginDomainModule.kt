/*
 * Registers the login and registration use cases in Koin as singletons, and Koin fills in each
 * constructor argument by type. The definitions for those arguments are not in this module, so it
 * must be loaded with the modules that provide them, or resolution fails when a use case is first
 * requested.
 */
package com.norvirio.driver.login.domain

import com.norvirio.driver.login.domain.usecase.CheckCodeByEmailForReg
import com.norvirio.driver.login.domain.usecase.CheckCodeBySmsForReg
import com.norvirio.driver.login.domain.usecase.CheckCodeUseCase
import com.norvirio.driver.login.domain.usecase.CheckInnUseCase
import com.norvirio.driver.login.domain.usecase.GetInnSuggestUseCase
import com.norvirio.driver.login.domain.usecase.RegisterUseCase
import com.norvirio.driver.login.domain.usecase.SendCodeByEmailForReg
import com.norvirio.driver.login.domain.usecase.SendCodeBySmsForReg
import com.norvirio.driver.login.domain.usecase.SendCodeUseCase
import org.koin.dsl.module

/**
 * Declaration order here does not matter, because Koin looks up definitions only when it creates
 * an instance.
 */
val domainModule = module {

    single { SendCodeUseCase(get()) }

    single { CheckCodeUseCase(get()) }

    // Each get() is resolved by parameter type, so the number of get() calls must match the
    // constructor's parameter count.
    single { SendCodeBySmsForReg(get(), get()) }

    single { SendCodeByEmailForReg(get(), get()) }

    // This one takes three dependencies, one more than its email counterpart below.
    single { CheckCodeBySmsForReg(get(), get(), get()) }

    single { CheckCodeByEmailForReg(get(), get()) }

    single { GetInnSuggestUseCase(get()) }

    single { CheckInnUseCase(get()) }

    // Like every single here, this instance is created once and then shared for the life of the
    // Koin application.
    single { RegisterUseCase(get(), get(), get()) }

}
