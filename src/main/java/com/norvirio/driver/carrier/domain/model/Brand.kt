package com.norvirio.driver.carrier.domain.model

data class Brand(
    val id: Int,
    val title: String,
    val url: String
) {
    /**
     * Overrides the generated toString so output names the class Brand, not Brand2.
     */
    override fun toString(): String = "Brand(id=$id, title=$title, url=$url)"
}
