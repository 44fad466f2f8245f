/*
 * Plays a success animation once and tells the caller it is done at about 70% of playback.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import ru.deliver.driver.R

@Composable
fun Done(modifier: Modifier = Modifier, onDone: () -> Unit) {
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.success_animation))
    // With the library's defaults, progress runs from 0 to 1 once and stays at 0 until the
    // composition has loaded.
    val progress by animateLottieCompositionAsState(composition)
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier
    )
    // Keyed on Unit, so the loop starts once per entry into composition. Each check reads the
    // latest progress, so onDone can run up to 250 ms after 0.7 is crossed.
    LaunchedEffect(key1 = Unit) {
        // Poll until the animation has played far enough, then report completion
        while (progress < 0.7f) {
            delay(250)
        }
        onDone()
    }
}
