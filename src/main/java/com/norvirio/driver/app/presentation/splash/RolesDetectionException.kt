/*
 * Exception carrying the fixed message "Role not detected".
 */
package com.norvirio.driver.app.presentation.splash

class RolesDetectionException: Exception("Role not detected")
