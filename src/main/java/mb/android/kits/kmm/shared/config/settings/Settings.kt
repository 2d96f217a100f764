/*
 * Immutable configuration value pairing app identity, location and feature flags with appearance;
 * only the appearance color fields have defaults.
 */
package mb.android.kits.kmm.shared.config.settings

data class Settings(
    val app: App,
    val appearance: Appearance,
) {
    /**
     * Only logoURL, latitude and longitude accept null; every other field must be supplied when
     * building.
     */
    data class App(
        val logoURL: String?,
        val sccrmSubdomain: String,
        val streetAddress: String,
        val city: String,
        val state: String,
        val zip: String,
        val latitude: Double?,
        val longitude: Double?,
        val description: String,
        val fmsUserId: String,
        val fmsClientId: String,
        val organizationId: String,
        val organizationName: String,
        val etChurchId: Int,
        val resellerName: String,
        val resellerId: Int,
        val versionId: String,
        val projectId: String,
        val livestreamingEnabled: Boolean,
        val livestreamingAccountId: Int,
        val chmsCheckInEnabled: Boolean,
        val projectName: String,
        val unity: Boolean,
    )

    /**
     * colorScheme and textColor fall back to empty strings when omitted, while menuStyle and style
     * have no default.
     */
    data class Appearance(
        val colorScheme: ColorScheme = ColorScheme(),
        val menuStyle: MenuStyle,
        val textColor: TextColor = TextColor(),
        val style: BaseColorTheme,
    ) {
        data class ColorScheme(
            val accent: String = "",
            val action: String = "",
        )

        data class TextColor(
            val primaryText: String = "",
            val secondaryText: String = "",
        )

        /**
         * Unlike the data classes, this and MenuStyle use identity equality, so Appearance values
         * compare equal only when they share these wrapper instances.
         */
        class BaseColorTheme(
            val theme: mb.android.kits.kmm.shared.config.model.BaseColorTheme,
        )

        class MenuStyle(
            val style: mb.android.kits.kmm.shared.config.model.MenuStyle,
        )

    }
}
