package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norvirio.driver.app.presentation.compose_ui.HSpace
import ru.deliver.driver.gas_station.R

// Content of the "pay by QR" button.
internal val fuelCardLambda: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_qr_button),
        contentDescription = "qr",
        modifier = Modifier.size(32.dp),
    )
    HSpace()
    Text(text = "Оплатить по QR")
}
