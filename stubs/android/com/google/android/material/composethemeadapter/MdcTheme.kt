// Stand-in for com.google.android.material:compose-theme-adapter (not served here): MdcTheme gives
// MaterialTheme the primary and secondary colours of the context's Material Components theme.
package com.google.android.material.composethemeadapter

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

@Composable
fun MdcTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Only primary and secondary are read; the library's MdcTheme also takes the theme's other
    // colours, typography and shapes.
    val colors = remember(context) {
        val attrs = intArrayOf(
            com.google.android.material.R.attr.colorPrimary,
            com.google.android.material.R.attr.colorSecondary,
        )
        val a = context.obtainStyledAttributes(attrs)
        val defaults = lightColors()
        val result = lightColors(
            primary = if (a.hasValue(0)) Color(a.getColor(0, 0)) else defaults.primary,
            secondary = if (a.hasValue(1)) Color(a.getColor(1, 0)) else defaults.secondary,
        )
        a.recycle()
        result
    }
    MaterialTheme(colors = colors, content = content)
}
