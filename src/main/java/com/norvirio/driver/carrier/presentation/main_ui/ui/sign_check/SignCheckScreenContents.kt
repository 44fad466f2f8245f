/*
 * Holds two reusable composable RowScope lambdas for button content slots. One shows a retry label
 * and the other a confirm label, so callers can pass them directly to a button.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.sign_check

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

internal val retryButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("Повторить") }

internal val confirmButtonContent: @Composable RowScope.() -> Unit = @Composable { Text("Подтвердить") }
