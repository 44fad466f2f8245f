/*
 * Gson request body with the send time, the sender and a track number, all non-null strings;
 * trackNumber is serialized as track.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class PostTrackNotifyBody(
    @SerializedName("sent_at") private val sentAt: String,
    @SerializedName("sent_by") private val sentBy: String,
    @SerializedName("track") private val trackNumber: String,
)
