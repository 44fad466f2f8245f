/*
 * Composes the PIN input inside a restart group. It builds a change mask with one slot per
 * parameter and skips when every slot reads as unchanged. Otherwise it fills in defaults for the
 * parameters flagged in defaultFlags and calls BasicTextFieldKt.b with PinViewContent as the
 * decoration. After the group ends, it registers a new PinViewTextField that holds the resolved
 * values, so a recomposition runs this same invoke again.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.k_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.w_2
import androidx.compose.runtime.Composer
import composeutils.ComposeRuntimeUtils
import textunits.AuthTokenFormatter
import unitvalues.TextUnits

// Restart block of the PIN view: composes the text field with its defaults resolved
internal class PinViewTextField(
    private val pinText: String,
    private val onPinTextChange: (String) -> Unit,
    private val digitColor: Long,
    private val digitSize: Long,
    private val containerSize: Float,
    private val digitCount: Int,
    private val type: Int,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, idx: Int) {
        val text = pinText
        val function = onPinTextChange
        var color = digitColor
        var size = digitSize
        var container = containerSize
        var count = digitCount
        var inputType = type
        val changedFlags2 = ComposeRuntimeUtils.updateChangedFlags(changedFlags or 1)
        val defaultFlags2 = defaultFlags
        val composers = composer.startRestartGroup(-1686142056)

        var changedInternal: Int
        // Each parameter owns a 3-bit slot placed three bits above the previous one (14, 112, 896
        // up to 3670016). A defaulted text gets 6. If the caller left the slot empty, text gets 4
        // when composers.changed reports a change and 2 when it does not; a preset slot is kept.
        if ((defaultFlags2 and 1) != 0) {
            changedInternal = changedFlags2 or 6
        } else if ((changedFlags2 and 14) == 0) {
            changedInternal = (if (composers.changed(text)) 4 else 2) or changedFlags2
        } else {
            changedInternal = changedFlags2
        }
        if ((defaultFlags2 and 2) != 0) {
            changedInternal = changedInternal or 48
        } else if ((changedFlags2 and 112) == 0) {
            changedInternal = changedInternal or if (composers.changedInstance(function)) 32 else 16
        }
        if ((changedFlags2 and 896) == 0) {
            // Color and container are compared only when they are not defaulted. A defaulted color
            // records 128, the unchanged value, and its slot is cleared later.
            changedInternal = changedInternal or if ((defaultFlags2 and 4) == 0 && composers.changed(color)) 256 else 128
        }
        val sizeDefault = defaultFlags2 and 8
        if (sizeDefault != 0) {
            changedInternal = changedInternal or 3072
        } else if ((changedFlags2 and 7168) == 0) {
            changedInternal = changedInternal or if (composers.changed(size)) 2048 else 1024
        }
        if ((changedFlags2 and 57344) == 0) {
            changedInternal = changedInternal or if ((defaultFlags2 and 16) == 0 && composers.changed(container)) 16384 else 8192
        }
        val countDefault = defaultFlags2 and 32
        if (countDefault != 0) {
            // A defaulted count sets both upper bits of its slot (131072 + 65536 = 196608); a
            // changed count sets 131072 and an unchanged count sets 65536.
            changedInternal = changedInternal or 196608
        } else if ((changedFlags2 and 458752) == 0) {
            changedInternal = changedInternal or if (composers.changed(count)) 131072 else 65536
        }
        val typeDefault = defaultFlags2 and 64
        if (typeDefault != 0) {
            changedInternal = changedInternal or 1572864
        } else if ((changedFlags2 and 3670016) == 0) {
            changedInternal = changedInternal or if (composers.changed(inputType)) 1048576 else 524288
        }

        // The mask keeps bit 0 plus the low and high bit of each slot. 599186 is the sum of the
        // seven unchanged values (2 + 16 + 128 + 1024 + 8192 + 65536 + 524288). A text slot of 2
        // or 6 passes but 4 fails, so any one changed parameter forces composition.
        if ((changedInternal and 2995931) == 599186 && composers.skipping) {
            composers.skipToGroupEnd()
        } else {
            composers.startDefaults()
            // With bit 0 set and valid defaults, the defaults group is skipped and the earlier
            // default values are kept. The color and container slots are cleared because those
            // values were never compared.
            if ((changedFlags2 and 1) != 0 && !composers.defaultsInvalid) {
                composers.skipToGroupEnd()
                if ((defaultFlags2 and 4) != 0) {
                    changedInternal = changedInternal and 896.inv()
                }
                if ((defaultFlags2 and 16) != 0) {
                    changedInternal = changedInternal and 57344.inv()
                }
            } else {
                if ((defaultFlags2 and 4) != 0) {
                    color = (composers.consume(ColorsKt.a) as w_2).d()
                    changedInternal = changedInternal and 896.inv()
                }
                if (sizeDefault != 0) {
                    size = AuthTokenFormatter.sp(16)
                }
                // Each digit cell defaults to twice the digit text size
                if ((defaultFlags2 and 16) != 0) {
                    // Uses the resolved size, so a size value of 16 gives a container of 32.
                    container = 2 * TextUnits.value(size)
                    changedInternal = changedInternal and 57344.inv()
                }
                if (countDefault != 0) {
                    count = 4
                }
                if (typeDefault != 0) {
                    inputType = 0
                }
            }
            composers.endDefaults()

            // Only the text and function slots of changedInternal go to this call; the full mask
            // goes to PinViewContent.
            BasicTextFieldKt.b(
                text, function,
                null, false, false, null,
                k_2(3, 0, 11), null, false, 0, 0,
                null, null, null, null,
                androidx.compose.runtime.internal.a_2.b(
                    composers, -1780042334,
                    PinViewContent(
                        count, text, color, size, container, inputType, changedInternal
                    )
                ),
                composers, (changedInternal and 14) or 1572864 or (changedInternal and 112), 196608, 32700
            )
        }
        // When endRestartGroup returns null, no restart block is registered. The new block carries
        // the resolved values together with the original defaultFlags2, so defaults are resolved
        // again unless the bit 0 path skips them.
        composers.endRestartGroup()?.updateScope(
            PinViewTextField(
                text, function,
                color, size, container,
                count, inputType, changedFlags2, defaultFlags2
            )
        )
    }
}
