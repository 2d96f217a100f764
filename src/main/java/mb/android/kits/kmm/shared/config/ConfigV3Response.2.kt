package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

@Serializable
class ConfigV3Response {
    /**
     * app has no default, so decoding fails when the "app" key is absent. Being private does not
     * stop it from being serialized.
     */
    @Serializable
    class Settings(private val app: App) {

        /**
         * Every field has a default, so a response missing any key still decodes. A missing
         * latitude or longitude stays null, so it can't be mistaken for a real 0.0.
         */
        @Serializable
        data class App(
            val logoURL: String? = null,
            val sccrmSubDomain: String = "",
            val streetAddress: String = "",
            val city: String = "",
            val state: String = "",
            val zip: String = "",
            val latitude: Double? = null,
            val longitude: Double? = null,
            val description: String = "",
            val fmsUserId: String = "",
            val fmsClientId: String = "",
            val organizationId: String = "",
            val organizationName: String = "",
            val etChurchId: Int = 0,
            val resellerName: String = "",
            val resellerId: Int = 0,
            val versionId: String = "",
            val projectId: String = "",
            val livestreamingEnabled: Boolean = false,
            val livestreamingAccountId: Int = 0,
            val chmsCheckInEnabled: Boolean = false,
            val projectName: String = "",
            val unity: Boolean = false
        )
    }

}
