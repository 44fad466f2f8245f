/*
 * Extension helpers for mapping a value through a Mapper and for checking e-mail format.
 */
package extensions

import android.util.Patterns
import com.norvirio.driver.base.mapper.Mapper

fun <K, T> K.mapWith(mapper: Mapper<in K, out T>): T = mapper.map(this)

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
