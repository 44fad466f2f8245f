/*
 * Declares the session store's reads and writes. Implementers supply the abstract getters and
 * savers, and the default methods either alias them or combine them, as getToken does when it
 * picks one role's token.
 */
package storage

import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.core.data.network.response.Profile
import model.PhoneData

/**
 * The user's session on this device: the driver's and the carrier's tokens, their roles, the FCM token,
 * the profile and the privacy-policy consent.
 */
interface TokenStorage {
    fun getDriverToken(): Token?
    fun getCarrierToken(): Token?
    fun saveDriverToken(token: Token?)
    fun saveCarrierToken(token: Token?)
    /**
     * Nullable, so an implementation can tell roles that were never saved apart from an empty set.
     */
    fun getRoles(): Set<String>?
    fun saveRoles(roles: Set<String>?)
    fun getFcmToken(): String?
    fun saveFcmToken(token: String?)
    fun getUser(): Profile?
    fun saveProfile(profile: Profile?)
    fun saveSession(session: String?)
    fun saveSettings(settings: String?)
    /**
     * Non-null, so an implementation must produce an id even on the very first call.
     */
    fun deviceId(): String
    fun getPhoneData(): PhoneData?
    fun savePhoneData(data: PhoneData)
    fun saveTags(tags: Set<String>)

    /** The token registration gives: a carrier's. */
    fun saveToken(token: Token) = saveCarrierToken(token)

    /** True once the privacy policy is accepted or a token of either role is stored. */
    fun isLoggedIn(): Boolean
    fun acceptPolicy()
    fun clear()

    /** The token of the current role: the driver's when there is one, else the carrier's. */
    fun getToken(): Token? = getDriverToken() ?: getCarrierToken()
    /**
     * Null when neither role has a token; when both exist, the driver's access token is returned.
     */
    fun getAccessToken(): String? = getToken()?.accessToken
    fun driverToken() = getDriverToken()
    fun carrierToken() = getCarrierToken()
    /**
     * Primary always means the driver role and secondary the carrier role, the same preference
     * getToken uses.
     */
    fun primaryToken() = getDriverToken()
    fun secondaryToken() = getCarrierToken()
    /**
     * These setters forward to the save methods, so overriding a save method changes them as well.
     */
    fun setDriverToken(token: Token?) = saveDriverToken(token)
    fun setCarrierToken(token: Token?) = saveCarrierToken(token)
    fun setRoles(roles: Set<String>?) = saveRoles(roles)
    fun fcmToken() = getFcmToken()
    /** When the driver's orders were last loaded from the server. */
    fun saveLastUpdate(time: String)
}
