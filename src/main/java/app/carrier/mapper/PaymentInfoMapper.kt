/*
 * Reduces payment info to one display string: the amount plus the fuel payment sum, truncated to a
 * whole number and given the руб suffix.
 */
package app.carrier.mapper

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.carrier.data.network.model.response.PaymentInfo

object PaymentInfoMapper : Mapper<PaymentInfo, String> {
    override fun map(input: PaymentInfo): String {
        val fuel = input.fuelPayment
        // A null fuel payment, an empty sum or an unparsable sum counts as 0; amount 1000 with
        // fuel sum "250.7" gives 1250.7, shown as "1250 руб".
        val fuelSum = if (fuel?.sum?.isNotEmpty() == true) {
            try {
                fuel.sum!!.toFloat()
            } catch (ex: NumberFormatException) {
                0f
            }
        } else {
            0f
        }
        return "${(input.amount + fuelSum).toInt().toString()} руб"
    }
}
