/*
 * Sets up a GoogleMap once it exists. It turns off indoor maps, shows zoom controls and creates
 * the ClusterManager that clusterItemsUpdate later fills. It then wires camera-idle and click
 * handling. The map is read from map.element and the manager is written to the shared
 * clusterManager state. When the camera and cluster-item effects get the same mutex, none of their
 * steps interleave with this setup. Item clicks go to clickLister, and cluster clicks move the
 * camera over the cluster.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.norvirio.driver.gas_station.domain.model.GasStation

/**
 * Эффект для начальной инициализации карты и кластера
 *
 * Выполняется под [mutex]; настраивает карту, только если она уже создана
 */
suspend fun mapInitEffect(
    mutex: Mutex,
    map: Ref.ObjectRef<GoogleMap?>,
    clusterManager: MutableState<ClusterManager<GasStation>?>,
    context: Context,
    mapView: MapView,
    clickLister: (GasStation) -> Unit
) {
    mutex.withLock {
        // If map.element is still null, nothing runs and clusterManager keeps its previous value.
        map.element?.apply {
            setIndoorEnabled(false)
            map.element?.uiSettings?.isZoomControlsEnabled = true

            // Any earlier manager in the shared state is replaced, so items added to the old one
            // are no longer shown through this state.
            clusterManager.value = ClusterManager<GasStation>(context, map.element)
            clusterManager.value?.renderer = DefaultClusterRenderer(context, map.element, clusterManager.value)

            // ClusterManager is a camera-idle listener, so clusters are recomputed each time the
            // camera stops moving.
            map.element?.setOnCameraIdleListener(clusterManager.value)

            val googleMap = map.element!!
            // Исключение при включении слоя местоположения игнорируется
            try {
                // Without location permission this setter throws SecurityException. The rest of
                // the setup still runs.
                googleMap.isMyLocationEnabled = true
            } catch (e: Exception) {
            }

            // Переносим view с id 2 (в родителе view с id 1) в правый нижний угол
            if (mapView.findViewById<View>(Integer.parseInt("1")) != null) {
                val locationButton =
                    (mapView.findViewById<View>(Integer.parseInt("1")))
                        .getParent() as View
                val rlp = locationButton.findViewById<View>(
                    Integer.parseInt("2")
                )
                    .layoutParams as RelativeLayout.LayoutParams
                // position on right bottom
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                // Margins are in pixels: 30 from the right edge and 360 from the bottom.
                rlp.setMargins(0, 0, 30, 360)
            }

            clusterManager.value?.apply {
                // Returning true marks the click as handled, so the map's default marker handling
                // does not run.
                setOnClusterItemClickListener { station ->
                    clickLister(station)
                    true
                }
                // По нажатию на кластер камера охватывает все его станции
                setOnClusterClickListener { cluster ->
                    val builder = LatLngBounds.builder()
                    for (station in cluster.items) {
                        builder.include(station.position)
                    }
                    val bounds = builder.build()
                    // For a cluster of two stations the bounds are the smallest rectangle holding
                    // both, and the camera fits it with 200 pixels of padding.
                    map.element?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200))
                    true
                }
                // Called last, after both click listeners are set on the manager.
                renderer.onAdd()
            }
        }
    }
}
