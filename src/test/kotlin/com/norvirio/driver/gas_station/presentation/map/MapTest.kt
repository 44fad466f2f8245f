package com.norvirio.driver.gas_station.presentation.map

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.StaticCluster
import com.norvirio.driver.gas_station.domain.model.BrandType
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.model.UserLocation
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Map composable with the project's effects and the real maps-utils clustering, on a map whose drawing side (Play
 * services, which can't load here) is a recording delegate: every call the map makes is kept, camera updates as
 * (factory call, arguments).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapTest {
    @get:Rule
    val compose = createComposeRule()
    private val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    private fun delegate(type: Class<*>): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        val a = args?.toList().orEmpty()
        val rt = method.returnType
        when {
            method.name == "equals" -> proxy === a[0]
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> type.simpleName
            else -> {
                calls += method.name to a
                when {
                    rt == IObjectWrapper::class.java -> ObjectWrapper.wrap(method.name to a)
                    rt == CameraPosition::class.java -> CameraPosition(LatLng(56.0, 47.0), 4f, 0f, 0f)
                    rt == VisibleRegion::class.java -> LatLngBounds(LatLng(40.0, 30.0), LatLng(70.0, 60.0))
                        .let { VisibleRegion(it.southwest, it.southwest, it.northeast, it.northeast, it) }
                    rt == java.lang.Boolean.TYPE -> false
                    rt == java.lang.Float.TYPE -> 0f
                    rt == java.lang.Double.TYPE -> 0.0
                    rt == java.lang.Long.TYPE -> 0L
                    rt == Integer.TYPE -> 0
                    rt.isInterface -> delegate(rt)
                    else -> null
                }
            }
        }
    }

    private val mapView = object : MapView(ApplicationProvider.getApplicationContext<Context>()) {
        override fun getMapAsync(callback: OnMapReadyCallback) =
            callback.onMapReady(GoogleMap(delegate(IGoogleMapDelegate::class.java) as IGoogleMapDelegate))
    }

    private fun station(name: String, lat: Double, lon: Double) =
        GasStation(name, BrandType.GAZPROM, "Казань", lat, lon, mapOf("ДТ" to 61f), true)

    /** The last camera update the map was asked for: `moveCamera` or `animateCamera`. */
    private fun camera(call: String) = ObjectWrapper.unwrap<Any>(calls.last { it.first == call }.second[0] as IObjectWrapper)

    @Suppress("UNCHECKED_CAST")
    private fun <T> ClusterManager<GasStation>.listener(field: String) =
        ClusterManager::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this) as T

    @Test
    fun cameraFollowsTheUserThenTheSelectionAndTapsSelectAStationOrZoomToACluster() {
        listOf(CameraUpdateFactory::class.java, BitmapDescriptorFactory::class.java).forEach { factory ->
            val install = factory.methods.single { it.name == "zza" && it.parameterCount == 1 }
            install.invoke(null, delegate(install.parameterTypes[0]))
        }
        val stations = listOf(station("АЗС № 12", 55.83, 49.09), station("АЗС № 7", 55.76, 49.22))
        val clusterManager = mutableStateOf<ClusterManager<GasStation>?>(null)
        val tapped = mutableListOf<GasStation>()
        var selected by mutableStateOf<GasStation?>(null)
        compose.setContent {
            Map(mapView, Modifier.fillMaxSize(), stations, clusterManager, UserLocation(55.79, 49.12), selected) { tapped += it }
        }
        compose.waitForIdle()
        assertEquals("newLatLngZoom" to listOf(LatLng(55.79, 49.12), 12f), camera("moveCamera"))
        assertEquals(stations.toSet(), clusterManager.value!!.algorithm.items.toSet())

        // a station's marker tap hands the station on; a cluster's tap zooms to the bounds of its stations
        clusterManager.value!!.listener<ClusterManager.OnClusterItemClickListener<GasStation>>("mOnClusterItemClickListener")
            .onClusterItemClick(stations[0])
        assertEquals(listOf(stations[0]), tapped)
        val cluster = StaticCluster<GasStation>(LatLng(55.8, 49.1)).apply { stations.forEach { add(it) } }
        clusterManager.value!!.listener<ClusterManager.OnClusterClickListener<GasStation>>("mOnClusterClickListener")
            .onClusterClick(cluster)
        assertEquals("newLatLngBounds" to listOf(LatLngBounds(LatLng(55.76, 49.09), LatLng(55.83, 49.22)), 200), camera("animateCamera"))

        // the selected station is flown to
        selected = stations[1]
        compose.waitForIdle()
        assertEquals("newLatLngZoom" to listOf(LatLng(55.76, 49.22), 12f), camera("animateCamera"))
    }
}
