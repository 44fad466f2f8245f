/*
 * Binds a list of OrderPresentation values into rows of a RecyclerView. The list sits behind an
 * observable delegate, so assigning ordersStore redraws every row. Each bind fills the text fields
 * and shows or hides the optional header and company views. It also picks the document status line
 * and the load button label from documentsApprovedStatus, then attaches new click listeners that
 * hold the adapter and the order. Those listeners read the adapter's public callback properties at
 * tap time, so the host screen supplies behaviour by setting them, and a tap reaches nothing while
 * a callback is null.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norvirio.driver.driver.databinding.FragmentOrderListItemBinding
import com.norvirio.driver.driver.data.database.model.DocumentsApprovedStatusEntity
import com.norvirio.driver.driver.data.network.model.DocumentsApprovedStatus
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class OrderListAdapter : RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    inner class OrderViewHolder(val binding: FragmentOrderListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Starts empty. Every assignment, even of an equal list, goes through OrdersProperty and
     * refreshes all rows.
     */
    private var orders: List<OrderPresentation> by OrdersProperty(listOf(), this)
    /**
     * A public view of the same list. Setting it assigns through the delegate, so a full redraw
     * follows.
     */
    var ordersStore: List<OrderPresentation>
        get() = orders
        set(value) { orders = value }

    private var inflater: LayoutInflater? = null

    var onShowTtnClick : ((String) -> Unit)? = null
    var onLoadTtnClick : ((OrderPresentation) -> Unit)? = null
    var onHelpClick : ((OrderPresentation) -> Unit)? = null
    var onLocationClick: ((String, String) -> Unit)? = null

    private val approvedColor = Color.parseColor("#4CAF50")
    /**
     * This value is read once, when the adapter is constructed. A later remote config value only
     * takes effect in a new adapter instance.
     */
    private val navigatorEnabled = Firebase.remoteConfig.getBoolean("navigator")

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        with(holder.binding) {
            // isInvisible keeps the header's space in the row when there is no external id,
            // whereas the company view below collapses with isGone.
            if (!order.externalId.isNullOrEmpty()) {
                innerHeader.isVisible = true
                tvInnerOrderNum.isVisible = true
                tvInnerOrderNum.text = order.externalId
            } else {
                innerHeader.isInvisible = true
                tvInnerOrderNum.isInvisible = true
            }

            tvOrderNum.text = order.id.toString()
            tvAddressFrom.text = order.loadingPlacePresentation.fullAddress
            tvAddressTo.text = order.unloadingPlacePresentation.fullAddress
            tvDateFrom.text = order.loadingDate
            tvDateTo.text = order.unloadingDate
            tvTimeFrom.text = order.loadingHours
            tvTimeTo.text = order.unloadingHours

            if (order.unloadingCompany.isNullOrEmpty()) {
                tvCompany.isGone = true
            } else {
                tvCompany.isVisible = true
                tvCompany.text = order.unloadingCompany
            }

            // Every branch sets both the status view and the button label. Without that, a
            // recycled holder would keep the previous order's values. In the UNKNOWN case the
            // status line is hidden.
            when(order.documentsApprovedStatus) {
                DocumentsApprovedStatusEntity.UNKNOWN -> {
                    tvDocumentsStatus.isGone = true
                    btLoadTtn.text = "Загрузить ТТН"
                }
                DocumentsApprovedStatusEntity.APPROVED -> {
                    tvDocumentsStatus.isVisible = true
                    tvDocumentsStatus.text = DocumentsApprovedStatus.APPROVED.textStatus
                    tvDocumentsStatus.setTextColor(approvedColor)
                    btLoadTtn.text = "ТТН загружена"
                }
                DocumentsApprovedStatusEntity.REJECTED -> {
                    tvDocumentsStatus.isVisible = true
                    tvDocumentsStatus.text = DocumentsApprovedStatus.REJECTED.textStatus
                    tvDocumentsStatus.setTextColor(Color.RED)
                    btLoadTtn.text = "Загрузить ТТН"
                }
                DocumentsApprovedStatusEntity.CHECKING -> {
                    tvDocumentsStatus.isVisible = true
                    tvDocumentsStatus.text = DocumentsApprovedStatus.CHECKING.textStatus
                    tvDocumentsStatus.setTextColor(Color.GRAY)
                    btLoadTtn.text = "ТТН на проверке"
                }
            }

            btShowTtn.isVisible = true
            // The load button's enabled state comes from the order itself. The help button is
            // disabled only for HISTORY orders.
            btLoadTtn.isEnabled = order.isTtnCanBeLoaded
            btHelp.isEnabled = order.status != OrderPresentation.Status.HISTORY

            // New listeners are created on each bind and replace those from the holder's earlier
            // order, so taps act on the order now shown.
            btShowTtn.setOnClickListener(ShowTtnClickListener(this@OrderListAdapter, order))
            btLoadTtn.setOnClickListener(LoadTtnClickListener(this@OrderListAdapter, order))
            btHelp.setOnClickListener(HelpClickListener(this@OrderListAdapter, order))


            // When navigator is off, both icons are disabled and drawn flat, but their listeners
            // are still attached.
            iconFrom.isEnabled = navigatorEnabled
            iconFrom.elevation = if (navigatorEnabled) 2f else 0f
            iconFrom.setOnClickListener(FromIconClickListener(this@OrderListAdapter, order))

            iconTo.isEnabled = navigatorEnabled
            iconTo.elevation = if (navigatorEnabled) 2f else 0f
            iconTo.setOnClickListener(ToIconClickListener(this@OrderListAdapter, order))
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // The inflater is taken from the first parent's context and reused for every later row.
        if (inflater == null) inflater = LayoutInflater.from(parent.context)

        // attachToParent is false because RecyclerView adds the row view to the list itself.
        val binding = FragmentOrderListItemBinding.inflate(inflater!!, parent, false)

        return OrderViewHolder(binding)
    }

    // Перерисовывает список при замене заказов
    private class OrdersProperty(
        value: List<OrderPresentation>,
        private val adapter: OrderListAdapter
    ) : ObservableProperty<List<OrderPresentation>>(value) {
        /**
         * This runs after every assignment, whether or not newValue equals oldValue, and redraws
         * all rows.
         */
        override fun afterChange(property: KProperty<*>, oldValue: List<OrderPresentation>, newValue: List<OrderPresentation>) {
            adapter.notifyDataSetChanged()
        }
    }
}
