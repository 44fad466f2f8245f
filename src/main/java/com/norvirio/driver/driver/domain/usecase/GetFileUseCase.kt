/*
 * Turns the repository's download into a file on disk, or into a message that can be shown.
 */
package com.norvirio.driver.driver.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.driver.domain.repository.FileRepository
import java.io.File

/** Downloads a company document into [dir] as "<companyId>_<downloadId>.pdf". */
class GetFileUseCase(private val repository: FileRepository) {
    suspend fun execute(token: String, downloadId: String, companyId: String, dir: File): Result =
        when (val result = repository.getFile("Bearer $token", downloadId)) {
            is ApiResult.Success -> {
                // The output stream truncates any existing file of the same name; companyId 12
                // with downloadId 7 writes 12_7.pdf.
                val file = File(dir, "${companyId}_$downloadId.pdf")
                // The response body and the file stream are both closed even if the copy fails. A
                // failed copy throws out of execute instead of becoming an Error.
                result.value.use { body -> file.outputStream().use { body.byteStream().copyTo(it) } }
                Result.Success(file)
            }
            is ApiResult.GenericError -> Result.Error(result.error?.message)
            // A network failure gets a fixed message, while a server error passes its own message,
            // which may be null.
            ApiResult.NetworkError -> Result.Error("Ошибка сети")
        }

    sealed class Result {
        data class Success(val file: File) : Result()
        data class Error(val message: String?) : Result()
    }
}
