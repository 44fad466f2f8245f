/*
 * Draws a compact card for one DomainDocument: its number and status badge, loading and unloading
 * dates and places, driver and vehicles, cargo, cost and tariff, payment rows, a total, and then
 * either the closing documents or a placeholder. DocumentShortView builds the card from top to
 * bottom in one Column. It calls getStatusColor to colour the badge and showFinalDocs to draw the
 * document list, and showFinalDocs hands each entry to DocumentMapper through mapWith. The whole
 * card is a single click target that passes the document to onClick, and no state is remembered,
 * so every recomposition rebuilds the card from the document's fields.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.HSpace
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.app.utils.formatDate
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.presentation.main_ui.ui.mapper.DocumentMapper
import com.norvirio.driver.carrier.presentation.main_ui.ui.mapper.toUI
import com.norvirio.driver.carrier.presentation.main_ui.ui.mapper.mapWith
import kotlinx.coroutines.CoroutineScope
import ru.deliver.driver.R
import ru.deliver.driver.carrier.R as CarrierR

/**
 * Each section reads a field of document directly, so an empty string shows as a blank text rather
 * than hiding its row.
 */
@Composable
fun DocumentShortView(
    document: DomainDocument,
    profile: UserProfile?,
    scope: CoroutineScope,
    context: Context,
    onClick: (DomainDocument) -> Unit
) {
    // Modifier order matters here: the first padding is an outer margin, the shadow and the white
    // background share the same 8dp rounded shape, and clickable comes before the inner 12dp
    // padding, so the padded area also responds to taps.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 8.dp)
            .shadow(3.dp, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .clickable {
                onClick(document)
            }
            .padding(vertical = 12.dp)
    ) {

        // SpaceBetween together with fillMaxWidth puts the document id at the left edge and the
        // status badge at the right edge.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = document.id,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.mulish_bold))
            )
            // The padding comes after the background, so it sits inside the coloured badge and
            // adds 4dp of colour around the status text.
            Text(
                text = document.statusText,
                modifier = Modifier
                    .wrapContentWidth()
                    .background(getStatusColor(document.status), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 4.dp),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                textAlign = TextAlign.End
            )
        }
        VSpace()

        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the loading row has this extra 2dp lead-in, so its icon starts 2dp further
            // right than the unloading icon.
            HSpace(2.dp)
            Image(
                painter = painterResource(CarrierR.drawable.ic_load),
                contentDescription = "from icon",
                modifier = Modifier.size(24.dp)
            )
            HSpace()
            Text(
                text = formatDate(document.loadingDate),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF757575),
                fontFamily = FontFamily(Font(R.font.mulish_regular))
            )
            HSpace()
            Text(
                text = document.loadingPlace,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.mulish_bold))
            )
        }
        VSpace(8.dp)

        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(CarrierR.drawable.ic_unload),
                contentDescription = "from icon",
                modifier = Modifier.size(24.dp)
            )
            HSpace()
            Text(
                text = formatDate(document.unloadingDate),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF757575),
                fontFamily = FontFamily(Font(R.font.mulish_regular))
            )
            HSpace()
            Text(
                text = document.unloadingPlace,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.mulish_bold))
            )
        }
        VSpace(12.dp)

        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // Neither text has a fixed width, so the Row shares the free width by weight. For
            // example, with 190dp free, the driver gets 0.9/1.9, which is 90dp, and is cut with an
            // ellipsis. The vehicle numbers may use up to 100dp, but because fill is false they
            // can take less.
            Text(
                text = document.driver,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                color = Color(0xFF949494),
                modifier = Modifier.weight(0.9f, fill = true),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = document.vehiclesNumbers,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                color = Color(0xFF949494),
                modifier = Modifier.weight(1f, fill = false),
                maxLines = 1
            )
        }

        VSpace(6.dp)
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Because the vehicle title has no weight, it is measured first and unbounded, so it
            // always keeps its full single-line width. The weighted cargo text after it gets only
            // the width that is left and is ellipsized when it does not fit.
            Text(
                text = document.vehicleShortTile,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                modifier = Modifier
                    .wrapContentWidth(unbounded = true),
                maxLines = 1,
                color = Color.Black
            )
            HSpace()
            Text(
                text = document.cargoType, fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                modifier = Modifier.weight(1f, fill = true),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = Color.Black
            )
        }

        VSpace(16.dp)
        // Cost goes on the left and tariff on the right, using the defaults of
        // DocumentPropertyRow.
        DocumentPropertyRow(
            modifier = Modifier
                .padding(horizontal = 12.dp),
            leftText = document.cost,
            rightText = document.tariff,
        )
        VSpace(16.dp)

        // The index starts again in each list, so the first completed payment and the first
        // planned payment both get isFirst = true. Each row is drawn by the toUI extension inside
        // this Column.
        document.payments.forEachIndexed { index, payment ->
            payment.toUI(isFirst = index == 0)
        }
        document.plannedPayments.forEachIndexed { index, payment ->
            payment.toUI(isFirst = index == 0)
        }
        // The total row is highlighted when there are only completed payments
        DocumentPropertyRow(
            modifier = Modifier
                .background(
                    if (document.plannedPayments.isEmpty() && document.payments.isNotEmpty()) Color(0xFFDDF0DD) else Color.Transparent,
                    RectangleShape
                )
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .fillMaxWidth(),
            leftText = "Итого:",
            rightText = document.total,
            FontWeight.ExtraBold,
            13.sp,
            Arrangement.SpaceBetween,
        )

        // Cession contracts never reach showFinalDocs and always show the fixed placeholder with
        // its own colour.
        if (!document.isCessionContract) {
            showFinalDocs(document)
        } else {
            EmptyDocView(
                head = "Заказ без документов",
                color = Color(0x0FFFFFFF)
            )
        }
    }
}

/**
 * Maps a numeric status to the badge background. The six listed codes share one colour, 10 and -20
 * each have their own, and any other value, including unexpected ones, falls back to grey. For
 * example, status 94 is drawn exactly like status 20.
 */
fun getStatusColor(status: Int): Color {
    return when (status) {
        20, 30, 70, 90, 94, 5 -> Color(0xFF333DDC)
        10 -> Color(0xFF1FC93A)
        -20 -> Color(0xFFD95D55)
        else -> Color(0xFFAAAAAA)
    }
}

/**
 * Shows closing documents, or the "not generated" placeholder when generation is known to be
 * incomplete.
 */
@Composable
fun showFinalDocs(
    model: DomainDocument
) {
    // The comparison with false means the placeholder appears only when isGenerated is exactly
    // false. A null docGenInfo, a null closingDocuments or a null flag all take the else branch
    // and show docInfo.
    if (model.docGenInfo?.closingDocuments?.isGenerated == false) {
        EmptyDocView(
            head = "Документы не сформированы"
        )
    } else {
        // An empty docInfo draws nothing, so the card ends right after the total row.
        model.docInfo.forEach {
            // The value that mapWith returns is called at once with no arguments, so each entry is
            // drawn here, within showFinalDocs' composition.
            it.mapWith(DocumentMapper)()
        }
    }
}
