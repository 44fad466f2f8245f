/*
 * Gson model of the token endpoint's reply, which TokenAuthenticator reads to build a new Token.
 * It hand-writes toString, equals and hashCode over all five properties. toString also prints a
 * fixed scope=null, even though scope is not a property here.
 */
package com.norvirio.driver.app.domain

import com.google.gson.annotations.SerializedName

class TokenResponse(

    @SerializedName("code")
    var code: Int,

    @SerializedName("refresh_token")
    var refreshToken: String,

    @SerializedName("access_token")
    var accessToken: String,

    @SerializedName("token_type")
    var tokenType: String,

    @SerializedName("expires_in")
    var expiresIn: String
) {

    override fun toString(): String {
        return "TokenResponse(code=$code, refreshToken=$refreshToken, accessToken=$accessToken, scope=null, tokenType=$tokenType, expiresIn=$expiresIn)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenResponse) return false
        if (code != other.code) return false
        if (refreshToken != other.refreshToken) return false
        if (accessToken != other.accessToken) return false
        if (tokenType != other.tokenType) return false
        if (expiresIn != other.expiresIn) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from code and folds in each string property with the usual multiplier 31, in the
        // same order that equals compares them. As a result, equal objects get equal hashes.
        var result = code
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + tokenType.hashCode()
        result = 31 * result + expiresIn.hashCode()
        return result
    }
}
