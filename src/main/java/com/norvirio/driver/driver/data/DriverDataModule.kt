/*
 * Registers the driver data layer with Koin as singletons: a mapper, three repositories, three
 * Retrofit service proxies, and the Room database with its DAO. Each get() resolves lazily the
 * first time its dependency is requested. The Room chain runs builder, then database, then DAO.
 * Resolving it needs an Android Context, and the services need Retrofit instances, both in the
 * Koin graph.
 */
package com.norvirio.driver.driver.data

import android.util.Log
import androidx.room.Room
import androidx.room.RoomDatabase
import com.norvirio.driver.core.Retrofit
import com.norvirio.driver.driver.data.database.OrderDatabase
import com.norvirio.driver.driver.data.network.service.FileRetrofitService
import com.norvirio.driver.driver.data.network.service.OrderRetrofitService
import com.norvirio.driver.driver.data.network.service.ProblemRetrofitService
import com.norvirio.driver.driver.domain.model.OrderPresentation
import app.data.converter.OrderListMapper
import com.norvirio.driver.driver.data.database.dao.OrderDao
import app.data.converter.OrderMapper
import com.norvirio.driver.driver.domain.repository.DatabaseRepository
import com.norvirio.driver.driver.domain.repository.FileRepository
import com.norvirio.driver.driver.domain.repository.ProblemRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModule = module {

    single<OrderListMapper<OrderPresentation>> { OrderMapper() }

    single<DatabaseRepository> { OrdersRepositoryImpl(get(), get(), get()) }
    single<FileRepository> { FileRepositoryImpl(get()) }
    single<ProblemRepository> { ProblemRepositoryImpl(get()) }

    single<FileRetrofitService> { get<retrofit2.Retrofit>().create(FileRetrofitService::class.java) }

    // Order service uses the Retrofit instance registered under the driver qualifier
    single<OrderRetrofitService> {
        // The qualifier is Retrofit.DRIVER's toString lowercased. It must match the name that
        // Retrofit was registered under. The logged hash can be compared with the unqualified
        // instance's hash.
        get<retrofit2.Retrofit>(named(Retrofit.DRIVER.toString().lowercase())).also { Log.d("koin named", it.hashCode().toString()) }
            .create(OrderRetrofitService::class.java)
    }

    single<ProblemRetrofitService> {
        get<retrofit2.Retrofit>().also { Log.d("koin usual", it.hashCode().toString()) }
            .create(ProblemRetrofitService::class.java)
    }

    // Room.databaseBuilder takes a Context as its first argument, resolved here by get(), and
    // stores the database in the "Orders.db" file.
    single<RoomDatabase.Builder<OrderDatabase>> { Room.databaseBuilder(get(), OrderDatabase::class.java, "Orders.db") }

    // Because this is a single, build() runs once on first request and every later get returns
    // that one database.
    single<OrderDatabase> { get<RoomDatabase.Builder<OrderDatabase>>().build() }

    // Each OrderDao request is served from the single database instance above.
    single<OrderDao> { get<OrderDatabase>().getOrderDao() }


}
