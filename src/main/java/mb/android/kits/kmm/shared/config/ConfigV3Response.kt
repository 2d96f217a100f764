package mb.android.kits.kmm.shared.config

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional. An empty
 * object "{}" decodes to empty settings, no menu and no pages.
 */
@Serializable
data class ConfigV3Response(
    val settings: Settings = Settings(),
    val menu: List<Menu> = listOf(),
    val pages: List<Page> = listOf(),
) {
    @Serializable
    data class Settings(
        val app: App = App(),
        val appearance: Appearance = Appearance(),
    ) {
        /**
         * Missing strings decode to "" and missing numbers to 0, so callers cannot tell an absent
         * value from a blank or zero one. Only logoURL, latitude and longitude stay null when
         * absent. An explicit JSON null for a non-nullable field fails decoding unless the Json
         * instance coerces input values.
         */
        @Serializable
        data class App(
            val logoURL : String? = null,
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

        @Serializable
        data class Appearance(
            val primaryColor: String = "",
            val primaryColorDark: String = "",
            val primaryColorLight: String = "",
            val secondaryColor: String = "",
            val secondaryColor_2: String = "",
            val secondaryColor_3: String = "",
            val secondaryColor_4: String = "",
            val highlightColor: String = "",
            val iconSet: String = "",
            val navTextColor: String = "",
            val navBackgroundColor: String = "",
            val navIcon: String = "",
            val navItemSelectedTextColor: String = "",
            val navItemSelectedBackgroundColor: String = "",
        )
    }

    /**
     * type and plugin are raw strings, so values outside the listed ones still decode. adult and
     * enabled are false when absent.
     */
    @Serializable
    data class Menu(
        val label: String? = null,
        val type: String = "", /// "plugin" | "section" | "browser"
        val plugin: String? = null, /// "OnlineGiving" | "Events" | "Groups" | "Calendar" | "MessageBoards" | "PrayerRequest" | "Messages" | "Watch" | "SermonNotes" | "NoteEditor"
        val section: String? = null,
        val icon: String? = null,
        val path: String? = null,
        val adult: Boolean = false,
        val enabled: Boolean = false
    )

    /**
     * cls holds the classification as a raw string, so unlisted values still decode.
     */
    @Serializable
    data class Page(
        val heading: String? = null,
        val body: String? = null,
        val path: String? = null,
        val id: String? = null,
        val type: String = "", /// "plugin" | "section" | "browser"
        val plugin: String? = null, /// "OnlineGiving" | "Events" | "Groups" | "Calendar" | "MessageBoards" | "PrayerRequest" | "Messages" | "Watch" | "SermonNotes" | "NoteEditor"
        val cls: String? = null // classification: "authenticationRequired" | "restrictXML" | "freeText" | "freeImage"
    )
}
