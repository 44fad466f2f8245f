/*
 * Checks registration data rule by rule and turns the outcome into a form action. The first failed
 * rule yields an Error action with that rule's Russian message, and data that passes every rule
 * comes back as DataValid unchanged.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.app.domain.ErrorResponse
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.presentation.registration.screens.regform.RegFormViewModel
import extensions.isValidEmail

object RegFormValidationMapper :
    Mapper<ValidatedData, RegFormViewModel.RegFormAction> {
    override fun map(entity: ValidatedData) =
        when (val result = validate(entity)) {
            is ApiResult.GenericError -> RegFormViewModel.RegFormAction.Error(
                result.error?.message ?: "неизвестная Ошибка"
            )

            is ApiResult.NetworkError -> RegFormViewModel.RegFormAction.Error("неизвестная Ошибка")
            is ApiResult.Success -> RegFormViewModel.RegFormAction.DataValid(entity)

        }

    /**
     * The when returns on the first matching rule, so the order of the checks decides which single
     * message the user sees.
     */
    private fun validate(entity: ValidatedData): ApiResult<ValidatedData> = with(entity) {
        when {
            // A name passes only if it is non-empty and every char is a letter, so a space, digit
            // or hyphen fails it.
            !firstName.all { it.isLetter() } || firstName.isEmpty() ->
                return ApiResult.GenericError(null, ErrorResponse(0, "", "Ошибка в имени"), Throwable())

            !secondName.all { it.isLetter() } || secondName.isEmpty() ->
                return ApiResult.GenericError(null, ErrorResponse(0, "", "Ошибка в фамилии"), Throwable())

            !email.isValidEmail() ->
                return ApiResult.GenericError(null, ErrorResponse(0, "", "Ошибка в email"), Throwable())

            // The INN must be all digits with a length of 10 or 12; an 11-digit value fails.
            !((inn.length == 10 || inn.length == 12) && inn.all { it.isDigit() }) ->
                return ApiResult.GenericError(null, ErrorResponse(0, "", "Ошибка в ИНН"), Throwable())

            password.isEmpty() ->
                return ApiResult.GenericError(null, ErrorResponse(0, "", "Пароль не заполнен"), Throwable())

            // "abc" fails this minimum of 4 chars, while "abcd" passes and must then equal
            // passCheck.
            password.length < 4 ->
                return ApiResult.GenericError(
                    null,
                    ErrorResponse(0, "", "Пароль должен быть минимум 4 символа"),
                    Throwable()
                )

            password != passCheck ->
                return ApiResult.GenericError(null, ErrorResponse(0, "", "Пароль не совпадает"), Throwable())

            else -> return ApiResult.Success(entity)
        }

    }
}
