/*
 * Turns a carrier-owned document into a composable lambda from finalDocView, and lets any value be
 * run through a Mapper by an extension.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.mapper

import androidx.compose.runtime.Composable
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.finalDocView

object DocumentMapper : Mapper<DomainDocument.CarrierOwnDoc, @Composable () -> Unit> {
    override fun map(entity: DomainDocument.CarrierOwnDoc): @Composable () -> Unit {
        // A null id is shown as dashes rather than left blank.
        return finalDocView(
            head = entity.docName,
            value = entity.id ?: "-----",
            isChecked = entity.isReceived
        )
    }
}

fun <I, O> I.mapWith(mapper: Mapper<I, O>): O = mapper.map(this)
