package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.runtime.Composable
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem

/**
 * Emits its four rows straight into the caller's layout, always in this order.
 */
@Composable
fun BankItem(
    requisites: DomainRequisitesItem,
) {
    LotPropertyView(title = "Банк", value = requisites.bank)
    LotPropertyView(title = "Счёт", value = requisites.account)
    LotPropertyView(title = "БИК", value = requisites.bic)
    LotPropertyView(title = "Корр.счёт", value = requisites.correspondentAccount)
}
