/*
 * Names five album image size tiers, declared in order from SMALL up to MEGA.
 */
package com.norvirio.driver.driver.domain.enums

enum class AlbumDomainImageSize {
    SMALL,
    MEDIUM,
    LARGE,
    EXTRA_LARGE,
    MEGA
}
