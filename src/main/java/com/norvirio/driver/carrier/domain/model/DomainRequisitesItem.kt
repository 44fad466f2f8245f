/*
 * Holds one set of bank details together with its status. equals, hashCode and toString are
 * written by hand over all six fields.
 */
package com.norvirio.driver.carrier.domain.model

class DomainRequisitesItem(
	val requisitesId: Int,
	val bank: String,
	val correspondentAccount: String,
	val bic: String,
	val account: String,
	val status: Status,
) {
	/**
	 * Checks the fields in order and returns false at the first mismatch. The status comparison is
	 * the final result.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DomainRequisitesItem) return false

		if (requisitesId != other.requisitesId) return false
		if (bank != other.bank) return false
		if (correspondentAccount != other.correspondentAccount) return false
		if (bic != other.bic) return false
		if (account != other.account) return false
		return status == other.status
	}

	/**
	 * Seeds the hash with requisitesId itself, then folds in each remaining field with multiplier
	 * 31, in the same order as equals.
	 */
	override fun hashCode(): Int {
		var result = requisitesId
		result = 31 * result + bank.hashCode()
		result = 31 * result + correspondentAccount.hashCode()
		result = 31 * result + bic.hashCode()
		result = 31 * result + account.hashCode()
		result = 31 * result + status.hashCode()
		return result
	}

	override fun toString(): String {
		return "DomainRequisitesItem(requisitesId=$requisitesId, bank=$bank, " +
			"correspondentAccount=$correspondentAccount, bic=$bic, account=$account, status=$status)"
	}

	enum class Status {
		MAIN,
		ACTUAL,
		ARCHIVED
	}
}
