// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
package stub.backend

object FuelApi : Api {
    override fun register(backend: Backend) {
    }
}
