package com.norvirio.driver.app.presentation.compose_ui

import android.media.MediaPlayer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import ru.deliver.driver.R

@Composable
fun playDoneSound() {
    val context = LocalContext.current.applicationContext
    // Keyed on Unit, so the sound plays once on entering composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // create returns null when the sound cannot be played on this device.
        val mPlayer = MediaPlayer.create(context, R.raw.done)
        mPlayer?.setOnCompletionListener { it.release() }
        mPlayer?.start()
    }
}
