/*
 * Wraps a string as a dropdown entry drawn as plain text; two entries are equal when their strings
 * match, and the hash follows the string.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class SimpleStringDropDownItem(
    val str: String
): DropdownItemRenderer {

    @Composable
    override fun toDropdownItem() {
        Text(text = str)
    }

    override fun equals(other: Any?): Boolean {

        if (other is SimpleStringDropDownItem) {
            return str == other.str
        }

        // Any other type falls back to identity equality.
        return super.equals(other)
    }


    override fun hashCode(): Int {
       return str.hashCode()
    }

}
