/*
 * Converts a network Signer into the profile's DocSigner, copying only its id and name.
 */
package com.norvirio.driver.carrier.domain.model

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.core.data.network.response.Signer

internal object SignerMapper : Mapper<Signer, UserProfile.DocSigner> {

    override fun map(entity: Signer): UserProfile.DocSigner {
        return UserProfile.DocSigner(
            id = entity.id,
            name = entity.name
        )
    }

}
