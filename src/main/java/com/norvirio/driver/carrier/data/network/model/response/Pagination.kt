/*
 * Page position of a list response: total items, items per page, current page and page count, all
 * zero until Gson fills them. Meta creates one by default, so an absent block reads as all zeros.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class Pagination : Mapped {
    @SerializedName("total") var total: Int = 0
        private set
    @SerializedName("per_page") var perPage: Int = 0
        private set
    @SerializedName("current_page") var currentPage: Int = 0
        private set
    @SerializedName("total_pages") var totalPages: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pagination) return false

        if (total != other.total) return false
        if (perPage != other.perPage) return false
        if (currentPage != other.currentPage) return false
        if (totalPages != other.totalPages) return false

        return true
    }

    override fun hashCode(): Int {
        // Worked example: total 45, perPage 20, currentPage 1 and totalPages 3 give
        // ((45*31+20)*31+1)*31+3 = 1359849; with larger values Int overflow wraps silently, which
        // hashCode tolerates.
        var result = total
        result = 31 * result + perPage
        result = 31 * result + currentPage
        result = 31 * result + totalPages
        return result
    }

    override fun toString(): String {
        return "Pagination(total=$total, perPage=$perPage, currentPage=$currentPage, totalPages=$totalPages)"
    }
}
