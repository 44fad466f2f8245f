/*
 * Builds a displayable planned payment from a network Payment, producing text fields only.
 */
package app.carrier.mapper

import dates.DateFormatter
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Payment
import com.norvirio.driver.carrier.domain.model.DomainDocument

object PaymentDocumentMapper : Mapper<Payment, DomainDocument.Payment.PlannedPayment> {
    override fun map(input: Payment): DomainDocument.Payment.PlannedPayment {
        // A missing date or sum shows as "--"; otherwise the sum is cut at its first '.', dropping
        // any fraction without rounding, and given the руб suffix, so "1500.75" becomes "1500
        // руб".
        val result =  DomainDocument.Payment.PlannedPayment(
            date = input.paymentDate?.let { DateFormatter.format(it) } ?: "--",
            sum = input.sum?.substringBefore('.')?.let { "$it руб" } ?: "--"
        )
        return result
    }
}
