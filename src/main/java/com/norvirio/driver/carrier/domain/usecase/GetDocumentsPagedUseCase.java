package com.norvirio.driver.carrier.domain.usecase;

import androidx.paging.i0_2;
import androidx.paging.j0_2;

import com.norvirio.driver.carrier.data.network.DocumentPagerSource;

import repository.CarrierRepository;
import repository.DocFilterStore;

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
    public kotlinx.coroutines.flow.d_2 getDocumentsFlow() {
        // Each call builds a fresh i0_2 with a fresh GetDocumentsPagedUseCase$init$2 bound to this
        // instance.
        return new i0_2<>(new j0_2(10, 20, 30), new GetDocumentsPagedUseCase$init$2(this)).a;
    }
}
