package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.DriverJSON
import com.norvirio.driver.carrier.domain.model.DomainDriver

/**
 * Maps a driver record field for field. Audit is always mapped, while closestCargo and crossCargo
 * stay null when absent.
 */
object DriverJsonMapper : Mapper<DriverJSON, DomainDriver> {

    /**
     * Both cargo fields go through CrossCargoMapper.
     */
    override fun map(entity: DriverJSON): DomainDriver = DomainDriver(
        firstname = entity.firstname,
        patronymic = entity.patronymic,
        drivingLicence = entity.drivingLicence,
        phone = entity.phone,
        audit = AuditMapper.map(entity.audit),
        id = entity.id,
        fullName = entity.fullName,
        closestCargo = entity.closestCargo?.let { CrossCargoMapper.map(it) },
        lastname = entity.lastname,
        additionalPhones = entity.additionalPhones,
        crossCargo = entity.crossCargo?.let { CrossCargoMapper.map(it) }
    )
}
