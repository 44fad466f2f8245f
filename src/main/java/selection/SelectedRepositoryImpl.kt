/*
 * Holds one selected order id, which selectOrder overwrites and clear resets to null.
 */
package selection

import com.norvirio.driver.carrier.domain.repository.SelectedRepository

/** Keeps the selection in memory for the app's lifetime (a Koin single). */
class SelectedRepositoryImpl : SelectedRepository {
    /**
     * Volatile, so an id written on one thread is seen by readers on other threads.
     */
    @Volatile
    private var sourceId: String? = null

    override fun selectOrder(orderId: String) {
        sourceId = orderId
    }

    override fun currentSourceId(): String? = sourceId

    override fun clear() {
        sourceId = null
    }
}
