package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.Certificate
import com.norvirio.driver.carrier.domain.model.Certificate2

/**
 * Copies date, number, fileId and fileBackId as given; the date is not formatted here.
 */
object CertificateMapper : Mapper<Certificate, Certificate2> {
    override fun map(input: Certificate): Certificate2 {
        return Certificate2(
            date = input.date,
            number = input.number,
            fileId = input.fileId,
            fileBackId = input.fileBackId
        )
    }
}
