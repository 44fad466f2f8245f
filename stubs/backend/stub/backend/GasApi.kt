// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
// The gas stations map list, which the app asks for by an absolute URL that its host rewrite sends here.
package stub.backend

object GasApi : Api {
    /** One station as the server lists it; [ownType] is "Own GPN", "Own GPN-CS", "OPTI", "FRAN" or "EXT". */
    data class Station(
        val name: String, val brand: String, val ownType: String, val city: String, val street: String, val house: String,
        val lat: Double, val lon: Double, val price_dt: Double?, val qr_available: Boolean,
    )

    /** The stations served, in memory; tests may replace them. */
    val stations = java.util.concurrent.CopyOnWriteArrayList(
        listOf(
            Station("12", "Газпромнефть", "Own GPN", "Казань", "ул. Декабристов", "85", 55.8300, 49.0900, 61.5, true),
            Station("7", "ОПТИ", "Own GPN-CS", "Казань", "пр. Победы", "100", 55.7600, 49.2200, 62.1, false),
            Station("АЗС 3", "Партнёр", "EXT", "Зеленодольск", "ул. Ленина", "1", 55.8500, 48.5200, 60.9, true),
            Station("45", "Франчайзи", "FRAN", "Чебоксары", "ул. Гагарина", "20", 56.1300, 47.2500, 59.8, false),
            Station("8", "Газпромнефть", "Own GPN", "Набережные Челны", "пр. Мира", "5", 55.7400, 52.4000, 61.0, false),
        )
    )

    override fun register(backend: Backend) {
        backend.route("GET", "/service_center/map") { _ ->
            backend.json(mapOf("code" to 200, "data" to stations.map {
                mapOf(
                    "name" to it.name, "brand" to it.brand, "ownType" to it.ownType, "city" to it.city, "region" to null,
                    "road" to null, "km_road" to null, "street" to it.street, "house" to it.house, "building" to null,
                    "lat" to it.lat, "lon" to it.lon, "price_dt" to it.price_dt, "qr_available" to it.qr_available,
                )
            }))
        }
    }
}
