/*
 * Builds the PIN field's decoration inside one reusable layout node. It sets the node's measure
 * policy, composition locals and key hash, then composes digitCount DigitView cells, each followed
 * by a Spacer. The dirty mask comes from PinViewTextField and is re-sliced for each DigitView
 * call. Every start call is closed by an end call in reverse order, so new content must stay
 * between them.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import composeutils.ComposeRuntimeUtils
import spacers.CollectionUtils

// Decoration of the PIN text field: a row with one digit cell per expected digit
internal class PinViewContent(
    private val digitCount: Int,
    private val pinText: String,
    private val digitColor: Long,
    private val digitSize: Long,
    private val containerSize: Float,
    private val type: Int,
    private val dirty: Int
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {

    override fun invoke(innerTextField: (Composer, Int) -> Unit, composer: Composer, idx: Int
    ) {
        // Skips only when, among bits 0, 4 and 6 of idx, only bit 4 is set and the composer is
        // skipping: idx 16 or 18 skips, but 17 does not.
        if ((idx and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(693286680)
            val measurePolicy = RowKt.a(androidx.compose.foundation.layout.e_2.g, androidx.compose.ui.a_2.a_3.j, composer)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = ComposeRuntimeUtils.currentCompositeKeyHash(composer)
            val localMap = composer.currentCompositionLocalMap
            val factory = ComposeUiNode.Constructor
            val materializer = androidx.compose.ui.layout.q_2.b(Modifier)
            if (composer.applier !is Applier<*>) {
                ComposeRuntimeUtils.invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created on first insertion; otherwise the existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.b(composer, localMap, ComposeUiNode.Companion.f)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is passed on only on insertion or when the remembered value differs.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.appcompat.widget.o_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            materializer.invoke(androidx.compose.runtime.n1_2(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            composer.startReplaceableGroup(-1111093676)
            // A digitCount of zero or less composes no cells.
            for (index in 0 until digitCount) {
                // Bits 1-3 of dirty move up to bits 4-6 (4 becomes 32), and bits 7-15 stay where
                // they are. Bits 19-21 move down to bits 16-18 (1048576 becomes 131072). Bits 1-3
                // of the result stay clear.
                DigitView(
                    index,
                    pinText,
                    digitColor,
                    digitSize,
                    containerSize,
                    type,
                    composer,
                    ((dirty shl 3) and 112) or
                            (dirty and 896) or
                            (dirty and 7168) or
                            (dirty and 57344) or
                            ((dirty shr 3) and 458752),
                    0
                )
                // A Spacer follows every cell, the last one included.
                CollectionUtils.Spacer(SizeKt.u(Modifier, 5f), composer, 6)
            }
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
