// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
// The fuel card's QR pay code: a new code on each request, valid for [lifetimeSeconds].
package stub.backend

object FuelApi : Api {
    /** How long a pay code stays valid; tests may shorten it. */
    @Volatile var lifetimeSeconds = 60L
    private val issued = java.util.concurrent.ConcurrentHashMap<String, Int>()

    override fun register(backend: Backend) {
        backend.route("GET", "/fuel/drivers/pay") { call ->
            val bearer = call.bearer
            if (bearer.isNullOrBlank() || bearer == "null") {
                backend.json(mapOf("code" to 401, "error" to "unauthorized", "message" to "Нет авторизации"), 401)
            } else {
                val n = issued.merge(bearer, 1, Int::plus)!!
                val end = System.currentTimeMillis() / 1000 + lifetimeSeconds
                backend.json(mapOf("status" to "ok", "code" to 200,
                    "data" to mapOf("payment_code" to "PAY-${bearer.hashCode().toUInt()}-$n", "end_date" to end)))
            }
        }
    }
}
