/*
 * Renders a lot's details as labelled rows. LotPropertyList passes nullable lot fields to
 * PropertyRow and the carrier option list to PropertyMultiRow, and each of these draws nothing
 * when its value is null or empty. PropertyRow splits the width between a gray header and a
 * primary-coloured value, while PropertyColumn stacks the same pair.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.Lot
import ru.deliver.driver.R

@Composable
fun LotPropertyList(lot: Lot) {
    // The VSpace calls between rows are unconditional, so a row hidden for a missing field still
    // leaves its spacer.
    PropertyRow(
        header = "Груз",
        text = lot.cargo?.name
    )
    VSpace()
    PropertyRow(
        header = "Тип грузовика",
        text = lot.shipping?.type
    )
    VSpace()
    PropertyRow(
        header = "Тип загрузки",
        text = lot.shipping?.loadType
    )
    VSpace()
    PropertyRow(
        header = "Тип выгрузки",
        text = lot.shipping?.unloadType
    )
    VSpace()
    PropertyMultiRow(
        header = "Требования",
        text = lot.carrier?.options
    )
    VSpace()
    PropertyRow(
        header = "Комментарий",
        text = lot.comment
    )
}

@Composable
fun PropertyRow(header: String, text: String?) {
    // A null or empty value hides the whole row, header included, so callers can pass raw nullable
    // fields.
    if (text.isNullOrEmpty()) return
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The header takes half the row width, and Row then gives the value the remaining half,
        // where a long value wraps.
        Text(
            modifier = Modifier.fillMaxWidth(0.5f),
            text = header,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Medium,
            color = Color.Gray,
            fontSize = 12.sp
        )
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = text,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colors.primary,
            fontSize = 12.sp
        )
    }
}

@Composable
fun PropertyColumn(header: String, text: String?) {
    if (text.isNullOrEmpty()) return
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Here the header spans the full width above the value and uses Normal weight rather than
        // Medium.
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = header,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Normal,
            color = Color.Gray,
            fontSize = 12.sp
        )
        VSpace(height = 6.dp)
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = text,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.colors.primary,
            fontSize = 12.sp
        )
    }
}

@Composable
fun PropertyMultiRow(header: String, text: List<String?>?) {
    if (text.isNullOrEmpty()) return
    // Only the first option carries the header. Later options pass an empty header, so their
    // values line up beneath the first one in the right half. A null item draws nothing, but the
    // spacer after it is still added.
    text.forEachIndexed { index, item ->
        if (index == 0) {
            PropertyRow(
                header = header,
                text = item
            )
        } else PropertyRow(
            header = "",
            text = item
        )
        // Spacing only between items, not after the last one
        if (index < text.size - 1) {
            // With three options, indices 0 and 1 get a 12dp box and index 2 does not.
            Box(modifier = Modifier.size(12.dp))
        }
    }
}
