/*
 * Both fields default to null, so either may be left out.
 */
package com.norvirio.driver.carrier.domain.model

data class ConditionsItem (
    val condition: String? = null,
    val title: String? = null
)
