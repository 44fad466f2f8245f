package com.norvirio.driver.carrier.domain.usecase

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.filter.DocumentFilter
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.CarrierStandIn.get
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.domain.repository.DocFilterStore
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.DocDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stub.backend.CarrierApi
import stub.backend.CoreApi

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @Before
    fun setUp() = CarrierStandIn.signIn()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Loads one page of size 10 straight from the paging source with the given key, without going
     * through a Pager.
     */
    private suspend fun page(filter: DocumentFilter, key: Int? = null): LoadResult.Page<Int, DomainDocument> {
        get<DocFilterStore>().setFilter(filter)
        val useCase = get<GetDocumentsPagedUseCase>()
        useCase.documentsFlow.first()
        return useCase.pagerSource!!.load(LoadParams.Refresh(key, 10, true)) as LoadResult.Page
    }

    @Test
    fun documentsComePagedAndFilteredByIdAndPaid() = runBlocking {
        // There are twelve documents in all with a page size of 10. The first page holds 10,
        // points to key 2 and has 2 items after it. Page 2 holds ids 211 and 212, has no next key
        // and has 10 items before it.
        val first = page(DocumentFilter.All)
        assertEquals(10, first.data.size)
        assertEquals(2, first.nextKey)
        assertEquals(2, first.itemsAfter)
        val last = page(DocumentFilter.All, 2)
        assertEquals(listOf("211", "212"), last.data.map { it.id })
        assertNull(last.nextKey)
        assertEquals(10, last.itemsBefore)

        // The id filter leaves one document, and the inactive and active filters split the twelve
        // into 4 and 8.
        assertEquals(listOf("205"), page(DocumentFilter.IdDocumentFilter("205")).data.map { it.id })
        assertEquals(4, page(DocumentFilter.Inactive).data.size)
        assertEquals(8, page(DocumentFilter.Active).data.size)
    }

    @Test
    fun closingDocumentsAreSignedWithTheSmsCode() = runBlocking {
        assertTrue(get<CreateDigitalSignUseCase>().createDigitalSign("205") is Result2.DeleteSuccess)
        val confirm = get<ConfirmDigitalSignUseCase>()
        assertTrue(confirm.confirmDigitalSign(orderId = "205", code = "0000") is Result2.DeleteFailure)
        assertTrue(confirm.confirmDigitalSign(orderId = "205", code = CarrierApi.state.smsCodes.last()) is Result2.DeleteSuccess)
        assertTrue(CarrierApi.state.orders.getValue(205).signedByCarrier)
    }

    @Test
    fun generatedDocumentsGoByEmail() = runBlocking {
        val generate = get<GenerateDocInteractor>()
        // The signer id is added to the typed fields as the string "3", and the documents are
        // mailed to the given address under order 205.
        val doc = DocDto("boss@carrier.ru", 3, mapOf("carrier_utd_blank_num" to "17"))
        assertTrue(generate.generateDoc("205", doc) is Result2.DeleteSuccess)
        assertEquals(mapOf("carrier_utd_blank_num" to "17", "signer_id" to "3"), CarrierApi.state.orders.getValue(205).generated)
        assertEquals(listOf(205 to "boss@carrier.ru"), CarrierApi.state.emails)

        // When mailing fails, the result is a failure whose message says the documents were
        // generated but sending ran into problems.
        val failure = generate.generateDoc("206", DocDto("no-address", null, emptyMap())) as Result2.DeleteFailure
        assertEquals("Документы сгенерированы, но с отправкой возникли проблемы", failure.message)
    }

    @Test
    fun postTrackIsSentAndDeleted() = runBlocking {
        // The track's date goes in as dd.MM.yy and is stored as yyyy-MM-dd. Deleting the post info
        // sets the track back to null.
        assertTrue(get<NotifyPostTrackUseCase>().execute("205", "05.03.24", "Почта России", "RA123") is Result2.DeleteSuccess)
        assertEquals(mapOf("sent_at" to "2024-03-05", "sent_by" to "Почта России", "track" to "RA123"),
            CarrierApi.state.orders.getValue(205).postTrack)
        assertTrue(get<DeletePostInfoUseCase>().deletePostInfo("205") is Result2.DeleteSuccess)
        assertNull(CarrierApi.state.orders.getValue(205).postTrack)
    }

    @Test
    fun contractIsSignedWithTheSmsCode() = runBlocking {
        // The contract follows the same pattern: a wrong code fails, and the last SMS code marks
        // the account's company as having signed the contract.
        assertTrue(get<CreateContractUseCase>()() is Result2.DeleteSuccess)
        assertTrue(get<ConfirmContractUseCase>()("0000") is Result2.DeleteFailure)
        assertTrue(get<ConfirmContractUseCase>()(CarrierApi.state.smsCodes.last()) is Result2.DeleteSuccess)
        assertTrue(CoreApi.accounts.getValue("carrier-token").company!!.contractSigned)
    }
}
