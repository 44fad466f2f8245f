/*
 * Callback that hides the bottom sheet by launching HideSheetCoroutine in the given scope.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        // hide suspends during the animation, so it runs in a coroutine.
        scope.launch {
            HideSheetCoroutine(sheetState)
        }
    }
}
