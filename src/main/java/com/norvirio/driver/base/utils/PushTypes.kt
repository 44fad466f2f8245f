/*
 * Each constant's id holds the exact topic string.
 */
package com.norvirio.driver.base.utils

/** The "topic" values of the server's pushes that the app reacts to. */
enum class PushTypes(val id: String) {
    NewLoading("new_loading"),
    Outdated("outdated")
}
