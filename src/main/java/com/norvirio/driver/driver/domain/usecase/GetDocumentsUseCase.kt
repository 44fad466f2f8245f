/*
 * Fetches an order's documents with a bearer token and keeps only the first document's download
 * id, or null when the list is empty. Errors map the same way as in ClearDBUseCase.
 */
package com.norvirio.driver.driver.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.driver.domain.repository.FileRepository

class GetDocumentsUseCase(
    private val repository: FileRepository
) {
    suspend fun execute(token: String, id: String): Result2 {
        // The "Bearer " prefix is added here, so callers pass the bare token.
        return when (val result = repository.getDocuments("Bearer $token", id)) {
            is ApiResult.Success -> Result2.Success(result.value.data.documents.getOrNull(0)?.downloadId)
            is ApiResult.GenericError -> Result2.Error(
                code = result.code.toString(),
                error = result.error?.error,
                data = result.error?.message
            )

            is ApiResult.NetworkError -> Result2.Error(
                data = "Ошибка сети"
            )
        }
    }


    sealed class Result2 {
        /**
         * downloadId is set from orders at construction; as a body property it is left out of
         * equals, hashCode and toString.
         */
        data class Success(val orders: String?) : Result2() { val downloadId: String? = orders }
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : Result2()
    }
}
