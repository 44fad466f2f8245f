/*
 * Re-checks form actions. A DataValid action's data is run through RegFormValidationMapper again,
 * so data an earlier step accepted can still become an Error action carrying the first failed
 * rule's message. Every other action passes through unchanged.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.login.presentation.registration.screens.regform.RegFormViewModel
import extensions.mapWith

class RegFormEntityMapper :
    Mapper<RegFormViewModel.RegFormAction, RegFormViewModel.RegFormAction> {

    private val mapper = RegFormValidationMapper

    override fun map(entity: RegFormViewModel.RegFormAction): RegFormViewModel.RegFormAction =
        when (entity) {
            is RegFormViewModel.RegFormAction.Error -> entity
            is RegFormViewModel.RegFormAction.DataValid -> validate(entity.entity)
            else -> entity
        }


    private fun validate(entity: ValidatedData) = entity.mapWith(mapper)
}
