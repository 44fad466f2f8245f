/*
 * Renders list item i as a GasStationView. It uses the composer's change flags to skip the item
 * when nothing changed, and keeps one remembered click wrapper that is only rebuilt when
 * onStationClick changes.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.norvirio.driver.gas_station.presentation.map.ui.GasStationView
import com.norvirio.driver.gas_station.domain.model.GasStation

/**
 * Содержимое элемента списка АЗС: выводит станцию с индексом i через [GasStationView].
 */
private class StationItemContent(
    private val items: List<GasStation>,
    private val onStationClick: (GasStation) -> Unit,
    private val dirty: Int,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        thisItems: LazyItemScope,
        i: Int,
        f: Composer,
        dirty1: Int,
    ) {
        var dirty1 = dirty1
        // When dirty1 carries none of the bits in 112, the composer is asked whether i changed,
        // and 32 or 16 is or-ed in accordingly.
        if (dirty1 and 112 == 0) {
            dirty1 = dirty1 or if (f.changed(i)) 32 else 16
        }
        // If the masked flags equal 144 and the composer is skipping, GasStationView is not called
        // at all.
        if (dirty1 and 721 == 144 && f.skipping) {
            f.skipToGroupEnd()
            return
        }

        // i must be inside items; get throws for an out-of-range index.
        val station = items.get(i)
        val cb = onStationClick
        // Обработчик нажатия запоминается, пока не изменится onStationClick
        f.startReplaceableGroup(1157296644)
        val changed = f.changed(cb)
        var it = f.rememberedValue()
        // A new wrapper is stored on first composition, when the slot is Composer.Empty, or when
        // onStationClick changed. Otherwise GasStationView gets the same instance as before.
        if (changed || it === Composer.Empty) {
            val value: (GasStation) -> Unit = { clicked ->
                cb.invoke(clicked)
            }
            it = value
            f.updateRememberedValue(value)
        }
        f.endReplaceableGroup()

        GasStationView(station, it as (GasStation) -> Unit, f, 8)
    }
}
