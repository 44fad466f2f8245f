/*
 * Defines the closed set of entries a menu list can show, each with a display title and a drawable
 * icon. Payments, available lots, loads and the additional agreement set their own title; every
 * other entry keeps the empty default title, and most of them use the cross icon.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.annotation.DrawableRes
import com.norvirio.driver.carrier.domain.model.DomainDocument
import ru.deliver.driver.R

/**
 * key is a plain constructor parameter, not a property, so subclasses can pass it but it cannot be
 * read from an instance.
 */
sealed class MenuItem(
    key: String = "",
    val title: String = "",
    @DrawableRes val iconRes: Int = R.drawable.ic_cross
) {
    // Загружаемые документы пользователя
    data class DocumentItem(val document: DomainDocument) :
        MenuItem(iconRes = R.drawable.ic_cross)
    //пункт меню Платежи
    data object PaymentsItem :
        MenuItem(title = "Мои оплаты", iconRes = ru.deliver.driver.carrier.R.drawable.ic_docs)
    data object HeaderItem : MenuItem(iconRes = R.drawable.ic_cross)
    data object FooterItem : MenuItem(iconRes = R.drawable.ic_cross)
    data class OrderItem(val order: String) : MenuItem(iconRes = R.drawable.ic_cross)
    data class StringListItem(val items: List<String>) : MenuItem(iconRes = R.drawable.ic_cross)
    data object DividerItem : MenuItem(iconRes = R.drawable.ic_cross)
    data object SpacerItem : MenuItem(iconRes = R.drawable.ic_cross)
    data object ErrorItem : MenuItem(iconRes = R.drawable.ic_cross)
    data object EmptyStateItem : MenuItem(iconRes = R.drawable.ic_cross)

    //пункт меню Доступные рейсы
    object AvailableLotsItem :
        MenuItem(title = "Доступные рейсы", iconRes = ru.deliver.driver.carrier.R.drawable.ic_lots)

    object LoadsItem : MenuItem(title = "Мои загрузки",iconRes =  ru.deliver.driver.carrier.R.drawable.ic_loads )

    /**
     * This entry passes no iconRes, so it gets the default cross icon from the parent constructor.
     */
    object AdditionalAgreementItem : MenuItem(
        key = "signCheck",
        title = "Дополнительное соглашение",
    )

}
