/*
 * Wraps the list of Suggestion items parsed from the JSON key suggestions. Equality and hashing go
 * to the list, so two wrappers match when their items are equal one by one in the same order.
 */
package com.norvirio.driver.login.data.network.response

import com.norvirio.driver.login.data.model.Suggestion
import com.google.gson.annotations.SerializedName

class Suggestions(@SerializedName("suggestions") private val list: List<Suggestion>) {
    fun getList() = list

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Suggestions) return false

        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

    override fun toString(): String {
        return "Suggestions(list=$list)"
    }
}
