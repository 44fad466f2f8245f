/*
 * Maps JsonRoles flags to one Roles value, throwing RolesUnknown when neither flag is set.
 */
package com.norvirio.driver.core.data.network.response

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.core.domain.model.Roles
import com.norvirio.driver.core.domain.model.RolesUnknown

object RolesMapper : Mapper<JsonRoles, Roles> {
    override fun map(entity: JsonRoles): Roles {
        return when {
            // Checked first, because with both flags true the Carrier branch below would otherwise
            // match.
            entity.isCarrier && entity.isDriver -> Roles.Full
            entity.isCarrier -> Roles.Carrier
            entity.isDriver -> Roles.Driver
            else -> throw RolesUnknown()
        }
    }
}
