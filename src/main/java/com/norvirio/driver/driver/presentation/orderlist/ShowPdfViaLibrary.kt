/*
 * Opens a PDF file. The Int? argument is ignored, ApiCompat.prepare runs first on API 26 and up,
 * and then a ShowPdf event is sent.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.os.Build

import compat.ApiCompat

import navigation.NavEvent

import java.io.File

class ShowPdfViaLibrary(private val fragment: OrderListFragment, private val file: File) :
    (Int?) -> Unit {
    override fun invoke(integer: Int?) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ApiCompat.prepare(fragment.requireContext())

        // If onNavigate is null, the safe call drops the event silently.
        fragment.viewModel.navigation.onNavigate?.invoke(
            NavEvent.ShowPdf(
                file
            )
        )
    }
}
