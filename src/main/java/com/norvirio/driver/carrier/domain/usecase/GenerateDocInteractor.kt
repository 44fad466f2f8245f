package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.DocDto
import com.norvirio.driver.base.mapper.Result2 as Result

/**
 * Interactor для генерации документа с опциональной отправкой на email
 */
class GenerateDocInteractor(
    private val createDocUseCase: CreateDocUseCase,
    private val sendToEmailUseCase: SendToEmailUseCase
) {

    suspend fun generateDoc(waybillId: String, docDto: DocDto): Result<Unit> {
        // Создаем документ
        val createResult = createDocUseCase.createDoc(waybillId, docDto)

        // Если email не указан или создание не удалось, возвращаем результат создания
        if (docDto.email.isEmpty() || createResult is Result.DeleteFailure) {
            return createResult
        }

        // Если email указан, отправляем на него
        val sendResult = sendToEmailUseCase.execute(waybillId, docDto.email)

        // A send failure drops its own details and returns code 0, although the document was
        // already created.
        return when (sendResult) {
            is Result.DeleteSuccess -> sendResult
            is Result.DeleteFailure -> Result.DeleteFailure("Документы сгенерированы, но с отправкой возникли проблемы", 0, "")
        }
    }
}
