/*
 * Describes a lot as Gson maps it from the JSON keys named in each SerializedName, nesting cargo,
 * carrier, addresses, pricing, bids and tariff settings. equals compares every field, public and
 * private. hashCode folds the same fields in the same order, so lots that are equal also hash
 * equally. departure and destination are lateinit, so both must be set before equals, hashCode or
 * toString runs, or Kotlin throws UninitializedPropertyAccessException. toString prints only the
 * source id and the two addresses' companies.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

class Lot {
    @SerializedName("burning_ride")
    val burningRide: Boolean? = null

    @SerializedName("cargo")
    val cargo: Cargo? = null

    @SerializedName("carrier")
    val carrier: Carrier? = null

    @SerializedName("closed_at")
    val closedAt: Int? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    /**
     * Unlike the nullable fields, this has no null fallback, so a JSON lot without departure
     * leaves it uninitialized.
     */
    @SerializedName("departure")
    lateinit var departure: Address

    @SerializedName("destination")
    lateinit var destination: Address

    @SerializedName("id")
    var id: String? = null

    /**
     * This is the only non-nullable Boolean here. It stays false when the JSON has no is_hold key
     * and adds 1 for true or 0 for false to the hash.
     */
    @SerializedName("is_hold")
    val isHold = false

    @SerializedName("load_at")
    var loadAt: String? = null

    @SerializedName("meta")
    val meta: Meta? = null

    @SerializedName("shipping")
    val shipping: Shipping? = null

    @SerializedName("source")
    val source: String? = null

    @SerializedName("source_id")
    val sourceId: String? = null

    @SerializedName("unload_at")
    var unloadAt: String? = null

    @SerializedName("fixed")
    val fixed: Fixed? = null

    @SerializedName("comment")
    val comment: String? = null

    @SerializedName("bids")
    val bids: List<Bid>? = null

    /**
     * A missing key leaves the whole map null. A null map and an empty map both hash to 0, but
     * equals treats them as different.
     */
    @SerializedName(value = "tariff_configs")
    val tariffConfigs: Map<String, Tariff>? = null

    /**
     * These private fields are read only by equals and hashCode. Two lots that differ just in,
     * say, distance or start price compare unequal even though no getter exposes those values.
     */
    @SerializedName(value = "customer_id")
    private val customerId: String? = null

    @SerializedName(value = "bargain_step")
    private val bargainStep: String? = null

    @SerializedName(value = "source_lot_id")
    private val sourceLotId: String? = null

    @SerializedName(value = "distance")
    private val distance: String? = null

    @SerializedName(value = "with_nds")
    private val withNds: Boolean? = null

    @SerializedName(value = "start_price")
    private val startPrice: String? = null

    @SerializedName(value = "ati_meta")
    private val atiMeta: AtiMeta? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Lot) return false
        if (tariffConfigs != other.tariffConfigs) return false
        if (distance != other.distance) return false
        if (isHold != other.isHold) return false
        if (destination != other.destination) return false
        if (createdAt != other.createdAt) return false
        if (source != other.source) return false
        if (shipping != other.shipping) return false
        if (sourceLotId != other.sourceLotId) return false
        if (bargainStep != other.bargainStep) return false
        if (id != other.id) return false
        if (burningRide != other.burningRide) return false
        if (cargo != other.cargo) return false
        if (closedAt != other.closedAt) return false
        if (startPrice != other.startPrice) return false
        if (unloadAt != other.unloadAt) return false
        if (atiMeta != other.atiMeta) return false
        if (carrier != other.carrier) return false
        if (meta != other.meta) return false
        if (withNds != other.withNds) return false
        if (bids != other.bids) return false
        if (comment != other.comment) return false
        if (fixed != other.fixed) return false
        if (sourceId != other.sourceId) return false
        if (departure != other.departure) return false
        if (customerId != other.customerId) return false
        if (loadAt != other.loadAt) return false
        return true
    }

    /**
     * Starts from the tariff map's hash, then for each following field multiplies by 31 and adds
     * that field's hash, using 0 for null. Both lateinit addresses are hashed without a null
     * check.
     */
    override fun hashCode(): Int {
        var result = tariffConfigs?.hashCode() ?: 0
        result = 31 * result + (distance?.hashCode() ?: 0)
        result = 31 * result + (if (isHold) 1 else 0)
        result = 31 * result + destination.hashCode()
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (shipping?.hashCode() ?: 0)
        result = 31 * result + (sourceLotId?.hashCode() ?: 0)
        result = 31 * result + (bargainStep?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (burningRide?.hashCode() ?: 0)
        result = 31 * result + (cargo?.hashCode() ?: 0)
        result = 31 * result + (closedAt?.hashCode() ?: 0)
        result = 31 * result + (startPrice?.hashCode() ?: 0)
        result = 31 * result + (unloadAt?.hashCode() ?: 0)
        result = 31 * result + (atiMeta?.hashCode() ?: 0)
        result = 31 * result + (carrier?.hashCode() ?: 0)
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (withNds?.hashCode() ?: 0)
        result = 31 * result + (bids?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (fixed?.hashCode() ?: 0)
        result = 31 * result + (sourceId?.hashCode() ?: 0)
        result = 31 * result + departure.hashCode()
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (loadAt?.hashCode() ?: 0)
        return result
    }

    /**
     * Reads both lateinit addresses, so logging a partly parsed lot throws instead of printing.
     */
    override fun toString(): String {
        return "-->Lot:${sourceId} companyfrom:${departure.company} companyTo${destination.company} "
    }


}
