// Stand-in for part of the app's backend: the calls of this area (see Backend.kt).
package stub.backend

object CoreApi : Api {
    override fun register(backend: Backend) {
    }
}
