/*
 * Defines a closed set of two delivery options for a dropdown, each a singleton carrying a fixed
 * Russian label that toDropdownItem renders as plain text.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvirio.driver.app.presentation.compose_ui.DropdownItemRenderer

sealed class PostService(
    val label: String
) : DropdownItemRenderer {
    object RussianPostService : PostService(label = "Почта России")
    object CourierService : PostService(label = "Курьерская служба")

    @Composable
    override fun toDropdownItem() {
        Text(text = label)
    }
}
