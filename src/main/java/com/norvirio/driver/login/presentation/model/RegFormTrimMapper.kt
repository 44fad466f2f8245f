/*
 * Returns new registration data with first name, second name, INN and email stripped of leading
 * and trailing whitespace. Password, its check and tax are copied as entered, so spaces in a
 * password are kept and still count when it is compared with passCheck.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.base.mapper.Mapper

object RegFormTrimMapper : Mapper<ValidatedData, ValidatedData> {
    override fun map(entity: ValidatedData): ValidatedData {
        val trimmedFirstName = entity.firstName.trim()
        val trimmedSecondName = entity.secondName.trim()
        val trimmedInn = entity.inn.trim()
        val trimmedEmail = entity.email.trim()

        return ValidatedData(
            firstName = trimmedFirstName,
            secondName = trimmedSecondName,
            password = entity.password,
            passCheck = entity.passCheck,
            inn = trimmedInn,
            email = trimmedEmail,
            tax = entity.tax
        )
    }
}
