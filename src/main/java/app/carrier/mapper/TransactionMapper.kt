/*
 * Builds a displayable completed payment from a network transaction using the same text rules as
 * PaymentDocumentMapper: a missing date or sum becomes "--", and the sum is cut at its first '.'
 * and given the руб suffix, so "980.00" gives "980 руб".
 */
package app.carrier.mapper

import dates.DateFormatter
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Transactions
import com.norvirio.driver.carrier.domain.model.DomainDocument

object TransactionMapper : Mapper<Transactions, DomainDocument.Payment.CompletedPayment> {
    override fun map(input: Transactions): DomainDocument.Payment.CompletedPayment {
        return DomainDocument.Payment.CompletedPayment(
            date = input.paymentDate?.let { DateFormatter.format(it) } ?: "--",
            sum = input.sum?.substringBefore('.')?.let { "$it руб" } ?: "--",
        )
    }
}
