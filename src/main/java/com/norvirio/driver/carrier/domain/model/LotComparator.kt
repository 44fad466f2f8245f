/*
 * Orders lots by how well each matches a set of route statistics, highest match first. The three
 * companion lookups each find the first statistic matching a lot: by route, by route plus vehicle
 * type, or by vehicle type alone. compare turns those counts into source-based flags and ranks.
 * When all of them tie, it defers to LotComparator2.
 */
package com.norvirio.driver.carrier.domain.model

class LotComparator(val statistics: Set<LotStatistic>) : Comparator<Lot> {

    companion object {

        /**
         * A null region is matched as an empty string. If several entries match, the count of the
         * first one in set iteration order is used, and 0 means no match.
         */
        fun getBrandModelRank(lot: Lot, statistics: Set<LotStatistic>): Int {
            return (statistics.firstOrNull {
                it.from == (lot.departure.region ?: "") &&
                        it.to == (lot.destination.region ?: "")
            })?.count ?: 0
        }

        fun getBrandModelShippingRank(lot: Lot, statistics: Set<LotStatistic>): Int {
            return (statistics.firstOrNull {
                it.from == (lot.departure.region ?: "") &&
                        it.to == (lot.destination.region ?: "") &&
                        it.vehicleType == lot.shipping?.type
            })?.count ?: 0
        }

        fun getShippingRank(lot: Lot, statistics: Set<LotStatistic>): Int {
            return (statistics.firstOrNull {
                        it.vehicleType == lot.shipping?.type
            })?.count ?: 0}

    }

    override fun compare(lotLeft: Lot, lotRight: Lot): Int {

        // Each Left value comes from lotRight and each Right value from lotLeft, so every
        // comparison below runs descending. For example, a right lot ranked 5 against a left lot
        // ranked 2 gives 1, which puts the higher-ranked lot first.
        val brandModelRankLeft = getBrandModelShippingRank(lotRight, statistics)
        val brandModelRankRight = getBrandModelShippingRank(lotLeft, statistics)
        val modelRankLeft = getBrandModelRank(lotRight, statistics)
        val modelRankRight = getBrandModelRank(lotLeft, statistics)
        val shippingRankLeft = getShippingRank(lotRight, statistics)
        val shippingRankRight = getShippingRank(lotLeft, statistics)

        val hasStatisticsLeft = !(brandModelRankLeft == 0 && modelRankLeft == 0 && shippingRankLeft == 0)
        val hasStatisticsRight = !(brandModelRankRight == 0 && modelRankRight == 0 && shippingRankRight == 0)

        val hasBrandModeStatisticsLeft = brandModelRankLeft != 0
        val hasBrandModeStatisticsRight = brandModelRankRight != 0

        // Booleans compare true above false, so flagged lots sort ahead of unflagged ones. LOGINET
        // needs a match on route and vehicle type, while FMLOGISTICS needs any nonzero rank.
        val delLeft = (lotRight.source == "DELIVER" && lotRight.fixed != null && hasStatisticsLeft)
        val delRight = (lotLeft.source == "DELIVER" && lotLeft.fixed != null && hasStatisticsRight)
        val grLeft = (lotRight.source == "LOGINET" && hasBrandModeStatisticsLeft
                || lotRight.source == "FMLOGISTICS" && hasStatisticsLeft)
        val grRight = (lotLeft.source == "LOGINET" && hasBrandModeStatisticsRight
                || lotLeft.source == "FMLOGISTICS" && hasStatisticsRight)

        // Source-based ordering takes precedence over the statistic ranks
        var compareRes = delLeft.compareTo(delRight)
        if (compareRes == 0) compareRes = grLeft.compareTo(grRight)
        if (compareRes == 0) compareRes = brandModelRankLeft.compareTo(brandModelRankRight)
        if (compareRes == 0) compareRes = modelRankLeft.compareTo(modelRankRight)
        if (compareRes == 0) compareRes = shippingRankLeft.compareTo(shippingRankRight)

        val lotComparatorRes = LotComparator2.compareLots(lotLeft, lotRight)

        // LotComparator2 decides the order only when every flag and rank ties.
        return if (compareRes == 0) lotComparatorRes else compareRes
    }
}
