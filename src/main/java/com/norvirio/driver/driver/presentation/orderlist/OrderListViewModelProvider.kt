/*
 * Builds the OrderListViewModel by passing a_2.b the class, the view model store of the owner from
 * ownerProducer, creation extras, the qualifier, the fragment's Koin scope and the parameters.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import extensions.koinScope

import org.koin.androidx.viewmodel.a_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OrderListViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> OrderListViewModel {
    override fun invoke(): OrderListViewModel {
        // Both producers run on every invoke; when extrasProducer is null, the fragment's default
        // creation extras are used.
        return a_2.b(
            OrderListViewModel::class,
            ownerProducer().viewModelStore,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.koinScope(), parameters
        )
    }
}
