package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Packaging
import com.norvirio.driver.carrier.domain.model.Packaging2

/**
 * Keeps only the id and title of the packaging.
 */
object PackagingMapper : Mapper<Packaging, Packaging2> {
    override fun map(entity: Packaging): Packaging2 {
        return Packaging2(
            id = entity.id,
            title = entity.title
        )
    }
}
