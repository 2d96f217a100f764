package com.norrevex.genesisapp.people.map

import android.content.Context
import com.google.android.gms.maps.model.LatLng

/**
 * Where a group at address meets, when it has coordinates.
 */
class LatAndLon(val context: Context, lat: Double?, lon: Double?, val address: String) {
    val latLng: LatLng? = if (lat != null && lon != null) LatLng(lat, lon) else null

    val hasCoordinates get() = latLng != null
}
