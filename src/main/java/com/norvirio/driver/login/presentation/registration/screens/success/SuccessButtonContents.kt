/*
 * Holds two fixed composable lambdas, each showing one Russian text label in a button's RowScope,
 * for use as button content.
 */
package com.norvirio.driver.login.presentation.registration.screens.success

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * As object properties, each lambda is created once, and every access returns that same instance.
 */
object SuccessButtonContents {
    // Content of the filled Button
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Перейти в доступные рейсы")
    }

    // Content of the OutlinedButton
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Ознакомиться с руководством")
    }
}
