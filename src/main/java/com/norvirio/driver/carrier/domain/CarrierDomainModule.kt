/*
 * Registers the carrier domain use cases in a Koin module so that other code can obtain them by
 * type. Most are singletons, one instance shared by every caller within the Koin context, with
 * constructor arguments resolved from whatever the wider Koin graph supplies; the two bidding use
 * cases at the end are factories. This module only wires definitions and must be loaded together
 * with the modules that provide those constructor dependencies.
 */
package com.norvirio.driver.carrier.domain

import com.norvirio.driver.carrier.domain.usecase.BidsSettingsUseCase
import com.norvirio.driver.carrier.domain.usecase.ConfirmContractUseCase
import com.norvirio.driver.carrier.domain.usecase.ConfirmDigitalSignUseCase
import com.norvirio.driver.carrier.domain.usecase.ConfirmOfferUseCase
import com.norvirio.driver.carrier.domain.usecase.ConfirmUpdateOfferUseCase
import com.norvirio.driver.carrier.domain.usecase.CreateContractUseCase
import com.norvirio.driver.carrier.domain.usecase.CreateDigitalSignUseCase
import com.norvirio.driver.carrier.domain.usecase.CreateDocUseCase
import com.norvirio.driver.carrier.domain.usecase.DeletePostInfoUseCase
import com.norvirio.driver.carrier.domain.usecase.GenerateDocInteractor
import com.norvirio.driver.carrier.domain.usecase.GetBiddingUseCase
import com.norvirio.driver.carrier.domain.usecase.GetDocumentsPagedUseCase
import com.norvirio.driver.carrier.domain.usecase.GetMainDataUseCase
import com.norvirio.driver.carrier.domain.usecase.GetOrdersUseCase
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import com.norvirio.driver.carrier.domain.usecase.GetSettingsUseCase
import com.norvirio.driver.carrier.domain.usecase.LotsStream
import com.norvirio.driver.carrier.domain.usecase.LotsUseCase
import com.norvirio.driver.carrier.domain.usecase.MakeOfferUseCase
import com.norvirio.driver.carrier.domain.usecase.NotifyPostTrackUseCase
import com.norvirio.driver.carrier.domain.usecase.SendBidUseCase
import com.norvirio.driver.carrier.domain.usecase.SendSearchesLogUseCase
import com.norvirio.driver.carrier.domain.usecase.SendToEmailUseCase
import com.norvirio.driver.carrier.domain.usecase.TariffsResult
import com.norvirio.driver.carrier.domain.usecase.UpdateOfferUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Nothing is built here until a definition is requested; singleOf and factoryOf construct each
 * class through its constructor, calling get() for every parameter, so a missing provider fails at
 * first resolution, not when the module loads.
 */
val domainModule = module {
    // Bound under the LotsStream type rather than LotsUseCase, so callers must inject LotsStream;
    // requesting LotsUseCase by its own type finds no definition. Its one constructor argument
    // comes from get().
    single<LotsStream> { LotsUseCase(get()) }
    singleOf(::GetProfileUseCase)
    singleOf(::TariffsResult)
    singleOf(::GetBiddingUseCase)
    singleOf(::GetSettingsUseCase)
    singleOf(::GetOrdersUseCase)
    singleOf(::GetDocumentsPagedUseCase)
    singleOf(::GetMainDataUseCase)
    singleOf(::UpdateOfferUseCase)
    singleOf(::ConfirmUpdateOfferUseCase)
    singleOf(::MakeOfferUseCase)
    singleOf(::CreateContractUseCase)
    singleOf(::ConfirmContractUseCase)
    singleOf(::ConfirmOfferUseCase)
    singleOf(::SendToEmailUseCase)
    singleOf(::NotifyPostTrackUseCase)
    singleOf(::DeletePostInfoUseCase)
    singleOf(::CreateDocUseCase)
    singleOf(::GenerateDocInteractor)
    singleOf(::CreateDigitalSignUseCase)
    singleOf(::ConfirmDigitalSignUseCase)
    singleOf(::SendSearchesLogUseCase)

    // Bidding (factory — a new instance on every request)
    factoryOf(::SendBidUseCase)
    // Each injection point receives its own instance, so any state these classes hold is not
    // shared between callers the way the singletons' state is.
    factoryOf(::BidsSettingsUseCase)
}
