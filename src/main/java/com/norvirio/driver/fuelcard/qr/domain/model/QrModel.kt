package com.norvirio.driver.fuelcard.qr.domain.model

import java.util.Date

/** The QR pay code to show and the moment it stops being valid. */
data class QrModel(val content: String, val expiresAt: Date)
