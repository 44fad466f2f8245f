/*
 * Id-and-title pair for a packaging kind, read from JSON with zero and empty text as defaults, and
 * compared and hashed on both fields.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class Packaging : Mapped {
    @SerializedName("id") var id: Int = 0
        private set
    @SerializedName("title") var title: String = ""
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Packaging) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the raw id; for example, id 3 with a title that hashes to 5 gives
        // 31 * 3 + 5 = 98.
        var result = id
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "Packaging(id=$id, title=$title)"
    }
}
