// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
// The drivers' orders (with places, statuses and TTN documents), the companies' TTN memos with their files, the TTN
// photos uploaded against an order, and the problem reports.
package stub.backend

import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Place(val city: String, val street: String, val house: String, val lat: String, val lng: String)

/** An order of a driver; [ttn] is the status of its TTN document (null: none uploaded), "approved" ends it. */
class Order(
    val id: Long,
    val driverId: Int,
    val companyId: String,
    var active: Boolean,
    var ttn: String?,
    val loadingDate: String,
    val unloadingDate: String,
    val loading: Place = Place("Москва", "Ленина", "1", "55.751", "37.617"),
    val unloading: Place = Place("Тверь", "Советская", "5", "56.858", "35.900"),
    val unloadingCompany: String? = "ООО Получатель",
)

class Upload(val orderId: Long, val fileName: String, val size: Int)

object DriverApi : Api {
    val orders = CopyOnWriteArrayList<Order>()
    /** Company id → its TTN memo (download id, PDF bytes). */
    val memos = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    val uploads = CopyOnWriteArrayList<Upload>()
    val problems = CopyOnWriteArrayList<Long>()
    /** Upload file names the server refuses (as for a broken file). */
    val refusedFiles = CopyOnWriteArrayList<String>()

    private fun driverOf(call: Call): Account? = CoreApi.account(call)?.takeIf { it.driver }

    override fun register(backend: Backend) {
        orders.clear(); memos.clear(); uploads.clear(); problems.clear(); refusedFiles.clear()
        orders += Order(101, 1, "7", active = true, ttn = null, "2026-12-15 08:00:00", "2026-12-16 12:00:00")
        orders += Order(102, 1, "7", active = false, ttn = "rejected", "2026-12-10 09:30:00", "2026-12-11 15:00:00")
        orders += Order(103, 1, "8", active = false, ttn = "approved", "2026-12-01 07:00:00", "2026-12-02 10:00:00")
        orders += Order(104, 1, "7", active = true, ttn = null, "2026-12-14 06:00:00", "2026-12-15 18:00:00")
        orders += Order(301, 3, "7", active = true, ttn = null, "2026-12-15 10:00:00", "2026-12-16 09:00:00")
        memos["7"] = "ttn-memo-7" to "%PDF-1.4 memo of company 7".toByteArray()

        fun error(code: Int, message: String) = backend.json(mapOf("code" to code, "error" to "error", "message" to message), code)
        fun ok() = backend.json(mapOf("status" to "success", "code" to 200))

        backend.route("GET", "orders") { call ->
            val driver = driverOf(call) ?: return@route error(401, "Нет доступа")
            backend.json(mapOf("data" to mapOf("orders" to orders.filter { it.driverId == driver.id }.map(::json))))
        }
        backend.route("GET", "documents/company") { call ->
            driverOf(call) ?: return@route error(401, "Нет доступа")
            val companyId = call.query("company_ids") ?: ""
            val documents = memos[companyId]?.let { (downloadId, _) ->
                listOf(
                    mapOf(
                        "companyId" to companyId, "extension" to "pdf", "mime" to "application/pdf",
                        "name" to "Памятка по ТТН", "downloadId" to downloadId, "id" to downloadId, "type" to call.query("type")
                    )
                )
            }.orEmpty()
            backend.json(mapOf("code" to 200, "status" to "success", "data" to mapOf("documents" to documents)))
        }
        backend.route("GET", "documents/company/[^/]+") { call ->
            driverOf(call) ?: return@route error(401, "Нет доступа")
            val downloadId = call.path.substringAfterLast('/')
            val file = memos.values.firstOrNull { it.first == downloadId }?.second ?: return@route error(404, "Нет файла")
            MockResponse().setHeader("Content-Type", "application/pdf").setBody(okio.Buffer().write(file))
        }
        backend.route("POST", "documents/order/upload") { call ->
            val driver = driverOf(call) ?: return@route error(401, "Нет доступа")
            val orderId = Regex("name=\"order_id\"[^\\n]*\\n(?:[^\\n]*\\n)*?\\r?\\n(\\d+)").find(call.body)?.groupValues?.get(1)?.toLong()
            val fileName = Regex("name=\"file\"; filename=\"([^\"]+)\"").find(call.body)?.groupValues?.get(1)
            val order = orders.firstOrNull { it.id == orderId && it.driverId == driver.id }
                ?: return@route error(404, "Заказ не найден")
            if (fileName == null || fileName in refusedFiles) return@route error(422, "Файл не принят")
            uploads += Upload(order.id, fileName, call.request.bodySize.toInt())
            order.ttn = "checking"
            ok()
        }
        backend.route("POST", "driver/problem") { call ->
            val driver = driverOf(call) ?: return@route error(401, "Нет доступа")
            val orderId = call.json()["order_id"]?.asLong
            if (orders.none { it.id == orderId && it.driverId == driver.id }) return@route error(404, "Заказ не найден")
            problems += orderId!!
            ok()
        }
    }

    private fun json(order: Order): Map<String, Any?> = mapOf(
        "id" to order.id, "externalId" to "EXT-${order.id}", "clientCompanyId" to order.companyId,
        "clientComment" to "", "additionalServices" to emptyList<Any>(), "cargo" to emptyList<Any>(),
        "loadingDate" to order.loadingDate, "unloadingDate" to order.unloadingDate,
        "unloadingCompany" to order.unloadingCompany, "statusActive" to order.active,
        "statusText" to if (order.active) "В пути" else "Выполнен", "status" to if (order.active) "active" else "done",
        "loadingPlace" to place(order.loading), "unloadingPlace" to place(order.unloading),
        "carrierDocuments" to listOfNotNull(order.ttn?.let { mapOf("id" to order.id, "type" to "carrier_driver_ttn", "approvedStatus" to it) }),
        "deleted" to false,
    )

    private fun place(p: Place) = mapOf(
        "country" to "Россия", "city" to p.city, "street" to p.street, "house" to p.house,
        "contactPhone" to "+70000000000", "lat" to p.lat, "lng" to p.lng
    )
}
