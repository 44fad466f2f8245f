/*
 * Wrapper for the list of documents nested under the response's "data" key.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("documents") val documents: List<DocumentsItem>
)
