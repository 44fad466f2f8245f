/*
 * Groups the required documents with two flags: isNeedToBeGenerated is filled from the
 * is_generate_available key, and isGenerated from is_generated.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class ClosingDocuments(

    @field:SerializedName("is_generate_available")
    val isNeedToBeGenerated: Boolean,

    @field:SerializedName("is_generated")
    val isGenerated: Boolean,

    @field:SerializedName("documents")
    val documents: List<RequiredDocument>

) : Mapped
