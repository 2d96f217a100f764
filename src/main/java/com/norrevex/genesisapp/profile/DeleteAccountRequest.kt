/*
 * Body of the account-deletion call. Gson's SerializedName maps each property to the server's
 * field name, and the platform flags default to Android true and iOS false.
 */
package com.norrevex.genesisapp.profile

import com.google.gson.annotations.SerializedName

class DeleteAccountRequest(
    @SerializedName("OrganizationId")
    val churchOrgId: String,
    @SerializedName("ETSessionId") val easyTitheToken: String? = null,
    @SerializedName("ETPersonId") val easyTithePersonId: String? = null,
    @SerializedName("SCCRMSessionId") val sccrmToken: String? = null,
    @SerializedName("SCCRMUid") val sccrmUid: String? = null,
    @SerializedName("iOS") val ios: Boolean = false,
    @SerializedName("Android") val android: Boolean = true
)
