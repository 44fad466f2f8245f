/*
 * Holds a Compose preview that draws a sample driver row on a white background, and a wrapper for
 * a nullable list of drivers.
 */
package com.norvirio.driver.carrier.domain.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import com.norvirio.driver.carrier.domain.model.common.Audit

/**
 * The sample has both crossCargo set and an APPROVED audit. The row therefore shows a black name,
 * because isApproved is true, and a light gray badge with black text holding the fixed label,
 * because crossCargo is set.
 */
@Preview
@Composable
private fun preview() {
	Box(
		modifier = Modifier
			.background(
				color = Color.White,
				shape = RectangleShape
			)
	) {
		DomainDriver(
			id = 123,
			firstname = "Иван",
			patronymic = "Иванович",
			lastname = "Иванов",
			fullName = "Иванов Иван Иванович",
			drivingLicence = "789755678",
			phone = "+79993334455",
			crossCargo = CrossCargo(
				id = 123123,
				status = "324234"
			),
			closestCargo = null,
			additionalPhones = null,
			audit = Audit(
				title = "Допущен",
				status = Audit.Status.APPROVED
			),
		).toDropdownItem()
	}
}

/**
 * drivers defaults to null rather than an empty list, so readers must handle null.
 */
data class DomainDrivers(
    val drivers: List<DomainDriver>? = null
)
