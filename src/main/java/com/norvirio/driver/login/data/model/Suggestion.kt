/*
 * A company and inn pair that Gson fills from the JSON keys company and inn. It draws itself as
 * one dropdown entry: the company in small gray text above the inn, then a thin gray line.
 * Equality and hashing use both fields.
 */
package com.norvirio.driver.login.data.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.DropdownItemRenderer
import com.google.gson.annotations.SerializedName

class Suggestion : DropdownItemRenderer {

    /**
     * No constructor or setter assigns this, so only Gson's reflection sets it; reading it before
     * then, including from equals, hashCode or toString, throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("company")
    private lateinit var company: String

    @SerializedName("inn")
    private lateinit var inn: String

    fun getInn() = inn

    @Composable
    override fun toDropdownItem() {
        // Both texts take the full width; the spacer's 8 dp padding is applied before its 1 dp
        // height and background, so the gray line is inset from the item's edges.
        Column(
            Modifier.fillMaxWidth()
        ) {
            Text(
                text = company,
                color = Color.Gray,
                fontSize = 10.sp
            )

            Text(
                text = inn,
            )

            // Thin separator line under each item
            Spacer(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.LightGray)
            )
        }
    }

    override fun hashCode(): Int {
        var result = company.hashCode()
        // Folds inn in after multiplying by 31, so the field order matters: swapping the company
        // and inn strings generally changes the hash.
        result = 31 * result + inn.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Suggestion) return false

        if (company != other.company) return false
        if (inn != other.inn) return false

        return true
    }

    override fun toString(): String {
        return "Suggestion(company=$company, inn=$inn)"
    }
}
