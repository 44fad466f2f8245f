package com.norvirio.driver.driver.presentation.orderlist

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a_2

/**
 * Singleton composable lambdas used by the order list screen.
 */
object `ComposableSingletons$OrderListFragmentKt` {
    /**
     * Held in one static field so every use shares a single lambda instance rather than creating a
     * new one each time.
     */
    @JvmField
    val `lambda-1747343587`: ComposableLambdaImpl =
        a_2.c(-1747343587, { _: g_2, composer: Composer, changed: Int ->
            // Nothing to draw; skip the group when the inputs are unchanged
            if (changed and 0x51 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }, false)
}
