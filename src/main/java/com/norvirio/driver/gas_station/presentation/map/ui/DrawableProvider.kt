/*
 * Supplies the map screen's round icons to the composables below it. DrawableProvider loads six
 * painters from drawable resources, wraps them in MapIcons and provides that object through
 * LocalDrawable, so children read LocalDrawable.current instead of loading the resources
 * themselves. Outside a provider, readers get the default MapIcons() built with no arguments.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.res.painterResource
import ru.deliver.driver.gas_station.R

internal val LocalDrawable = staticCompositionLocalOf { MapIcons() }

@Composable
internal fun DrawableProvider(
    content: @Composable () -> Unit
) {

    val carIcon = MapIcons(
        qrPainter = painterResource(id = R.drawable.ic_qr_round),
        fuelPainter = painterResource(id = R.drawable.ic_price_round),
        navPainter = painterResource(id = R.drawable.ic_nav_round),
        gazpromPainter = painterResource(id = R.drawable.ic_gazprom_logo_round),
        optiPainter = painterResource(id = R.drawable.ic_opti_logo_round),
        partnerPainter = painterResource(id = R.drawable.ic_station_logo_round)
    )

    CompositionLocalProvider(
        LocalDrawable provides (carIcon),
        content = { content() }
    )
}
