/*
 * Composable payment screen that renders a QR code from the state held by QRViewModel. When it
 * enters composition it dispatches Refresh to the view model, and when it leaves composition it
 * calls cancelTimer. Error, Initial and Loading states show only a status line. Ready shows a
 * heading and a 512×512 QR bitmap encoded from state.data.content, and falls back to a bundled
 * drawable if encoding fails.
 */
package com.norvirio.driver.fuelcard.qr.presenation

import android.graphics.Bitmap
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.style.TextAlign

import com.norvirio.driver.app.presentation.compose_ui.vSpacer
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException

import org.koin.compose.koinInject

import ru.deliver.driver.R

/**
 * Both parameters have defaults, so callers can omit them; state is read from
 * viewModel.currentState unless a caller passes another value.
 */
@Composable
fun QRScreen(
    viewModel: QRViewModel = koinInject(),
    state: QRViewModel.QRState = viewModel.currentState,
) = with(viewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The key is a constant, so recomposition never restarts this block; it runs once each
        // time the screen enters composition.
        LaunchedEffect(
            key1 = true,
            block = {
                dispatch(QRViewModel.QRAction.Refresh)
            }
        )

        // The constant key means dispose runs only when the screen leaves composition, not on
        // recomposition.
        DisposableEffect(true, effect = {
            object : DisposableEffectResult {
                override fun dispose() {
                    cancelTimer()
                }
            }
        })

        when (state) {
            is QRViewModel.QRState.Error,
            is QRViewModel.QRState.Initial,
            is QRViewModel.QRState.Loading,
            -> {
                // The inner when is an expression, so it must cover Ready too, but the outer when
                // sends Ready to the branch below.
                Text(
                    text = when (state) {
                        is QRViewModel.QRState.Error -> "Ошибка: ${state.text}"
                        is QRViewModel.QRState.Initial,
                        is QRViewModel.QRState.Loading,
                        -> "Загрузка..."

                        is QRViewModel.QRState.Ready -> "Отсканируйте QR-код для оплаты"
                    },
                    style = MaterialTheme.typography.h2,
                    textAlign = TextAlign.Center,
                )
            }

            is QRViewModel.QRState.Ready -> {
                Text(
                    text = "Отсканируйте QR-код для оплаты",
                    style = MaterialTheme.typography.h2,
                    textAlign = TextAlign.Center,
                )

                // This encoding runs again on every recomposition in the Ready state. Only
                // WriterException is caught; any other exception propagates.
                val bitmap: Bitmap? = try {
                    com.journeyapps.barcodescanner.BarcodeEncoder().encodeBitmap(state.data.content, BarcodeFormat.QR_CODE, 512, 512)
                } catch (e: WriterException) {
                    // The error is logged only when it has a message.
                    e.message?.let { Log.e("generateQR()", it) }
                    null
                }
                // Falls back to the bundled QR icon when the code could not be generated
                val image: ImageBitmap = bitmap?.asImageBitmap() ?: ImageBitmap.imageResource(R.drawable.ic_qr)
                // The image fills 70% of the available width and height whether it shows the
                // generated code or the fallback icon.
                Image(
                    bitmap = image,
                    modifier = Modifier
                        .fillMaxSize(fraction = 0.7F),
                    contentDescription = "",
                )
                24.vSpacer()
            }
        }
    }
}
