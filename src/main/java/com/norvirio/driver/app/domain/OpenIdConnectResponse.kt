/*
 * Gson model of an OpenID Connect token response that maps the standard snake_case fields onto
 * camelCase properties. Every property is private, so outside code cannot read the values through
 * this class, and tokenFormat carries the token_type field.
 */
package com.norvirio.driver.app.domain

import com.google.gson.annotations.SerializedName

data class OpenIdConnectResponse(

    @SerializedName("access_token")
    private var accessToken: String,

    @SerializedName("code")
    private var code: String?,

    @SerializedName("error")
    private var error: String?,

    @SerializedName("error_description")
    private var errorDescription: String?,

    @SerializedName("error_uri")
    private var errorUri: String?,

    @SerializedName("expires_in")
    private var expiresIn: Int,

    @SerializedName("id_token")
    private var idToken: String?,

    @SerializedName("refresh_token")
    private var refreshToken: String,

    @SerializedName("scope")
    private var scope: String?,

    @SerializedName("state")
    private var state: String?,

    @SerializedName("token_type")
    private var tokenFormat: String
)
