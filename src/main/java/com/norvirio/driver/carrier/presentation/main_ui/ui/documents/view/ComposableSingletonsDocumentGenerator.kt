/*
 * Holds three shared composable lambdas for the document generator screen: a signer caption, an
 * e-mail hint and a RowScope confirm label. Each passes a fixed string and the composer to
 * TextKt.b after the same skip check used in the other ComposableSingletons files. A change to
 * that check therefore has to be repeated in all of them.
 */
@file:JvmName("ComposableSingletons\$DocumentGeneratorViewKt")

package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.a_2

/**
 * The string names the person who signs the documents. It is the only text in these files that is
 * neither a field hint nor a confirm or resend label.
 */
@JvmField
val generatorSignerLabel: ComposableLambdaImpl =
    a_2.c(487185477, { composer: Composer, i: Int ->
        // Inputs unchanged since the last composition: keep the previous output
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Лицо подписывающее документы", null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }, false)

/**
 * Has the same literal as sendToEmailHint but is a separate instance created by its own a_2.c
 * call.
 */
@JvmField
val generatorEmailHint: ComposableLambdaImpl =
    a_2.c(946528728, { composer: Composer, i: Int ->
        if ((i and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("e-mail", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, null, composer, 6, 0, 131070)
    }, false)

@JvmField
val generatorConfirmLabel: ComposableLambdaImpl =
    a_2.c(-1882202796, { _: RowScope, composer: Composer, i: Int ->
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return@c
        }

        TextKt.b("Подтвердить", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, null, composer, 6, 0, 131070)
    }, false)
