/*
 * Models server responses that come in two shapes, a bid message and a lot message, and supplies
 * one shared Gson that picks the subclass from a type label in the JSON.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

sealed class BaseResponse {
    /**
     * Both subclasses carry the same channel and error fields; only the type of message differs.
     */
    data class BidResponse(
        @SerializedName("channel")
        val channel: String? = null,
        @SerializedName("error")
        val error: Boolean?= null,
        @SerializedName("message")
        val message: BidMessage?= null
    ): BaseResponse()

    data class LotResponse(
        @SerializedName("channel")
        val channel: String? = null,
        @SerializedName("error")
        val error: Boolean?= null,
        @SerializedName("message")
        val message: Message?= null
    ): BaseResponse()

    companion object {
        @JvmField
        val gson: Gson = GsonBuilder()
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory<BaseResponse>().apply{
                // JSON labelled "bargaining-bid" decodes to BidResponse, whose message is a
                // BidMessage, and "bargaining-lot" decodes to LotResponse, whose message is a
                // Message.
                registerSubtype(BaseResponse.BidResponse::class.java, "bargaining-bid")
                registerSubtype(BaseResponse.LotResponse::class.java, "bargaining-lot")
            })
            .create()
    }
}
