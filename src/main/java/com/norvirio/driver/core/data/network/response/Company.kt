/*
 * Gson model of a company's contract, VAT and UTD settings, with a signers list that may be null.
 */
package com.norvirio.driver.core.data.network.response

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("carrier_signature_contract_signed")
    val signatureSigned: Boolean,
    @SerializedName("is_with_vat")
    val isVatPayer: Boolean,
    @SerializedName("uses_utd")
    val isUseUtd: Boolean,
    @SerializedName("signers")
    val signers: List<Signer>?
)
