/*
 * Renders a notice card inside an animated visibility block. The card tells the user that the
 * company is already registered, and that they will be registered but cannot pick up cargo for it
 * until the company administrator allows it. The caller's modifier is extended rather than
 * replaced, so outer layout settings passed in are kept.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norvirio.driver.app.presentation.compose_ui.dashedBorder

import ru.deliver.driver.R

@OptIn(ExperimentalAnimationApi::class)
internal class RegFormAlreadyRegisteredContent(
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Modifier order matters here: the vertical 8dp padding comes before the border and
        // background, so it spaces the card from its neighbours. The trailing 16dp padding insets
        // the two texts inside the rounded card.
        Column(
            modifier = modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth()
                .dashedBorder(
                    1.dp,
                    colorResource(id = R.color.colorPrimarySecond),
                    RoundedCornerShape(8.dp),
                    8.dp,
                    8.dp
                )
                .background(Color(0xFFFFFBE5), RoundedCornerShape(8.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heavier weight makes this first line stand out as a heading over the explanation
            // below it.
            Text(
                text = "Данная компания уже зарегистрированна в системе.",
                color = Color(0xFF5E5E5E),
                fontWeight = FontWeight.W800
            )

            Text(
                text = "Вы будете зарегистрированы, но не сможете забирать грузы от имени этой компании, пока администратор компании не разрешит это.",
                color = Color(0xFF5E5E5E)
            )
        }
    }
}
