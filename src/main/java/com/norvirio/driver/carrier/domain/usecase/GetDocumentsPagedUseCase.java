package com.norvirio.driver.carrier.domain.usecase;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import com.norvirio.driver.carrier.data.network.DocumentPagerSource;
import com.norvirio.driver.carrier.domain.model.DomainDocument;
import com.norvirio.driver.carrier.domain.repository.CarrierRepository;
import com.norvirio.driver.carrier.domain.repository.DocFilterStore;

public final class GetDocumentsPagedUseCase {

    public final CarrierRepository repository;
    public final DocFilterStore dispatcher;
    /**
     * Starts null and is never assigned within this class.
     */
    public DocumentPagerSource pagerSource;


    public GetDocumentsPagedUseCase(CarrierRepository repository, DocFilterStore dispatcher) {
        this.repository = repository;
        this.dispatcher = dispatcher;
    }

    // Flow of paged documents from a pager built with the given paging config
    public kotlinx.coroutines.flow.Flow<PagingData<DomainDocument>> getDocumentsFlow() {
        // Each call builds a fresh Pager with a fresh PagingSourceProvider bound to this instance.
        return new Pager<>(new PagingConfig(10, 20, true, 30), null, new PagingSourceProvider(this)).getFlow();
    }
}
