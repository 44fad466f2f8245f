/*
 * Shows a number field for the user's bid and, below it, one button per tariff, titled with the
 * tariff's carrier name. Tariffs are sorted ascending by percent with TariffComparator and then
 * reversed, so the highest percent comes first. A button is enabled only while the field holds
 * text. On a click, the text becomes a bid amount that is handed to onClick together with that
 * button's tariffId.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.UserProfile

import analytics.AnalyticsLogger

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TariffsContent(
    profile: UserProfile,
    tariffs: DomainTariffs,
    onClick: (Float, String) -> Unit
) {
    // The text is kept across recompositions and starts empty, so every button starts disabled.
    var bidState: String by remember { mutableStateOf("") }
    // Can be null, which is why the Done action uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    OutlinedTextField(
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            keyboardController?.hide()
        }),
        value = bidState,
        onValueChange = { newBidValue -> bidState = newBidValue },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        label = yourRateContent,
    )
    VSpace(12.dp)
    Text(
        text = "Введите ставку, при выборе тарифа ставка будет отправлена на сервер",
        color = Color.DarkGray,
        fontSize = 10.sp,
    )
    VSpace(12.dp)
    // Forcing the list to reverse order...
    tariffs.tariffs.sortedWith(TariffComparator()).reversed().forEach { item ->
        Button(
            onClick = {
                try {
                    // Whole part of the bid, without NDS when the profile uses it, kept to two decimals
                    val bidValue = bidState.toFloat().toInt()
                    // The bid is divided by 1.22 when the profile uses NDS, e.g. "150.7" becomes
                    // 150 and then 150 / 1.22 = 122.95082.
                    val validBid = if (profile.isUseNDS) bidValue / 1.22f else bidValue.toFloat()
                    // This truncates and does not round: 122.95082 * 100 = 12295.082, which
                    // becomes 12295 and then 122.95. Without NDS, 150 stays 150.0.
                    val validBidRounded = (validBid * 100).toInt() / 100f
                    // onClick runs only when the text parsed, so the bid passed here is always a
                    // finite number.
                    onClick(validBidRounded, item.tariffId)
                } catch (e: NumberFormatException) {
                    // Text that is not a number, such as "1,5" or "-", ends up here: the error is
                    // logged and no tariff is chosen. Empty text never gets here, because the
                    // button is disabled.
                    AnalyticsLogger.logError(e, null)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            enabled = bidState.isNotEmpty()
        ) {
            Text(text = item.carrierName)
        }
    }
}
