/*
 * Both objects take all their behaviour from BaseRepository; ApiCallHelpers also exposes
 * SafeCallRunner as a property.
 */
package com.norvirio.driver.base.repository

/** [BaseRepository]'s call wrappers for code that is not a repository itself. */
object SafeCallRunner : BaseRepository

object ApiCallHelpers : BaseRepository {
    val SafeCallRunner = com.norvirio.driver.base.repository.SafeCallRunner
}
