package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.CarrierOrderJson
import com.norvirio.driver.carrier.domain.model.DomainOrder
import utils.parseDate

object CarrierOrderMapper : Mapper<CarrierOrderJson, DomainOrder> {

    /**
     * Optional nested objects map to null when absent, while vehicle, places and cargo are read
     * directly. documents stays null rather than empty, unlike the lists in DocumentMapper.
     * orderId keeps the raw id, which DocumentMapper turns into a string.
     */
    override fun map(entity: CarrierOrderJson): DomainOrder {
        return DomainOrder(
            offer = entity.offer?.let { OfferMapper.map(it) },
            carrierActions = entity.carrierActions?.let { CarrierActionsMapper.map(it) },
            trailer = entity.trailer?.let { TrailerMapper.map(it) },
            driver = entity.driver?.let { DriverMapper.map(it) },
            car = entity.car?.let { CarMapper.map(it) },
            vehicle = VehicleMapper.map(entity.vehicle),
            clientComment = entity.clientComment,
            externalId = entity.externalId,
            clientCompanyId = entity.clientCompanyId,
            loadingDate = entity.loadingDate.parseDate(),
            unloadingDate = entity.unloadingDate.parseDate(),
            unloadingCompany = entity.unloadingCompany,
            statusActive = entity.statusActive,
            statusText = entity.statusText,
            id = entity.id,
            loadingPlace = PlaceMapper.map(entity.loadingPlace),
            cargo = CargoItemMapper.map(entity.cargo),
            unloadingPlace = PlaceMapper.map(entity.unloadingPlace),
            status = entity.status,
            documents = entity.documents?.let { CarrierDocumentsMapper.map(it.filterNotNull()) },
            deleted = entity.deleted,
            paymentCondition = entity.paymentCondition,
            packaging = entity.packaging?.let { PackagingMapper.map(it) },
            cost = entity.cost?.let { CostMapper.map(it) },
            userBidTariff = entity.userBidTariff?.let { UserBidTariffMapper.map(it) },
            isCessionContract = entity.isCessionContract
        )
    }
}
