/*
 * An exception that takes no arguments and always carries the message "Role not detected".
 */
package com.norvirio.driver.core.domain.model

class RolesUnknown : Exception("Role not detected")
