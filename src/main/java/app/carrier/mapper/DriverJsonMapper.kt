/*
 * Converts a driver response into a DomainDriver, copying names, phones and licence and mapping
 * the nested audit and cargo records.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.DriverJSON
import com.norvirio.driver.carrier.domain.model.DomainDriver
import mapping.mapOne

object DriverJsonMapper : Mapper<DriverJSON, DomainDriver> {

    /**
     * audit is mapped without a null check, while closestCargo and crossCargo share
     * CrossCargoMapper and stay null when absent.
     */
    override fun map(entity: DriverJSON): DomainDriver = DomainDriver(
        firstname = entity.firstname,
        patronymic = entity.patronymic,
        drivingLicence = entity.drivingLicence,
        phone = entity.phone,
        audit = entity.audit.mapOne(AuditMapper),
        id = entity.id,
        fullName = entity.fullName,
        closestCargo = entity.closestCargo?.mapOne(CrossCargoMapper),
        lastname = entity.lastname,
        additionalPhones = entity.additionalPhones,
        crossCargo = entity.crossCargo?.mapOne(CrossCargoMapper)
    )
}
