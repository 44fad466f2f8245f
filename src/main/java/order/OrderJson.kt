/*
 * Extension helpers on OrderJson that read the carrier_driver_ttn document status, derive a
 * loading flag from it, convert the order to OrderEntity and build a geofence around the unloading
 * place.
 */
package order

import com.norvirio.driver.driver.data.database.model.OrderEntity
import com.norvirio.driver.driver.data.network.model.DocumentsApprovedStatus
import com.norvirio.driver.driver.data.network.model.OrderJson
import com.google.android.gms.location.Geofence
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson

val OrderJson.isApproved: DocumentsApprovedStatus
    get() =
        this.documents?.firstOrNull { it.type == "carrier_driver_ttn" }?.status
            ?: DocumentsApprovedStatus.UNKNOWN

val OrderJson.isLoadingPermitted: Boolean
    get() {
        val isApproved =
            this.documents?.firstOrNull { it.type == "carrier_driver_ttn" }?.status
                ?: DocumentsApprovedStatus.UNKNOWN
        // True only when that document is REJECTED or UNKNOWN, which includes the case where
        // documents is null or has no such entry.
        return (isApproved == DocumentsApprovedStatus.REJECTED || isApproved == DocumentsApprovedStatus.UNKNOWN)
    }

fun OrderJson.toEntity(): OrderEntity {
    val gson = Gson()
    // Round-trips through JSON, so fields match by serialized name and anything OrderEntity lacks
    // is dropped.
    return gson.fromJson<OrderEntity>(gson.toJson(this), OrderEntity::class.java)
}

/**
 * The radius comes from remote config; 86400000L * 7 ms keeps the fence for seven days, and
 * 1500000 ms is a 25-minute stay before DWELL fires.
 */
fun OrderJson.toGeoFence(): Geofence = Geofence.Builder()
    .setRequestId("${this.id}")
    .setCircularRegion(
        this.unloadingPlace.lat.toDouble(),
        this.unloadingPlace.lng.toDouble(),
        Firebase.remoteConfig.getDouble("geofences_displacement_meters").toFloat() // todo Нужно ли умножать на два.
    )
    .setExpirationDuration(86400000L * 7)
    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT or Geofence.GEOFENCE_TRANSITION_DWELL)
    .setLoiteringDelay(1500000)
    .build()
