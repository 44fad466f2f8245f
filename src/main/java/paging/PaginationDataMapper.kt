/*
 * Copies the server's paging block, meaning the total, page size, current page and page count,
 * into the domain PaginationData unchanged.
 */
package paging

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Pagination
import com.norvirio.driver.carrier.domain.model.PaginationData

object PaginationDataMapper : Mapper<Pagination, PaginationData> {
    override fun map(entity: Pagination) =
        PaginationData(entity.total, entity.perPage, entity.currentPage, entity.totalPages)
}
