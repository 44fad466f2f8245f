/*
 * Supplies an OrderListAdapter from the owner's Koin scope by passing the stored qualifier and
 * parameter producer, unchanged, to its b call.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.content.ComponentCallbacks

import com.norvirio.driver.driver.presentation.orderlist.recyclerview.OrderListAdapter

import extensions.koinScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OrderListAdapterInjection(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) :  () -> OrderListAdapter {
    override fun invoke(): OrderListAdapter {
        // Nothing is cached here, so each invoke repeats the lookup.
        return owner.koinScope().b(
            parameters,
            OrderListAdapter::class,
            qualifier
        )
    }
}
