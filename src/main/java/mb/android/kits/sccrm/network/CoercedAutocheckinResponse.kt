/*
 * Response model: data passes through the qualified string-coercing adapter; success defaults to
 * false.
 */
package mb.android.kits.sccrm.network

import mb.android.kits.sccrm.network.moshi.CoerceAutocheckinJsonToStringType

data class CoercedAutocheckinResponse(

    @CoerceAutocheckinJsonToStringType
    val data: String? = "",

    val success: Boolean = false
)
