package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import com.norvirio.driver.carrier.domain.model.Address
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.model.UserProfile
import text.joinParts

/** A lot is taken at a fixed tariff price when it is fixed and has tariff prices to pick from. */
@Suppress("UNUSED_PARAMETER")
fun isFixedPrice(profile: UserProfile, lot: Lot): Boolean = lot.fixed != null && !lot.tariffConfigs.isNullOrEmpty()

/** Prices shown to a VAT payer carry the 22 % VAT. */
fun UserProfile.shouldAddNds(): Boolean = isUseNDS

/** Heading of a route point: its region and city. */
fun locationTitle(address: Address): String = joinParts(address.parsedAddress?.regionWithType, address.city)
