/*
 * Contract for a service that observes updates from a given channel and can be stopped.
 */
package com.norvirio.driver.carrier.data.network.service;

import kotlin.n_2;

import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.flow.CallbackFlowBuilder;

public interface CarrierService {

    CallbackFlowBuilder observeUpdates(AbstractChannel notifies);

    n_2 stop();
}
