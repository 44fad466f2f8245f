/*
 * Wraps a set of lot statistics, the same kind of input that LotComparator ranks lots against.
 */
package com.norvirio.driver.carrier.domain.model

class Statistics (val statistics: Set<LotStatistic>)
