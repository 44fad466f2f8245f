/*
 * Carrier service implementation class that is also a Koin component.
 */
package com.norvirio.driver.carrier.data.network.service;

import org.koin.core.component.KoinComponent;

public final class CarrierServiceImpl implements CarrierService, KoinComponent {
}
