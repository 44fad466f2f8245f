/*
 * Provides two read-only text layouts for document details: a full-width row pairing a label with
 * a value, and a right-aligned two-line stack. All texts are black and limited to one line, so
 * text that does not fit is cut off instead of wrapping.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.HSpace

import ru.deliver.driver.R

@Composable
fun DocumentPropertyRow(
    modifier: Modifier = Modifier,
    leftText: String,
    rightText: String,
    rightTextWeight: FontWeight = FontWeight.Bold,
    rightTextFontSize: TextUnit = 12.sp,
    arrangement: Arrangement.Horizontal = Arrangement.Start,
    alignment: Alignment.Vertical = Alignment.Bottom,
) {
    // fillMaxWidth is chained after the caller's modifier, so the row always spans the available
    // width. With the default Start arrangement both texts stay grouped at the left, and a
    // spreading arrangement is needed to push the value to the right.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = arrangement,
        verticalAlignment = alignment
    ) {
        Text(
            text = leftText,
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
        HSpace()
        // Only this value text takes styling from the caller. With the default Bottom alignment,
        // its bottom edge lines up with the bottom of the 14 sp label.
        Text(
            text = rightText,
            color = Color.Black,
            fontSize = rightTextFontSize,
            fontWeight = rightTextWeight,
            maxLines = 1,
        )
    }
}

@Composable
fun DocumentPropertyColumn(
    modifier: Modifier = Modifier,
    upperText: String,
    lowerText: String,
) {
    // End alignment right-justifies both lines against the wider of the two. The column is only as
    // wide as its content unless the modifier widens it.
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Text(
            text = upperText,
            color = Color.Black,
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.mulish_bold)),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        Text(
            text = lowerText,
            color = Color.Black,
            fontSize = 12.sp,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}
