// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
// Accounts by access token (roles, profile, fuel card), FCM tokens they assigned, geopositions they sent.
package stub.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A user as the API knows them. [card] null: no card; [fuelDriver] false: the fuel service answers 500; a carrier has a [company]. */
class Account(
    val id: Int,
    val phone: String,
    var driver: Boolean,
    var carrier: Boolean,
    var name: String = "Иван",
    var surname: String = "Петров",
    var patronymic: String = "Сергеевич",
    var fuelDriver: Boolean = true,
    var card: Card? = null,
    var company: Company? = if (carrier) Company() else null,
)

/** The carrier's company: [contractSigned] is set by the e-signature contract's confirm (CarrierApi). */
class Company(var contractSigned: Boolean = false)

class Card(val number: String, val limitType: String, val limit: Float?, val available: Float)

object CoreApi : Api {
    /** Access token → account (a user with both roles has one token per role, both here). */
    val accounts = ConcurrentHashMap<String, Account>()
    /** Access token → the FCM token it assigned. */
    val fcmTokens = ConcurrentHashMap<String, String>()
    /** Bodies of driver/geoposition calls, in order. */
    val geopositions = CopyOnWriteArrayList<JsonObject>()

    /** Accounts by the phone LoginApi's users sign in with. */
    val byPhone = ConcurrentHashMap<String, Account>()

    /** The account of the call's bearer: a token of these tests, or one LoginApi issued to a user. */
    fun account(call: Call): Account? {
        val bearer = call.bearer ?: return null
        accounts[bearer]?.let { return it }
        val owner = LoginApi.owner(bearer) ?: return null
        val user = LoginApi.state.users[owner.phone] ?: return null
        return byPhone.getOrPut(owner.phone) {
            Account(100 + byPhone.size, owner.phone, "driver" in user.roles, "carrier" in user.roles)
        }
    }

    override fun register(backend: Backend) {
        accounts.clear(); fcmTokens.clear(); geopositions.clear(); byPhone.clear()
        val card = Card("7826 0100 1234 5678", "amount", 300f, 120.5f)
        accounts["driver-token"] = Account(1, "9001112233", driver = true, carrier = false, card = card)
        accounts["carrier-token"] = Account(2, "9002223344", driver = false, carrier = true, fuelDriver = false)
        Account(3, "9003334455", driver = true, carrier = true, card = card).let {
            accounts["full-driver-token"] = it
            accounts["full-carrier-token"] = it
        }
        accounts.values.forEach { byPhone[it.phone] = it }
        fun unauthorized() = backend.json(mapOf("code" to 401, "error" to "unauthorized", "message" to "Нет доступа"), 401)

        backend.route("GET", "/user/profile") { call ->
            val a = account(call) ?: return@route unauthorized()
            backend.json(
                mapOf(
                    "status" to "success", "code" to 200,
                    "data" to mapOf(
                        "id" to a.id, "phone" to a.phone, "rent_type" to 0, "with_nds" to false, "scored" to true,
                        "company" to a.company?.let {
                            mapOf("carrier_signature_contract_signed" to it.contractSigned, "is_with_vat" to false,
                                "uses_utd" to false, "signers" to emptyList<Any>())
                        },
                        "lk_roles" to mapOf("driver" to a.driver, "carrier" to a.carrier)
                    )
                )
            )
        }
        backend.route("POST", "/user/push/assign") { call ->
            if (account(call) == null) return@route unauthorized()
            fcmTokens[call.bearer!!] = call.form["fcm_token"] ?: ""
            backend.json(mapOf("status" to "success", "code" to 200))
        }
        backend.route("GET", "/fuel/drivers") { call ->
            // no user (the map without login sends an empty bearer): no driver, as for a user who isn't one
            val a = account(call) ?: if (call.bearer.isNullOrEmpty()) null else return@route unauthorized()
            if (a?.fuelDriver != true) return@route backend.json(mapOf("code" to 500, "error" to "server", "message" to "Нет водителя"), 500)
            val card = a.card?.let {
                mapOf(
                    "number" to it.number, "limit_type" to it.limitType, "limit" to it.limit,
                    "available" to it.available, "is_virtual" to 0, "is_limit_actual" to true
                )
            }
            backend.json(
                mapOf(
                    "status" to "success", "code" to 200,
                    "data" to mapOf("name" to a.name, "surname" to a.surname, "patronymic" to a.patronymic, "card" to card)
                )
            )
        }
        backend.route("POST", "/driver/geoposition") { call ->
            if (account(call)?.driver != true) return@route unauthorized()
            geopositions += call.json()
            backend.json(mapOf("status" to "success", "code" to 200))
        }
    }
}
