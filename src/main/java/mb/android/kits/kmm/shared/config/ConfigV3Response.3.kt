package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

@Serializable
class ConfigV3Response(
) {

    /**
     * appearance has no default, so Settings JSON without it fails to decode.
     */
    @Serializable
    class Settings(
        private val appearance: Appearance
    ) {
        /**
         * Missing keys decode to "", 0 or false; only logoURL, latitude and longitude stay null,
         * so absence can be told apart from a value there.
         */
        @Serializable
        class App(
            val logoURL: String? = null,
            val sccrmSubdomain: String = "",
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
            val isUnitySignOn: Boolean = false,
        )


        /**
         * Every field has a default, so a partial appearance object still decodes.
         */
        @Serializable
        data class Appearance(
            val colorScheme: ColorScheme = ColorScheme(),
            val menuStyle: Int = 0,
            val textColor: TextColor = TextColor(),
            val style: Int = 0,
        )
    }
}
