/*
 * Defines four shared composable lambdas for the post-tracking notification form: hints for a date
 * field, a name field and a number field, plus a RowScope confirm label. Each one follows the same
 * order. It tests its flags argument and composer.skipping, then calls skipToGroupEnd and returns
 * when both hold. Otherwise it passes its fixed string and the composer to TextKt.b.
 */
@file:JvmName("ComposableSingletons\$DocNotifyPostTrackViewKt")

package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a_2

/**
 * The hint is a literal pattern of three two-character groups separated by dots, not a worded
 * prompt.
 */
@JvmField
val postTrackDateHint: ComposableLambdaImpl =
    a_2.c(-1411390969, { composer: Composer, i: Int ->
        // Inputs unchanged since the last composition: keep the previous output
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("__.__.__", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 6, 0, 131070)
    }, false)

@JvmField
val postTrackNameHint: ComposableLambdaImpl =
    a_2.c(-2029945013, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Введите название", null,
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
val postTrackNumberHint: ComposableLambdaImpl =
    a_2.c(465149167, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Введите номер", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 6, 0, 131070)
    }, false)

/**
 * Has the same text as actSignConfirmLabel but is a separate instance built by its own a_2.c call,
 * so the two screens do not share one lambda object.
 */
@JvmField
val postTrackConfirmLabel: ComposableLambdaImpl =
    a_2.c(896756400, { _: RowScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Подтвердить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 6, 0, 131070)
    }, false)
