package app.carrier.mapper

import app.util.DateFormatter
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Payment
import com.norvirio.driver.carrier.domain.model.DomainDocument

object PaymentDocumentMapper : Mapper<Payment, DomainDocument> {
    override fun map(input: Payment): DomainDocument {
        // A missing date or sum shows "--". The sum keeps only the digits before the first dot, so
        // "1500.75" becomes "1500 руб".
        val result =  DomainDocument.Payment.PlannedPayment(
            title = input.paymentDate?.let { DateFormatter.format(it) } ?: "--",
            cost = input.sum?.substringBefore('.')?.let { "$it руб" } ?: "--"
        )
        return result
    }
}
