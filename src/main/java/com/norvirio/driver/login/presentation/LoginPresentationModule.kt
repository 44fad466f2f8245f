/*
 * Declares the Koin module for the login and registration screens. It registers four view models
 * and two mappers. Each factory builds its object by resolving constructor arguments by type with
 * get. Types not declared here, such as Navigator, CacheContainer and the use cases, must come
 * from other loaded modules, or creation fails at runtime.
 */
package com.norvirio.driver.login.presentation

import cache.CacheContainer
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.login.domain.usecase.CheckCodeByEmailForReg
import com.norvirio.driver.login.domain.usecase.CheckCodeBySmsForReg
import com.norvirio.driver.login.domain.usecase.CheckCodeUseCase
import com.norvirio.driver.login.domain.usecase.CheckInnUseCase
import com.norvirio.driver.login.domain.usecase.GetInnSuggestUseCase
import com.norvirio.driver.login.domain.usecase.RegisterUseCase
import com.norvirio.driver.login.domain.usecase.SendCodeByEmailForReg
import com.norvirio.driver.login.domain.usecase.SendCodeBySmsForReg
import com.norvirio.driver.login.domain.usecase.SendCodeUseCase
import com.norvirio.driver.login.presentation.login.LoginViewModel
import com.norvirio.driver.login.presentation.model.CheckInnMapper
import com.norvirio.driver.login.presentation.model.RegFormEntityMapper
import com.norvirio.driver.login.presentation.registration.screens.codesms.CodeSmsViewModel
import com.norvirio.driver.login.presentation.registration.screens.regform.RegFormViewModel
import com.norvirio.driver.login.presentation.registration.screens.success.RegistrationSuccessViewModel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import storage.TokenStorage

val presentationModule = module {
    // The get calls are positional, so their order must match the LoginViewModel constructor
    // parameters; the explicit type arguments pick which definition each slot receives.
    viewModel {
        LoginViewModel(
            get<Navigator>(),
            get<SendCodeUseCase>(),
            get<TokenStorage>(),
            get<GetCardUseCase>(),
            get<FuelCardViewModel>(),
            get<CheckCodeUseCase>()
        )
    }

    // Registration by SMS and by email share this view model, which gets send and check use cases
    // for both channels plus RegisterUseCase.
    viewModel {
        CodeSmsViewModel(
            get<Navigator>(),
            get<CheckCodeBySmsForReg>(),
            get<CacheContainer>(),
            get<SendCodeBySmsForReg>(),
            get<CheckCodeByEmailForReg>(),
            get<SendCodeByEmailForReg>(),
            get<RegisterUseCase>()
        )
    }

    // RegFormViewModel and CodeSmsViewModel both request CacheContainer; whether they share one
    // instance depends on how it is declared elsewhere.
    viewModel {
        RegFormViewModel(
            get<GetInnSuggestUseCase>(),
            get<CheckInnUseCase>(),
            get<CacheContainer>(),
            get<RegFormEntityMapper>(),
            get<CheckInnMapper>()
        )
    }

    viewModel {
        RegistrationSuccessViewModel(
            get<Navigator>()
        )
    }


    // A single is built on first request and then reused by every RegFormViewModel.
    single {
        RegFormEntityMapper()
    }

    // The CheckInnUseCase is resolved once, when this mapper is first created, and the mapper
    // keeps it for the rest of its life.
    single {
        CheckInnMapper(get<CheckInnUseCase>())
    }
}
