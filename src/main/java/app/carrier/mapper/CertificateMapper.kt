/*
 * Copies a network Certificate's date, number, fileId and fileBackId into the domain Certificate;
 * the date is passed through as it is, not reformatted as the payment mappers do.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Certificate
import com.norvirio.driver.carrier.domain.model.Certificate as DomainCertificate

object CertificateMapper : Mapper<Certificate, DomainCertificate> {
    override fun map(input: Certificate): DomainCertificate {
        return DomainCertificate(
            date = input.date,
            number = input.number,
            fileId = input.fileId,
            fileBackId = input.fileBackId
        )
    }
}
