/*
 * Draws one payment line as a Compose row, with a label on the left and a date and sum grouped on
 * the right. The two toUI extensions differ only in background colour: light green for completed
 * payments and yellow for planned ones. Both pass their fields to paymentView. The label is filled
 * only when isFirst is true, so a caller listing several payments of one type can show the type
 * name once, on the first row.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.mapper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.carrier.domain.model.DomainDocument
import ru.deliver.driver.R

@Composable
fun paymentView(
    backgroundColor: Color,
    head: String,
    date: String,
    sum: String,
) {
    // SpaceBetween pushes the label and the right-hand group to opposite edges. The padding comes
    // after the background, so the colour fills the whole row, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 13.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = head,
            modifier = Modifier
                .weight(1f / 2f),
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Date and sum are grouped together on the right side
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = date,
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Text(
                text = sum,
                modifier = Modifier
                    .widthIn(min = 80.dp),
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun DomainDocument.Payment.CompletedPayment.toUI(
    isFirst: Boolean = false,
) {
    val backgroundColor = Color(0xFFDDF0DD)
    // Only the first row gets the type's head plus a colon; later rows pass an empty label.
    val head = if (isFirst) paymentType.head + ":" else ""
    paymentView(backgroundColor, head, date, sum)
}

@Composable
fun DomainDocument.Payment.PlannedPayment.toUI(
    isFirst: Boolean = false,
) {
    val backgroundColor = Color.Yellow
    val head = if (isFirst) paymentType.head + ":" else ""
    paymentView(backgroundColor, head, date, sum)
}
