// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
// The carrier's REST calls (orders, bids, offers with SMS codes, drivers/cars/trailers, requisites, contract,
// closing documents, tariffs, directions, statistics) and the live lots websocket, with their state in memory.
package stub.backend

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object CarrierApi : Api {
    /** Paths of the app's "./x" and "/api/v1/x" calls land here with or without the "/v1" part. */
    private const val V = "(?:/v1)?"
    const val WS_PATH = "/ws/lots"

    class Order(val id: Int, var status: Int, var paid: Boolean = false) {
        var driverId: Int? = null
        var carId: Int? = null
        var trailerId: Int? = null
        var offer: MutableMap<String, Any?>? = null
        var tariffId: String? = null
        var signedByCarrier = false
        var generated: Map<String, String>? = null
        var postTrack: Map<String, String>? = null
        /** An order under a cession contract: the carrier can't act on it. */
        var cession = false
        /** false: an order the carrier has only bid on, listed with his bids, not among his orders. */
        var mine = true
        var requisitesId: Int? = null
    }

    class Pending(val orderId: Int, val body: Map<String, Any?>, val code: String, val token: String = UUID.randomUUID().toString())

    class State {
        val orders = linkedMapOf<Int, Order>()
        val bids = mutableListOf<MutableMap<String, Any?>>()
        /** null: the carrier gave no requisites at all. */
        var requisites: MutableList<MutableMap<String, Any?>>? = mutableListOf(
            mutableMapOf("requisites_id" to 1, "bank" to "Банк", "correspondent_account" to "30101810400000000225",
                "bic" to "044525225", "account" to "40702810900000000001", "status" to "main"))
        val drivers = listOf(driver(11, "Петров", "Пётр"), driver(12, "Сидоров", "Сидор"))
        /** Car 21 is a tractor unit (its category is_trailer: it goes with a trailer), 22 a van. */
        val cars = listOf(vehicle(21, "А123ВС77", "Седельный тягач", true), vehicle(22, "В456ОР77", "Фургон", false))
        val trailers = listOf(vehicle(31, "АА1234 77", "Полуприцеп", true))
        val tariffs = listOf(tariff("1", "Стандарт", enabled = true), tariff("2", "Быстрая оплата", enabled = false))
        val pending = mutableMapOf<String, Pending>()
        /** What the carrier's profile lacks to take an order (title + condition), as the bidding check reports it. */
        val conditions = mutableListOf<Map<String, String>>()
        /** SMS codes the server "sent", newest last: offers, contract, document signatures. */
        val smsCodes = CopyOnWriteArrayList<String>()
        var contractCode: String? = null
        val signCodes = mutableMapOf<Int, String>()
        val emails = mutableListOf<Pair<Int, String>>()
        val searchLogs = mutableListOf<String>()
        val lots = linkedMapOf<String, MutableMap<String, Any?>>()
        val sockets = CopyOnWriteArrayList<WebSocket>()
        private var nextOffer = 500
        private var nextCode = 100000
        fun code() = (++nextCode).toString().also { smsCodes += it }
        fun offerId() = ++nextOffer

        init {
            (1..3).forEach { orders[100 + it] = Order(100 + it, 20) }
            (1..12).forEach { orders[200 + it] = Order(200 + it, 100, paid = it > 8) }
            lots["L1"] = lot("L1", "Москва", "Тверь", fixed = "95000")
        }
    }

    lateinit var state: State
    private lateinit var backend: Backend

    /** Fresh data, as at the server's start (tests call it between cases). */
    fun reset() {
        state = State()
    }

    /** A bid of the carrier on an order that is not his yet. */
    fun bidOn(orderId: Int, rate: Float) {
        state.orders[orderId] = Order(orderId, 5).apply { mine = false }
        state.bids += bidJson(state.bids.size + 1, orderId, rate, state.tariffs.first())
    }

    override fun register(backend: Backend) {
        this.backend = backend
        reset()
        val b = backend
        b.route("GET", "$V/carrier/dictionary/tariffs") { ok(mapOf("tariffs" to state.tariffs)) }
        b.route("GET", "$V/carrier/dictionary/directions") {
            ok(mapOf("directions" to listOf(mapOf("id" to 1, "name" to "Москва - Тверь", "weight" to 10, "burning_ride" to false,
                "values" to listOf(mapOf("from_cities" to listOf("Москва"), "to_cities" to listOf("Тверь")))))))
        }
        b.route("GET", "$V/carrier/directions") {
            ok(mapOf("statistics" to listOf(mapOf("from_region" to "Москва", "to_region" to "Тверская область",
                "vehicle_type" to "tent", "orders_count" to 7))))
        }
        b.route("POST", "$V/carrier/bargains/searchesLog") { state.searchLogs += it.body; ok(null) }
        b.route("GET", "$V/carrier/requisites") { ok(mapOf("requisites" to state.requisites)) }

        b.route("GET", "$V/orders/carrier/actual") { ok(mapOf("orders" to state.orders.values.filter { it.mine && it.status < 95 }.map(::orderJson))) }
        b.route("GET", "$V/orders/carrier") { call ->
            val page = call.query("page")?.toInt() ?: 1
            val limit = call.query("limit")?.toInt() ?: 10
            val from = call.query("status_from")?.toInt() ?: 0
            val list = state.orders.values.filter { o ->
                o.status >= from && (call.query("order_id")?.let { o.id.toString().contains(it) } ?: true) &&
                    (call.query("paid")?.let { o.paid == (it == "1") } ?: true)
            }
            ok(mapOf("orders" to list.drop((page - 1) * limit).take(limit).map(::orderJson),
                "meta" to mapOf("pagination" to mapOf("total" to list.size, "per_page" to limit, "current_page" to page,
                    "total_pages" to (list.size + limit - 1) / limit))))
        }
        b.route("GET", "$V/bids") { ok(mapOf("bids" to state.bids.map { it + ("order" to orderJson(state.orders.getValue(it["order_id"] as Int))) })) }
        b.route("POST", "$V/bids/set") { call ->
            val body = call.json()
            // a counter-offer on one of the carrier's bids names that bid
            val bid = state.bids.firstOrNull { it["id"] == body.get("lot_id").asInt }
            val order = state.orders[bid?.get("order_id") as Int? ?: body.get("lot_id").asInt] ?: return@route notFound()
            val tariff = state.tariffs.firstOrNull { it["tariff_id"] == body.get("tariff").asString && it["enabled"] == true }
                ?: return@route error(422, "tariff", "Тариф недоступен")
            state.bids.removeAll { it["order_id"] == order.id }
            state.bids += bidJson(bid?.get("id") ?: (state.bids.size + 1), order.id, body.get("rate").asFloat, tariff)
            ok(emptyList<Any>())
        }

        b.route("GET", "$V/carrier/dictionary/(\\d+)/drivers") { withOrder(it) { o ->
            ok(mapOf("drivers" to state.drivers.map { d -> d + ("cross_cargo" to busy(o, d["id"]) { it.driverId }) }))
        } }
        b.route("GET", "$V/carrier/dictionary/(\\d+)/cars") { withOrder(it) { o ->
            ok(mapOf("cars" to state.cars.map { c -> c + ("cross_cargo" to busy(o, c["id"]) { it.carId }) }))
        } }
        b.route("GET", "$V/carrier/dictionary/(\\d+)/trailers") { withOrder(it) { o ->
            ok(mapOf("trailers" to state.trailers.map { c -> c + ("cross_cargo" to busy(o, c["id"]) { it.trailerId }) }))
        } }
        b.route("GET", "$V/orders/(\\d+)/bidding") { withOrder(it) { o ->
            ok(mapOf("can_auto_bidding" to false, "predefined_driver_id" to o.driverId, "predefined_car_id" to o.carId,
                "predefined_trailer_id" to o.trailerId,
                "conditions" to state.conditions,
                "user_bid_tariff" to state.tariffs.first()))
        } }

        // Offers: the first call stores the choice and "sends" an SMS code, the confirm call checks token and code.
        b.route("POST", "$V/carrier/offer/(\\d+)") { withOrder(it) { o -> offer(o, it) } }
        b.route("PATCH", "$V/carrier/offer/(\\d+)") { call ->
            val o = orderByOffer(call) ?: return@route notFound()
            offer(o, call)
        }
        b.route("POST", "$V/carrier/offer/(\\d+)/confirm") { withOrder(it) { o -> confirmOffer(o, it) } }
        b.route("PATCH", "$V/carrier/offer/(\\d+)/confirm") { call ->
            val o = orderByOffer(call) ?: return@route notFound()
            confirmOffer(o, call)
        }

        b.route("POST", "$V/carrier/signature/contract/create") { state.contractCode = state.code(); ok(null) }
        b.route("POST", "$V/carrier/signature/contract/confirm") { call ->
            if (state.contractCode == null || call.form["code"] != state.contractCode) return@route wrongCode()
            CoreApi.account(call)?.company?.contractSigned = true
            ok(null)
        }

        val doc = "$V/documents/order/(\\d+)"
        b.route("POST", "$doc/simple/electronic/signature/create") { withOrder(it) { o -> state.signCodes[o.id] = state.code(); ok(emptyList<Any>()) } }
        b.route("POST", "$doc/simple/electronic/signature/confirm") { withOrder(it) { o ->
            if (it.json().get("code")?.asString != state.signCodes[o.id]) return@withOrder wrongCode()
            o.signedByCarrier = true
            ok(emptyList<Any>())
        } }
        b.route("POST", "$doc/carrier/generate") { withOrder(it) { o ->
            o.generated = it.json().entrySet().associate { (k, v) -> k to v.asString }
            ok(emptyList<Any>())
        } }
        b.route("POST", "$doc/send/documents/to/email") { withOrder(it) { o ->
            val email = it.form["email"].orEmpty()
            if ('@' !in email || o.generated == null) return@withOrder error(422, "email", "Документы не отправлены")
            state.emails += o.id to email
            ok(emptyList<Any>())
        } }
        b.route("POST", "$doc/carrier/docs/post/track") { withOrder(it) { o ->
            o.postTrack = it.json().entrySet().associate { (k, v) -> k to v.asString }
            ok(emptyList<Any>())
        } }
        b.route("DELETE", "$doc/carrier/docs/post/track") { withOrder(it) { o -> o.postTrack = null; ok(emptyList<Any>()) } }

        b.route("GET", WS_PATH) { MockResponse().withWebSocketUpgrade(LotsSocket(CoreApi.accounts[it.bearer]?.id?.toString())) }
    }

    // ---- lots websocket: the initial map on open, bids in, bargaining-bid / bargaining-lot frames out

    /** One carrier's socket: [userId] is the profile id of the token it opened with. */
    private class LotsSocket(val userId: String?) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            state.sockets += webSocket
            webSocket.send(backend.gson.toJson(state.lots))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val bid = backend.gson.fromJson(text, Map::class.java)
            val lot = state.lots[bid["lot_id"]] ?: return
            @Suppress("UNCHECKED_CAST")
            val bids = lot.getOrPut("bids") { mutableListOf<Any>() } as MutableList<Any>
            val entry = mapOf("lot_id" to lot["id"], "rate" to bid["rate"], "client_rate" to bid["rate"].toString(),
                "lot_source" to bid["lot_source"], "tariff" to bid["tariff"], "fixed" to bid["fixed"],
                "user_source" to bid["platform"], "source_id" to lot["source_id"], "is_win" to false, "user_id" to userId)
            bids += entry
            broadcast(mapOf("channel" to "bargaining-bid", "message" to entry))
            lotChanged("UPDATE", lot)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            state.sockets -= webSocket
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            state.sockets -= webSocket
        }
    }

    private fun broadcast(frame: Any) {
        val text = backend.gson.toJson(frame)
        state.sockets.forEach { it.send(text) }
    }

    /** A lot's state change (CREATE, UPDATE, DELETE, CLOSED) as the auction service sends it. */
    fun lotChanged(change: String, lot: MutableMap<String, Any?>, winner: String? = null) {
        val id = lot["id"] as String
        when (change) {
            "CREATE", "UPDATE" -> state.lots[id] = lot
            else -> state.lots.remove(id)
        }
        broadcast(mapOf("channel" to "bargaining-lot", "message" to mapOf("state" to change, "data" to lot, "lot_id" to id, "winner" to winner)))
    }

    /** Closes every open lots socket from the server side. */
    fun closeSockets() = state.sockets.forEach { it.close(1001, "bye") }

    fun lot(id: String, from: String, to: String, fixed: String? = null): MutableMap<String, Any?> = mutableMapOf(
        "id" to id, "source_id" to "S-$id", "source" to "DELIVER", "created_at" to "2026-12-15 09:00:00",
        "load_at" to "2026-12-20 09:00:00", "unload_at" to "2026-12-21 18:00:00",
        "closed_at" to 0, "departure" to lotPoint(from), "destination" to lotPoint(to),
        "shipping" to mapOf("type" to "tent"), "cargo" to mapOf("name" to "Продукты", "weight" to "20"),
        "fixed" to fixed?.let { mapOf("price" to it) }, "bids" to mutableListOf<Any>(),
        "tariff_configs" to standardTariff.let { mapOf("1" to it, "default" to it) })

    private val standardTariff = mapOf("title" to "Стандарт", "price_without_nds" to 100000, "price_with_nds" to 122000)

    private fun bidJson(id: Any, orderId: Int, rate: Float, tariff: Map<String, Any?>) = mutableMapOf<String, Any?>(
        "id" to id, "order_id" to orderId, "rate" to rate, "created_at" to "2026-12-15 10:00:00", "tariff" to tariff)

    /** A lot's route point, with the parsed address (region) that the fast filters group by. */
    private fun lotPoint(city: String) = mapOf("city" to city, "region" to city, "parsed_address" to mapOf("region" to city))

    // ---- helpers

    private fun ok(data: Any?): MockResponse = backend.json(mapOf("status" to "success", "data" to data, "code" to 200))
    private fun error(code: Int, error: String, message: String) =
        backend.json(mapOf("code" to code, "error" to error, "message" to message), code)
    private fun notFound() = error(404, "not_found", "Заказ не найден")
    private fun wrongCode() = error(422, "wrong_code", "Неверный код")

    private fun withOrder(call: Call, block: (Order) -> MockResponse): MockResponse {
        val id = Regex("/(\\d+)(/|$)").find(call.path)!!.groupValues[1].toInt()
        return state.orders[id]?.let(block) ?: notFound()
    }

    private fun orderByOffer(call: Call): Order? {
        val id = Regex("/offer/(\\d+)").find(call.path)!!.groupValues[1].toInt()
        return state.orders.values.firstOrNull { it.offer?.get("id") == id }
    }

    /** The cargo a driver/vehicle is busy with: another order it is assigned to. */
    private fun busy(order: Order, id: Any?, of: (Order) -> Int?) =
        state.orders.values.firstOrNull { it !== order && of(it) == id }?.let { mapOf("id" to it.id, "status" to "in_transit") }

    private fun offer(order: Order, call: Call): MockResponse {
        val body = call.json()
        val driver = body.get("driver_id")?.asInt
        val car = body.get("car_id")?.asInt
        if (state.drivers.none { it["id"] == driver } || state.cars.none { it["id"] == car })
            return error(422, "validation", "Водитель или машина не найдены")
        val pending = Pending(order.id, backend.gson.fromJson(body, Map::class.java).mapKeys { it.key as String }, state.code())
        state.pending[pending.token] = pending
        return ok(mapOf("recipient" to "+79990000000", "token" to pending.token))
    }

    private fun confirmOffer(order: Order, call: Call): MockResponse {
        val body = call.json()
        val pending = state.pending[body.get("token")?.asString]
        if (pending == null || pending.orderId != order.id || body.get("code")?.asString != pending.code) return wrongCode()
        val requisites = body.get("carrier_requisites_id")?.asInt
        if (state.requisites.orEmpty().none { it["requisites_id"] == requisites && it["status"] != "archived" })
            return error(422, "requisites", "Реквизиты не найдены")
        state.pending.remove(pending.token)
        order.driverId = (pending.body["driver_id"] as Double).toInt()
        order.carId = (pending.body["car_id"] as Double).toInt()
        order.trailerId = (pending.body["trailer_id"] as Double?)?.toInt()
        order.requisitesId = requisites
        body.get("tariff_id")?.takeIf { !it.isJsonNull }?.let { order.tariffId = it.asString }
        val offer = order.offer ?: mutableMapOf<String, Any?>("id" to state.offerId(), "price" to "100000",
            "is_with_vat" to true, "is_approved" to false, "currency" to "RUB")
        offer["is_fix_price"] = (pending.body["is_fix_price"] as Double?) == 1.0
        order.offer = offer
        return ok(offer)
    }

    private fun orderJson(o: Order): Map<String, Any?> {
        val driver = state.drivers.firstOrNull { it["id"] == o.driverId }
        val car = state.cars.firstOrNull { it["id"] == o.carId }
        val trailer = state.trailers.firstOrNull { it["id"] == o.trailerId }
        return mapOf(
            "id" to o.id, "status" to o.status, "statusActive" to (o.status < 95), "deleted" to false,
            "statusText" to if (o.status < 95) "Назначение" else "Выполнен",
            "vehicle" to mapOf("volume" to 82, "pallets" to 33, "weight" to 20, "id" to "tent", "shortTitle" to "Тент 20т",
                "title" to "Тент 20 тонн", "hasTrailer" to true),
            "clientComment" to "", "externalId" to "E${o.id}", "clientCompanyId" to "7",
            "loadingDate" to "2026-12-20 09:00:00", "unloadingDate" to "2026-12-21 18:00:00", "unloadingCompany" to "ООО Склад",
            "loadingPlace" to place("Москва"), "unloadingPlace" to place("Тверь"),
            "cargo" to listOf(mapOf("cargoType" to "Продукты", "netto" to 20000, "pallets" to 33)),
            "cost" to mapOf("with_vat" to 122000, "without_vat" to 100000, "is_with_vat" to true),
            "isCessionContract" to o.cession,
            "offer" to o.offer,
            "carrierActions" to o.offer?.let { mapOf("update" to true, "confirm" to false) },
            "driver" to driver?.let { it.filterKeys { k -> k != "audit" } },
            "car" to car?.let { mapOf("id" to it["id"], "number" to it["number"], "title" to "Volvo") },
            "trailer" to trailer?.let { mapOf("id" to it["id"], "number" to it["number"], "title" to "Schmitz") },
            "userBidTariff" to state.tariffs.firstOrNull { it["tariff_id"] == o.tariffId },
            // carrier_can_sign as the app reads it: false offers the act's signing, true the documents kit
            "carrierGenerateDocumentsInfo" to mapOf(
                "simple_electronic_signature" to mapOf("is_available" to (o.generated != null), "carrier_can_sign" to o.signedByCarrier,
                    "signed_by_carrier" to o.signedByCarrier, "signed_by_deliver" to false),
                "closing_documents" to mapOf("is_generate_available" to (o.status >= 95), "is_generated" to (o.generated != null),
                    "documents" to listOf(mapOf("name" to "УПД",
                        "document_date" to "2026-12-21", "fields" to listOf(mapOf("type" to "document_number", "slug" to "carrier_utd_blank_num", "label" to "Номер бланка")))))),
            "carrierDocumentsInfo" to o.generated?.let { g ->
                listOf(mapOf("name" to "УПД", "is_doc_get" to false, "number" to g["carrier_utd_blank_num"], "date" to "2026-12-21")) },
            "carrierDocsPostTrack" to o.postTrack?.let { mapOf("send_at" to it["sent_at"], "sent_by" to it["sent_by"], "track" to it["track"]) },
        )
    }

    private fun place(city: String) = mapOf("country" to "Россия", "city" to city, "street" to "Ленина", "house" to "1",
        "lat" to "55.75", "lng" to "37.61", "contactPhone" to "+74950000000")

    private fun driver(id: Int, last: String, first: String) = mapOf<String, Any?>(
        "id" to id, "firstname" to first, "lastname" to last, "patronymic" to "Иванович", "fullname" to "$last $first Иванович",
        "birthday" to "1980-01-01", "driving_licence" to "77 00 123456", "phone" to "+7999000$id", "additional_phones" to emptyList<String>(),
        "audit" to mapOf("title" to "Проверен", "status" to "approved"))

    private fun vehicle(id: Int, number: String, category: String, trailer: Boolean) = mapOf<String, Any?>(
        "id" to id, "number" to number, "volume" to 82, "tonnage" to 20, "termo_recorder" to false,
        "audit" to mapOf("title" to "Проверен", "status" to "approved"),
        "category" to mapOf("id" to id, "code" to "c$id", "title" to category, "short_title" to category, "is_trailer" to trailer),
        "brand" to mapOf("id" to 1, "title" to "Volvo", "url" to ""))

    private fun tariff(id: String, name: String, enabled: Boolean) = mapOf<String, Any?>(
        "tariff_id" to id, "name" to name, "carrier_name" to name, "percent" to 0, "percent_fixed_price" to 0,
        "days_delay" to 5, "is_default" to (id == "1"), "enabled" to enabled)
}
