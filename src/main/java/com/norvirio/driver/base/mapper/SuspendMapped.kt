/*
 * Marker interface that extends Mapped and adds no members, kept by Keep.
 */
package com.norvirio.driver.base.mapper

import androidx.annotation.Keep

@Keep
interface SuspendMapped : Mapped
