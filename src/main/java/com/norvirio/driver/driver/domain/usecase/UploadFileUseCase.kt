/*
 * Uploads a local file for an order through FileRepository and maps the ApiResult it gets back to
 * an UploadResult. execute wraps the file in a streaming request body, which reports percentage
 * progress to the caller's listener while it is written, and then turns Success, GenericError and
 * NetworkError into Done or Error.
 */
package com.norvirio.driver.driver.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import com.norvirio.driver.driver.domain.repository.FileRepository

class UploadFileUseCase(private val api: FileRepository) {

    /**
     * The listener only ever receives Progress values while the body is written. Done or Error
     * comes back as the return value, and the file name is sent as the part's file name.
     */
    suspend fun execute(
        token: String,
        orderId: Long,
        filePath: String,
        listener: (UploadResult) -> Unit
    ): UploadResult {
        val fileEntity = File(filePath)

        val response = api.sendFile(
            accessToken = token,
            orderId = orderId,
            fileName = fileEntity.name,
            requestBody = ProgressRequestBody(File(filePath), listener)
        )

        // A GenericError keeps its numeric code as text, plus the error body's error and message
        // fields, which are null when there is no body.
        return when (response) {
            is ApiResult.Success -> UploadResult.Done
            is ApiResult.GenericError ->
                UploadResult.Error(
                    code = response.code.toString(),
                    error = response.error?.error,
                    data = response.error?.message
                )
            // NetworkError carries only a fixed user-facing message, and code and error stay null.
            ApiResult.NetworkError ->
                UploadResult.Error(
                    data = "Ошибка сети"
                )
        }
    }

    private class ProgressRequestBody(
        private val file: File,
        private val function: (UploadResult) -> Unit
    ) : RequestBody() {
        /**
         * For example, report.jpg gives image/jpeg and scan.png gives image/png, since every
         * extension is sent under image/.
         */
        override fun contentType(): MediaType? {
            // The media type is parsed from the file extension.
            return ("image/" + file.name.substringAfterLast('.', "")
                .let { if (it == "jpg") "jpeg" else it }).toMediaTypeOrNull()
        }

        /**
         * Copies the file in 8192-byte chunks and reports progress before counting each chunk. A
         * 20000-byte file therefore reports 0, 40 and 81 and never 100. An empty file reports
         * nothing.
         */
        override fun writeTo(sink: BufferedSink) {
            val fileLength = file.length()
            val buffer = ByteArray(8192)
            var uploaded = 0L
            var array: Int
            file.inputStream().use {
                while (it.read(buffer).also { array = it } != -1) {
                    function(UploadResult.Progress((uploaded * 100.0 / fileLength).toInt()))
                    uploaded += array
                    sink.write(buffer, 0, array)
                }
            }
        }
    }

    sealed class UploadResult {
        data class Progress(val percent: Int) : UploadResult()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null,
        ) : UploadResult()

        object Done : UploadResult()
    }
}
