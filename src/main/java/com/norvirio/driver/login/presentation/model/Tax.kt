/*
 * Two tax options for a dropdown, each with a display label and an Int value: 1 with НДС and 0
 * without. Each option renders its label as Compose Text.
 */
package com.norvirio.driver.login.presentation.model

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvirio.driver.app.presentation.compose_ui.DropdownItemRenderer

enum class Tax(val str: String, val value: Int) : DropdownItemRenderer {
    WithNDS("C НДС", 1) {
        @Composable
        override fun toDropdownItem() {
            Text(str)
        }

    },
    WithoutNDS("Без НДС", 0) {
        @Composable
        override fun toDropdownItem() {
            Text(str)
        }

    }
}
