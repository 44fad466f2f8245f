package app.data.converter

import com.norvirio.driver.driver.data.database.model.DocumentsApprovedStatusEntity
import com.norvirio.driver.driver.data.database.model.OrderEntity
import com.norvirio.driver.driver.data.network.model.OrderJson
import com.google.gson.Gson

val OrderEntity.isLoadingPermitted: Boolean
    get() {
        val status =
            documents?.firstOrNull { it.type == "carrier_driver_ttn" }?.status
                ?: DocumentsApprovedStatusEntity.UNKNOWN
        // True for REJECTED or UNKNOWN, so an order with no such document also counts as
        // permitted.
        return status == DocumentsApprovedStatusEntity.REJECTED || status == DocumentsApprovedStatusEntity.UNKNOWN
    }

fun OrderEntity.ttnStatus(): DocumentsApprovedStatusEntity {
    return documents?.firstOrNull { it.type == "carrier_driver_ttn" }?.status
        ?: DocumentsApprovedStatusEntity.UNKNOWN
}

fun OrderEntity.isApproved(): Boolean {
    return ttnStatus() == DocumentsApprovedStatusEntity.APPROVED
}

fun OrderEntity.toDomainModel(): OrderJson {
    val gson = Gson()
    val element = gson.toJson(this)
    return gson.fromJson(element, OrderJson::class.java)
}
