/*
 * Copies one bidding condition entry, its condition value and title, into the domain
 * ConditionsItem; BiddingResponseMapper applies it to every entry of a response's conditions list.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.ConditionsItem
import com.norvirio.driver.carrier.domain.model.ConditionsItem as DomainConditionsItem

object ConditionsItemMapper : Mapper<ConditionsItem, DomainConditionsItem> {
    override fun map(input: ConditionsItem): DomainConditionsItem {
        return DomainConditionsItem(
            condition = input.condition,
            title = input.title
        )
    }
}
