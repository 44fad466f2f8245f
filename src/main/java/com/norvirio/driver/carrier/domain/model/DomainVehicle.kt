/*
 * Models a carrier's vehicle and draws it as a dropdown row, with an identifying label and an
 * optional category line on the left and a status badge on the right. Both sides take their colors
 * from one approval rule: no cross cargo plus an approved audit.
 */
package com.norvirio.driver.carrier.domain.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.DropdownItemRenderer
import com.norvirio.driver.carrier.domain.model.common.Audit

data class DomainVehicle(
	val volume: Int?,
	val number: String?,
	val audit: Audit?,
	val certificate: Certificate?,
	val tonnage: Int?,
	val id: Int,
	val category: DomainVehicleStatus?,
	val termoRecorder: Boolean?,
	val brand: Brand?,
	val closestCargo: CrossCargo?,
	val crossCargo: CrossCargo?,
) : DropdownItemRenderer{

	/**
	 * True only when crossCargo is null and the audit exists with status APPROVED; a null audit or
	 * any other status gives false.
	 */
	fun isApproved(): Boolean {
		return if (crossCargo == null && audit?.status == Audit.Status.APPROVED) true else false
	}


	@Composable
	override fun toDropdownItem() {
		Row(
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically,
			modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
		) {
			Column {
				// Falls back from number to the brand title and then to a fixed placeholder, so a
				// vehicle with neither still gets a label.
				Text(
					number ?: brand?.title ?: "---",
					color = if (isApproved() == true) Color.Black else Color.Gray,
					fontSize = 12.sp,
				)
				// The second line appears only when both the category and its title are non-null.
				category?.title?.let { category ->
					Text(
						category,
						color = if (isApproved() == true) Color.Black else Color.Gray,
						fontSize = 12.sp
					)
				}
			}
			// The badge repeats the approval rule inline: black background and white text when
			// approved, light gray and black otherwise. The text is empty when there is neither a
			// cross cargo nor an audit status.
			Text(
				modifier = Modifier
					.background(
						color = if (crossCargo == null && audit?.status == Audit.Status.APPROVED) Color.Black else Color.LightGray,
					 shape = RoundedCornerShape(4.dp)
					).padding(4.dp)
				,
				// A vehicle with a cross cargo is shown as being on a trip instead of its audit status
				text = if (crossCargo != null) "В рейсе" else audit?.status?.viewedStatus ?: "",
				color = if (crossCargo == null&&audit?.status == Audit.Status.APPROVED) 	Color.White  else Color.Black,
			)
		}
	}


}
