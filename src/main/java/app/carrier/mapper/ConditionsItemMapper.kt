package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.ConditionsItem
import com.norvirio.driver.carrier.domain.model.ConditionsItem2

/**
 * Copies condition and title unchanged; BiddingResponseMapper applies it to each condition item.
 */
object ConditionsItemMapper : Mapper<ConditionsItem, ConditionsItem2> {
    override fun map(input: ConditionsItem): ConditionsItem2 {
        return ConditionsItem2(
            condition = input.condition,
            title = input.title
        )
    }
}
