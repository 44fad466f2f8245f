/*
 * Converts a fixed 48 dp column width to whole pixels using the system display density.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import android.content.res.Resources

private object DefaultColumnWidth : () -> Int {
    override fun invoke(): Int {
        val widthDp = 48
        return widthDp.dpToPx()
    }

    private fun Int.dpToPx(): Int {
        val metrics = Resources.getSystem().displayMetrics
        // The result is truncated, so a density of 1.5 gives 72 px.
        return (this * metrics.density).toInt()
    }
}
