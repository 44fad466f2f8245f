/*
 * Supplies lazy-list item content for the documents list: a 16 dp spacer for the top and a header
 * that embeds the document filter screen view. Both are LazyItemScope lambdas, so they can be
 * passed straight to item calls.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Item content used in the documents list
 */
object DocumentsListScreenComposables {
    val topSpacer: @Composable LazyItemScope.() -> Unit = {

        Spacer(Modifier.height(16.dp))

    }


    val filterHeader: @Composable LazyItemScope.() -> Unit = {

        DocumentFilterScreenView()

    }

}
