/*
 * Builds a JSON body from a document's parameters, sends it for the given id through the
 * repository, and maps the response into a Unit result.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.DocDto
import com.norvirio.driver.base.mapper.Mapper2 as Mapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2 as Result
import com.norvirio.driver.base.utils.ApiResultMapping

class CreateDocUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThroughMapper

    suspend fun createDoc(id: String, docDto: DocDto): Result<Unit> {
        // Copies params so the DocDto stays unchanged; a non-null signerId is added as text under
        // "signer_id" and overrides any existing entry with that key.
        val paramsMap = docDto.params.toMutableMap().apply {
            docDto.signerId?.let { put("signer_id", it.toString()) }
        }

        val jsonObj = JSONObject(paramsMap).toString()

        val requestBody = jsonObj.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val response = repository.sendDocument(id, requestBody)

        // The mapper only passes Unit through, so just success or failure is returned.
        return ApiResultMapping.map(response, mapper)
    }
}
