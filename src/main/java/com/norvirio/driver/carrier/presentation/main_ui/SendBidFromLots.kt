/*
 * Passes each bid unchanged to LotsViewModel.sendBid, directly in the caller's context, with no
 * coroutine launch and no sheet change.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel

import kotlin.jvm.internal.Lambda

internal class SendBidFromLots(
    private val lotsViewModel: LotsViewModel
) :
    Lambda<Unit>(1), (OutBid) -> Unit {
    override operator fun invoke(bid: OutBid) {
        lotsViewModel.sendBid(bid)
    }
}
