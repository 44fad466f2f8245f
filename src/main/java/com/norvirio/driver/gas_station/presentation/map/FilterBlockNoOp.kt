/*
 * A shared Function0 that does nothing when invoked.
 */
package com.norvirio.driver.gas_station.presentation.map

internal object FilterBlockNoOp : Function0<Unit> {

    override fun invoke() {}
}
