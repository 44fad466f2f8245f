/*
 * Persists the session in one private SharedPreferences file: objects are stored as Gson JSON
 * strings, while roles, tags and plain strings use the native preference types. Every change goes
 * through the core-ktx edit block, which applies asynchronously.
 */
package storage

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.core.data.network.response.Profile
import java.util.UUID
import model.PhoneData

/** [TokenStorage] kept in the app's SharedPreferences, values as JSON. */
class TokenStorageImpl(context: Context) : TokenStorage {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * A missing key gives null before Gson runs, while stored text that does not fit the type
     * makes Gson throw.
     */
    private fun <T> read(key: String, type: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, type) }
    /**
     * Null removes the key rather than storing the JSON text null, so a later read sees the value
     * as absent.
     */
    private fun write(key: String, value: Any?) = prefs.edit { if (value == null) remove(key) else putString(key, gson.toJson(value)) }

    override fun getDriverToken() = read("driver_token", Token::class.java)
    override fun getCarrierToken() = read("carrier_token", Token::class.java)
    override fun saveDriverToken(token: Token?) = write("driver_token", token)
    override fun saveCarrierToken(token: Token?) = write("carrier_token", token)
    /**
     * Null when roles were never saved.
     */
    override fun getRoles(): Set<String>? = prefs.getStringSet("roles", null)
    /**
     * Passing null to putStringSet removes the key, the same as remove.
     */
    override fun saveRoles(roles: Set<String>?) = prefs.edit { putStringSet("roles", roles) }
    override fun getFcmToken(): String? = prefs.getString("fcm", null)
    override fun saveFcmToken(token: String?) = prefs.edit { putString("fcm", token) }
    override fun getUser() = read("profile", Profile::class.java)
    override fun saveProfile(profile: Profile?) = write("profile", profile)
    override fun saveSession(session: String?) = prefs.edit { putString("session", session) }
    override fun saveSettings(settings: String?) = prefs.edit { putString("settings", settings) }
    override fun getPhoneData() = read("phone", PhoneData::class.java)
    override fun savePhoneData(data: PhoneData) = write("phone", data)
    override fun saveTags(tags: Set<String>) = prefs.edit { putStringSet("tags", tags) }
    override fun saveLastUpdate(time: String) = prefs.edit { putString("last_update", time) }

    /**
     * The first call generates a random UUID and stores it, and later calls return that same id;
     * clear never removes it.
     */
    override fun deviceId(): String = prefs.getString("device_id", null)
        ?: UUID.randomUUID().toString().also { id -> prefs.edit { putString("device_id", id) } }

    /**
     * Either condition is enough. An accepted policy counts as logged in even with no token, and
     * getToken checks the driver token first, then the carrier token.
     */
    override fun isLoggedIn() = prefs.getBoolean("policy", false) || getToken() != null
    override fun acceptPolicy() = prefs.edit { putBoolean("policy", true) }

    /**
     * Removes only the login keys listed here; the FCM token, phone, tags, last update, device id
     * and policy flag survive, so isLoggedIn still returns true after clear once the policy was
     * accepted.
     */
    override fun clear() = prefs.edit {
        listOf("driver_token", "carrier_token", "roles", "profile", "session", "settings").forEach { remove(it) }
    }
}
