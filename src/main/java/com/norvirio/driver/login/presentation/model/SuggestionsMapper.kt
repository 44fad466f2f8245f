/*
 * Turns a Result2 of suggestions into a set. A DeleteFailure gives an empty set, and a
 * DeleteSuccess gives its list as a set, which drops duplicate entries.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.login.data.model.Suggestion
import com.norvirio.driver.login.data.network.response.Suggestions
import com.norvirio.driver.base.mapper.Result2

object SuggestionsMapper : Mapper<Result2<Suggestions>, Set<Suggestion>> {
    override fun map(entity: Result2<Suggestions>): Set<Suggestion> {
        return when (entity) {
            is Result2.DeleteFailure -> emptySet()
            is Result2.DeleteSuccess -> entity.data.getList().toSet()
        }
    }
}
