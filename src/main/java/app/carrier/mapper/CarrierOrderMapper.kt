/*
 * Turns one carrier order from the network model into a DomainOrder, copying plain fields and
 * handing each nested object to its own mapper. Nullable parts go through ?. so an absent JSON
 * object stays null in the domain order, while vehicle, both places and cargo are mapped without
 * such a check. Both dates go through parseDate.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierOrderJson
import com.norvirio.driver.carrier.domain.model.DomainOrder
import mapping.mapAll
import mapping.mapOne
import utils.parseDate

object CarrierOrderMapper : Mapper<CarrierOrderJson, DomainOrder> {

    /**
     * cargo is mapped as a whole list, while documents first drop null entries, so a documents
     * list of [a, null, b] gives two domain documents; contractConditions drops nulls the same way
     * but is not mapped.
     */
    override fun map(entity: CarrierOrderJson): DomainOrder {
        // predefinedDriver, predefinedCar, predefinedTrailer and bid are always set to null here,
        // whatever the response holds.
        return DomainOrder(
            offer = entity.offer?.mapOne(OfferMapper),
            carrierActions = entity.carrierActions?.mapOne(CarrierActionsMapper),
            trailer = entity.trailer?.mapOne(TrailerMapper),
            driver = entity.driver?.mapOne(DriverMapper),
            car = entity.car?.mapOne(CarMapper),
            vehicle = entity.vehicle.mapOne(VehicleMapper),
            clientComment = entity.clientComment,
            externalId = entity.externalId,
            clientCompanyId = entity.clientCompanyId,
            loadingDate = entity.loadingDate.parseDate(),
            unloadingDate = entity.unloadingDate.parseDate(),
            unloadingCompany = entity.unloadingCompany,
            statusActive = entity.statusActive,
            statusText = entity.statusText,
            id = entity.id,
            loadingPlace = entity.loadingPlace.mapOne(PlaceMapper),
            cargo = mapAll(CargoItemMapper, entity.cargo),
            unloadingPlace = entity.unloadingPlace.mapOne(PlaceMapper),
            status = entity.status,
            documents = entity.documents?.let { mapAll(CarrierDocumentsMapper, it.filterNotNull()) },
            deleted = entity.deleted,
            paymentCondition = entity.paymentCondition,
            packaging = entity.packaging?.mapOne(PackagingMapper),
            cost = entity.cost?.mapOne(CostMapper),
            userBidTariff = entity.userBidTariff?.mapOne(UserBidTariffMapper),
            isCessionContract = entity.isCessionContract,
            contractConditions = entity.contractConditions?.filterNotNull(),
            predefinedDriver = null,
            predefinedCar = null,
            predefinedTrailer = null,
            bid = null
        )
    }
}
