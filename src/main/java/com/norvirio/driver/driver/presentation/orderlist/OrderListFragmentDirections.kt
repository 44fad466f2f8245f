/*
 * Builds the navigation targets the order list uses: the list itself under another filter, the
 * file upload dialog, and the global PDF viewer.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation.AlertNavDirections
import com.norvirio.driver.driver.domain.enums.OrderFilterType
import ru.deliver.driver.driver.R
import java.io.File

/** Where the order list navigates (in the style Safe Args writes). */
object OrderListFragmentDirections {
    /** The list again, under another filter. */
    fun actionOrderListFragmentSelf(filter: OrderFilterType, itemId: Int = 0): NavDirections = object : NavDirections {
        override val actionId = R.id.action_orderListFragment_self
        override val arguments = Bundle().apply {
            // These keys must match the argument names the destination reads. itemId is 0 when the
            // caller gives none.
            putSerializable("filter", filter)
            putInt("itemId", itemId)
        }
    }

    /**
     * Returns ActionOrderListToFileUploadDialog carrying the file names and the order id.
     */
    fun actionOrderListToFileListDialog(fileArray: Array<String>, orderId: Long): NavDirections =
        ActionOrderListToFileUploadDialog(fileArray, orderId)

    /**
     * The PDF action comes from the shared AlertNavDirections and not from this list.
     */
    fun actionGlobalPdfnavgraph(file: File): NavDirections = AlertNavDirections.ActionGlobalPdfnavgraph(file)
}
