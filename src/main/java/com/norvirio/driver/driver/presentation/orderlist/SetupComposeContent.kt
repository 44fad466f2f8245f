package com.norvirio.driver.driver.presentation.orderlist

import androidx.compose.runtime.Composable
import androidx.core.view.GravityCompat
import com.norvirio.driver.app.presentation.compose_ui.commonNavBar
import com.norvirio.driver.base.utils.Modules
import com.google.android.material.composethemeadapter.MdcTheme

class SetupComposeContent(private val fragment : OrderListFragment) {

    @Composable
    operator fun invoke() {
        MdcTheme {
            // Without the trailing invoke(), the returned function is built but never called.
            commonNavBar(
                0f,
                Modules.DriverCabinet.displayedName,
                { fragment.binding.drawer.openDrawer(GravityCompat.START) },
                fragment.commonNavBarLambda
            ).invoke()
        }
    }
}
