/*
 * Maps a network vehicle to its domain form: plain fields are copied and each nested object goes
 * through its own mapper.
 */
package mapper

import app.carrier.mapper.AuditMapper
import app.carrier.mapper.BrandMapper
import app.carrier.mapper.CategoryMapper
import app.carrier.mapper.CertificateMapper
import app.carrier.mapper.CrossCargoMapper
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.VehicleJSON
import com.norvirio.driver.carrier.domain.model.DomainVehicle

/** A carrier's car or trailer for the offer editor's dropdowns. */
object VehicleMapper : Mapper<VehicleJSON, DomainVehicle> {
    /**
     * Every nested object is optional: a null audit, certificate, category, brand or cargo stays
     * null and never reaches its mapper. closestCargo and crossCargo both go through
     * CrossCargoMapper, so they come out as the same domain type.
     */
    override fun map(entity: VehicleJSON) = DomainVehicle(
        volume = entity.volume,
        number = entity.number,
        audit = entity.audit?.let { AuditMapper.map(it) },
        certificate = entity.certificate?.let { CertificateMapper.map(it) },
        tonnage = entity.tonnage,
        id = entity.id,
        category = entity.category?.let { CategoryMapper.map(it) },
        termoRecorder = entity.termoRecorder,
        brand = entity.brand?.let { BrandMapper.map(it) },
        closestCargo = entity.closestCargo?.let { CrossCargoMapper.map(it) },
        crossCargo = entity.crossCargo?.let { CrossCargoMapper.map(it) }
    )
}
