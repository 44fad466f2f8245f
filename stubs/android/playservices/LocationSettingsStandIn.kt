// Stand-in for Play services' location SettingsClient (play-services-location), whose check is answered by the Play
// services app, which Robolectric doesn't have. It answers from the device's own location switch: on, with a provider
// enabled, the settings are satisfied; off, a resolvable failure whose resolution opens the system's location settings.
// The start command and the app tests hand it to LocationDialogRequest.settingsClient.
package playservices

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LocationSettingsStandIn(private val context: Context) : SettingsClient {
    private val manager get() = context.getSystemService(LocationManager::class.java)

    /**
     * The request is ignored. With location on and GPS or network enabled, any request succeeds,
     * whereas Play services weighs the request's priorities and its need for BLE.
     */
    override fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (LocationManagerCompat.isLocationEnabled(manager) && (gps || network)) {
            val states = LocationSettingsStates(gps, network, false, gps, network, false)
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
        }
        val settings = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )
        return Tasks.forException(ResolvableApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "location off", settings)))
    }

    /**
     * Answers from the network provider switch, not from the Google Location Accuracy setting
     * itself.
     */
    override fun isGoogleLocationAccuracyEnabled(): Task<Boolean> = Tasks.forResult(manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> =
        ApiKey.getSharedApiKey(LocationServices.API, Api.ApiOptions.NO_OPTIONS, null)
}
