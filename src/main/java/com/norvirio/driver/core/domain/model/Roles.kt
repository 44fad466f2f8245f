/*
 * Lists three roles, each paired with its lowercase string form.
 */
package com.norvirio.driver.core.domain.model

enum class Roles(val str: String) {
    Driver("driver"),
    Carrier("carrier"),
    Full("full")
}
