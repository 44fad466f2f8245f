/*
 * Provides two shared composable lambdas for sending a document by e-mail: an address-field hint
 * and a RowScope confirm label. Both return early through skipToGroupEnd when their flags check
 * and composer.skipping allow it. Otherwise they hand a fixed string and the composer to TextKt.b.
 */
@file:JvmName("ComposableSingletons\$DocSendToEmailViewKt")

package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a_2

@JvmField
val sendToEmailHint: ComposableLambdaImpl =
    a_2.c(1993695033, { composer: Composer, i: Int ->
        // Inputs unchanged since the last composition: keep the previous output
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("e-mail", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 6, 0, 131070)
    }, false)

/**
 * The RowScope receiver is ignored; only the composer and the flags argument are read.
 */
@JvmField
val sendToEmailConfirmLabel: ComposableLambdaImpl =
    a_2.c(-820502385, { _: RowScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Подтвердить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 6, 0, 131070)
    }, false)
