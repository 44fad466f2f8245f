/*
 * Marker interface with no members, which the Keep annotation protects from shrinking.
 */
package com.norvirio.driver.base.mapper

import androidx.annotation.Keep

@Keep
interface Mapped
