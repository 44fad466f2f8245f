/*
 * Wraps one string so that two wrappers are equal and hash alike exactly when their strings match,
 * and toString shows that string.
 */
package com.norvirio.driver.login.data.model

class EmailCacheWrapper(val value: String) {
    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailCacheWrapper) return false

        if (value != other.value) return false

        return true
    }

    override fun toString(): String {
        return "EmailCacheWrapper(value=$value)"
    }
}
