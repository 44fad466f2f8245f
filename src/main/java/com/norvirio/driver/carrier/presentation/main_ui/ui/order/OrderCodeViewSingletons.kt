/*
 * Holds three composable lambdas for the code view: a bank row that renders whatever requisites
 * item it is given, a plain label for the SMS code field and a confirm button label.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvirio.driver.carrier.domain.model.DomainRequisitesItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.BankItem

internal object OrderCodeViewSingletons {
    /**
     * The bank is passed in per call, so one instance serves every requisites row.
     */
    public val bankItem: @Composable (DomainRequisitesItem) -> Unit = { bank ->
        BankItem(bank)
    }
    /**
     * Has no receiver, so it fits a plain label slot, unlike the button label below.
     */
    public val smsCodeLabel: @Composable () -> Unit = {
        Text("код из СМС")
    }
    /**
     * It takes RowScope, so it fits a Button's content slot but not the plain label slot above.
     */
    public val confirmButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Подтвердить")
    }
}
