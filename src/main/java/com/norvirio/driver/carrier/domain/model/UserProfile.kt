/*
 * Holds a user's profile flags and identifiers, plus the document signers that SignerMapper builds
 * from network Signer entries.
 */
package com.norvirio.driver.carrier.domain.model

import com.norvirio.driver.base.mapper.Mapped

data class UserProfile(
    val isUseNDS: Boolean,
    val isRent: Boolean,
    val userID: String,
    val email: String,
    val isScored: Boolean,
    val signatureSigned: Boolean,
    val isVatPayer: Boolean,
    val isUseUtd: Boolean,
    val signer: List<DocSigner>,
) {
    data class DocSigner(
        val id: Int,
        val name: String
    ): Mapped
}
