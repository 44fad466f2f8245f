/*
 * Pairs a signer name with an id; as a dropdown item only the name is rendered, and the id is not
 * shown.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvirio.driver.app.presentation.compose_ui.DropdownItemRenderer

data class UiDocSigner(
    val name: String,
    val id: Int
) : DropdownItemRenderer {
    @Composable
    override fun toDropdownItem() {
        Text(text = name)
    }
}
