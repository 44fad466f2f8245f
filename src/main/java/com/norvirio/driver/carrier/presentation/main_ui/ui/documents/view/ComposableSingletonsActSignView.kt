/*
 * Holds three shared composable lambdas for the act-signing screen: a code-entry hint and two
 * RowScope labels, one to resend the code and one to confirm. Each lambda first tests its flags
 * argument together with composer.skipping and returns early through skipToGroupEnd when both
 * conditions hold. Otherwise it passes a fixed Russian string and the composer to TextKt.b. The
 * JvmName makes Java callers see the class ComposableSingletons$ActSignViewKt.
 */
@file:JvmName("ComposableSingletons\$ActSignViewKt")

package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a_2

@JvmField
val actSignCodeHint: ComposableLambdaImpl =
    a_2.c(-2083509990, { composer: Composer, i: Int ->
        // Inputs unchanged since the last composition: keep the previous output
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("введите код", null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null, 0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer, 6,
            0,
            131070)
    }, false)

/**
 * Takes a RowScope receiver that it never uses, so it fits where a row-scoped slot is expected. It
 * tests a different mask and value than actSignCodeHint before skipping.
 */
@JvmField
val actSignResendCodeLabel: ComposableLambdaImpl =
    a_2.c(-778551182, { _: RowScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Отправить код повторно", null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null, 0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer, 6,
            0,
            131070)
    }, false)

@JvmField
val actSignConfirmLabel: ComposableLambdaImpl =
    a_2.c(-2061171344, { _: RowScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Подтвердить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 6, 0, 131070)
    }, false)
