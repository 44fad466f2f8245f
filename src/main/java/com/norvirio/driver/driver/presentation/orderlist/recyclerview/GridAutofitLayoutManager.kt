/*
 * A GridLayoutManager fixed at one span. Its layout pass only calls the superclass, so rows lay
 * out as in a plain single-span grid.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridAutofitLayoutManager(context: Context) : GridLayoutManager(context, 1) {

    @Override
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }
}
