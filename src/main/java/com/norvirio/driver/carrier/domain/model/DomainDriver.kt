/*
 * Models one driver record read through Gson using the SerializedName keys, and draws that record
 * as a row in a dropdown. Approval comes from the audit status, and a non-null crossCargo marks
 * the driver as busy, which overrides the status badge text. The hand-written equals, hashCode and
 * toString all cover the same eleven constructor fields. This gives the class value semantics like
 * a data class while keeping most of its fields private.
 */
package com.norvirio.driver.carrier.domain.model

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import com.norvirio.driver.app.presentation.compose_ui.DropdownItemRenderer
import com.norvirio.driver.carrier.domain.model.common.Audit
import com.google.gson.annotations.SerializedName

class DomainDriver(
	@SerializedName("firstname")
	private val firstname: String,
	@SerializedName("patronymic")
	private val patronymic: String,
	@SerializedName("driving_licence")
	private val drivingLicence: String,
	@SerializedName("phone")
	private val phone: String,
	@SerializedName("audit")
	private val audit: Audit?,
	@SerializedName("id")
	val id: Int,
	@SerializedName("fullname")
	val fullName: String,
	@SerializedName("closest_cargo")
	private val closestCargo: CrossCargo?,
	@SerializedName("lastname")
	val lastname: String,
	@SerializedName("additional_phones")
	private val additionalPhones: List<String>?,
	@SerializedName("cross_cargo")
	private val crossCargo: CrossCargo?,
) : DropdownItemRenderer {
	/**
	 * True only when audit is non-null and its status is APPROVED or STATE_APPROVED_FOR_ONE_ORDER.
	 * A null audit yields a null status, which is not in the list, so the result is false.
	 */
	val isApproved: Boolean
		get() = audit?.status in listOf(
			Audit.Status.STATE_APPROVED_FOR_ONE_ORDER,
			Audit.Status.APPROVED
		)

	@Composable
	override fun toDropdownItem() {
		// Lays out the last name and a status badge side by side, vertically centred, with a small
		// horizontal inset.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 4.dp),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically
		) {
			// The name is black for approved drivers and gray otherwise, so an unapproved driver
			// still appears but looks muted.
			Text(
				text = lastname,
				color = if (isApproved)
					Color.Black
				else
					Color.Gray
			)
			// This is the same test as isApproved with crossCargo == null added. For example, an
			// APPROVED driver with cross cargo set gets a light gray badge, not a black one.
			val backgroundColor = if (crossCargo == null &&
				audit?.status in listOf(
					Audit.Status.APPROVED,
					Audit.Status.STATE_APPROVED_FOR_ONE_ORDER
				))
				Color.Black
			else Color.LightGray
			// When crossCargo is set the badge shows a fixed label whatever the audit says.
			// Otherwise it shows the status's viewedStatus, or an empty string when audit is null.
			// The text colour uses the same condition as backgroundColor, giving white on black or
			// black on light gray.
			Text(
				modifier = Modifier
					.background(
						color = backgroundColor,
						shape = RoundedCornerShape(4.dp)
					)
					.padding(
						all = 4.dp
					),
				text = if (crossCargo != null)
					"В рейсе"
				else
					audit?.status?.viewedStatus ?: "",
				color = if (crossCargo == null &&
					audit?.status in listOf(
						Audit.Status.APPROVED,
						Audit.Status.STATE_APPROVED_FOR_ONE_ORDER
					))
					Color.White
				else
					Color.Black
			)
		}
	}

	/**
	 * Compares every constructor field, private ones included, so two drivers are equal only when
	 * the whole record matches. When a field is added, update this and hashCode together.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DomainDriver) return false

		if (firstname != other.firstname) return false
		if (patronymic != other.patronymic) return false
		if (drivingLicence != other.drivingLicence) return false
		if (phone != other.phone) return false
		if (audit != other.audit) return false
		if (id != other.id) return false
		if (fullName != other.fullName) return false
		if (closestCargo != other.closestCargo) return false
		if (lastname != other.lastname) return false
		if (additionalPhones != other.additionalPhones) return false
		if (crossCargo != other.crossCargo) return false

		return true
	}

	/**
	 * Uses the usual multiply-by-31 fold over the same fields, in the same order as equals. Null
	 * nullable fields count as 0, so equal objects keep equal hashes.
	 */
	override fun hashCode(): Int {
		var result = firstname.hashCode()
		result = 31 * result + patronymic.hashCode()
		result = 31 * result + drivingLicence.hashCode()
		result = 31 * result + phone.hashCode()
		result = 31 * result + (audit?.hashCode() ?: 0)
		result = 31 * result + id
		result = 31 * result + fullName.hashCode()
		result = 31 * result + (closestCargo?.hashCode() ?: 0)
		result = 31 * result + lastname.hashCode()
		result = 31 * result + (additionalPhones?.hashCode() ?: 0)
		result = 31 * result + (crossCargo?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "DomainDriver(firstname=$firstname, patronymic=$patronymic, drivingLicence=$drivingLicence, " +
			"phone=$phone, audit=$audit, id=$id, fullName=$fullName, closestCargo=$closestCargo, " +
			"lastname=$lastname, additionalPhones=$additionalPhones, crossCargo=$crossCargo)"
	}
}
