/*
 * Provides two orderings. The instance compare sorts Pair values in ascending order of an Int
 * second element. compareLots ranks lots by burning rides first, then lots with a fixed value,
 * then the higher fixed price, then the newer createdAt, and moves to each next key only on a tie.
 */
package com.norvirio.driver.carrier.domain.model


import com.norvirio.driver.base.utils.DateFormats

class LotComparator2 : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // A non-Pair argument or a second element that is not an Int makes the cast throw.
        val o1_what: Int = (o1 as Pair<*, *>).second as Int
        val o2_what: Int = (o2 as Pair<*, *>).second as Int
        return compareValues(o1_what, o2_what)
    }

    companion object {
        @JvmStatic
        fun compareLots(o1: Lot, o2: Lot): Int {

            // The arguments are swapped so that true sorts before false, and a null burningRide
            // counts as false.
            val result_burning: Int =
                (o2.burningRide == true).compareTo(o1.burningRide == true)
            val result_fixed: Int =
                (o2.fixed != null).compareTo(o1.fixed != null)

            // A price conversion failure gives 0, a tie. For prices 900 (o1) and 1200 (o2) the
            // result is 1, so 1200 sorts first.
            val fixed_result: Int = if ((o1.fixed != null) && (o2.fixed != null))
                try {
                    o2.fixed!!.price.toFloat()
                        .compareTo(o1.fixed!!.price.toFloat())
                } catch (ex: Exception) {
                    0
                }
            else 0

            // createdAt is parsed only when all earlier keys tie. A parse failure gives 0.
            val date_result: Int = if ((fixed_result == 0) && (result_fixed == 0) && (result_burning == 0)) {
                try {
                    DateFormats.dateTimeFormat.parse(o2.createdAt)
                        .compareTo(DateFormats.dateTimeFormat.parse(o1.createdAt))
                } catch (ex: Exception) {
                    0
                }
            } else 0

            return when {
                result_burning != 0 -> result_burning
                result_fixed != 0 -> result_fixed
                fixed_result != 0 -> fixed_result
                date_result != 0 -> date_result
                else -> 0
            }

        }
    }

}
