/*
 * Stores every argument of StationAsLists and, when invoked with a Composer, calls it again with
 * those same values, so the composable can be re-run later from this object alone.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.norvirio.driver.gas_station.domain.model.GasStation
import util.ChangedFlags

class StationAsListsContent(
    private val modifier: Modifier,
    private val filterdisplacement: Int,
    private val state: GasStationViewModel.ViewState,
    private val onGazpromClick: () -> Unit,
    private val onPartnersClick: () -> Unit,
    private val onQrClick: () -> Unit,
    private val onStationClick: (GasStation) -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed1: Int) {
        // changed or 1 sets the lowest bit before ChangedFlags.update; for example, a stored 6
        // becomes 7.
        StationAsLists(
            modifier,
            filterdisplacement,
            state,
            onGazpromClick,
            onPartnersClick,
            onQrClick,
            onStationClick,
            composer,
            ChangedFlags.update(changed or 1)
        )
    }
}
