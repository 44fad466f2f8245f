/*
 * Shows a bank requisites item as four PropertyColumn calls, one per field with a fixed Russian
 * header, always in the same order.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.runtime.Composable
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem

@Composable
fun BankItem(
    requisites: DomainRequisitesItem,
) {
    PropertyColumn(header = "Банк", text = requisites.bank)
    PropertyColumn(header = "Счёт", text = requisites.account)
    PropertyColumn(header = "БИК", text = requisites.bic)
    PropertyColumn(header = "Корр.счёт", text = requisites.correspondentAccount)
}
