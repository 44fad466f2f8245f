package com.norvirio.driver.carrier.domain.model

data class ConditionsItem (
    val condition: String? = null,
    val title: String? = null
) {
    /**
     * Overrides the generated toString so output names the class ConditionsItem, not
     * ConditionsItem2.
     */
    override fun toString(): String = "ConditionsItem(condition=$condition, title=$title)"
}
