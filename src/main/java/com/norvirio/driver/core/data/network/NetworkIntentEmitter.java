/*
 * Forwards each emitted Intent event into one LiveData, which observers read through getLiveData.
 */
package com.norvirio.driver.core.data.network;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.norvirio.driver.base.presentation.viewmodel.Event;

import events.EventSource;

public final class NetworkIntentEmitter implements EventSource {
    public final MutableLiveData<Event<Intent>> intentLiveData = new MutableLiveData<>();

    @Override
    @SuppressWarnings("unchecked")
    public final void emit(Event<? extends Intent> data) {
        // postValue lets emit be called from any thread. If several values are posted before the
        // main thread runs, observers see only the last one.
        intentLiveData.postValue((Event<Intent>) data);
    }

    @Override
    public final MutableLiveData<Event<Intent>> getLiveData() {
        return intentLiveData;
    }
}
