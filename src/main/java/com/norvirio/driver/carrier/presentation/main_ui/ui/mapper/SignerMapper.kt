/*
 * Copies a profile's document signer into the UI signer model, carrying over just its name and id.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.UiDocSigner

object SignerMapper: Mapper<UserProfile.DocSigner, UiDocSigner> {
    override fun map(entity: UserProfile.DocSigner): UiDocSigner {
        return UiDocSigner(name = entity.name, id = entity.id)
    }
}
