/*
 * Holds four mutable on/off flags mapped to snake_case JSON keys; each starts false, and because
 * all have defaults an empty AtiMeta() can be built.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class AtiMeta(
    @SerializedName("send_datetime")
    var sendDateTime: Boolean = false,
    @SerializedName("send_comment")
    var sendComment: Boolean = false,
    @SerializedName("actual_tariff")
    var actualTariff: Boolean = false,
    @SerializedName("priority_view")
    var priorityView: Boolean = false
)
