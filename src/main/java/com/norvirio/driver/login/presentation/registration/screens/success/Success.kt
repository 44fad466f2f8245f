/*
 * Shows the closing screen of driver registration: a check mark, a congratulation, a bulleted list
 * of terms and two buttons. SuccessScreen logs an analytics event when it appears, then hands
 * SuccessView two callbacks, one to continue through the view model and one to open a PDF manual.
 * SuccessView only lays out content and reports clicks, and each bullet comes from ListedText.
 */
package com.norvirio.driver.login.presentation.registration.screens.success

import analytics.AnalyticsLogger
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.core.services.AnalyticEvent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import org.koin.compose.koinInject
import util.UriOpener

/**
 * Draws one bullet row; the ColumnScope receiver is unused in the body and only limits callers to
 * inside a Column.
 */
@Composable
fun ColumnScope.ListedText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the bullet level with the first line when the text wraps to several
    // lines.
    Row(
        modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Round bullet in front of the item text
        Box(
            Modifier
                .padding(8.dp)
                .size(8.dp)
                .background(
                    Color.Black,
                    RoundedCornerShape(50)
                )
        )
        // The text takes the rest of the row after the bullet's 24dp footprint (8dp padding on
        // each side of an 8dp dot), and RoundedCornerShape(50) is 50 percent, which makes the dot
        // a circle.
        Text(text)
    }
}

@Composable
fun SuccessScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    paddings: PaddingValues,
    viewModel: SuccessViewModel = koinInject(),
    state: SuccessViewModel.UiState = viewModel.state,
    scaffoldState: ScaffoldState
) {

    // A Unit key runs this once each time the screen enters composition, not on every
    // recomposition, so the event is logged again only if the screen leaves composition and comes
    // back.
    LaunchedEffect(Unit) {
        AnalyticsLogger.logEvent(AnalyticEvent.SUCCESS_REG, null)
    }

    // Padding is applied after verticalScroll, so the inset area scrolls with the content instead
    // of staying fixed.
    Box(
        modifier
            .verticalScroll(rememberScrollState())
            .padding(paddings)
            .fillMaxSize()
    ) {
        // The context is read here during composition because the click lambda is not composable
        // and cannot read LocalContext itself.
        val context = LocalContext.current
        // The main button leaves the next step to the view model's navigateToCarrier, while the
        // secondary button builds a fixed PDF URI on each click and hands it to UriOpener.
        SuccessView(
            onMainClick = {
                viewModel.navigateToCarrier()
            },
            onSecondaryClick = {
                val uri =
                    Uri.parse("https://storage.example/docs-static/documents/Manual_mobile.pdf")
                UriOpener.openUri(context, uri)
            }
        )
    }
}

/**
 * Stateless content with no view model access, so it can be shown in previews with empty lambdas.
 */
@Composable
fun BoxScope.SuccessView(
    onMainClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VSpace()

        // The white check mark sits on a 30dp green square with 4dp rounded corners.
        Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = "checkIn",
            modifier = Modifier
                .size(30.dp)
                .background(
                    Color(0xFF37B34A),
                    RoundedCornerShape(4.dp)
                ),
            tint = Color.White
        )

        // Set as h5, bold and centered across the full width, with 24dp padding on all sides.
        Text(
            text = "Поздравляю, вы успешно зарегистрировались!",
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )

        // Takes the full width without a center alignment, so this heading starts at the left edge
        // above the bullets rather than centered like the title.
        Text(
            text = "Важно знать:",
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1
        )

        VSpace()

        ListedText("Trucora - транспортный экспедитор.")

        ListedText("На площадке вы заключаете договор именно с Trucora.")

        ListedText("Деньги за рейс вам переводит Trucora. Закрывающие документы вы можете оформить в Trucora.")

        ListedText("Все размещаемые грузы доступны с гарантированной оплатой, а также с быстрой загрузкой и выгрузкой.")

        ListedText("Все рейсы можно забирать с различными сроками оплаты на ваш выбор, в том числе со сроком 5 дней по оригиналам ТТН и с предоплатой деньгами 50% после загрузки.")

        VSpace(24.dp)

        // Both buttons have at least 48dp of height so they stay easy to tap, and the outlined one
        // uses black content to set it apart from the main action below.
        OutlinedButton(
            onClick = onSecondaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = Color.Black
            )
        ) {
            Text("Посмотреть руководство по загрузке груза")
        }

        VSpace(12.dp)

        // Continue uses the theme's default button colors, which makes it the main action.
        Button(
            onClick = onMainClick,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)

        ) {
            Text("Продолжить")
        }

    }
}
