/*
 * Builds the app's Settings from the settings part of a ConfigV3Response, in two independent
 * parts, App and Appearance. App fields are copied across one to one, while accent, action and
 * text colors are wrapped in the matching Settings types. The two raw Int codes for menu style and
 * base theme become enum values through their fromInt helpers and are then wrapped. No state is
 * kept between calls, so one instance can map any number of responses in any order.
 */
package mb.android.kits.kmm.shared.config.mappers

import mb.android.kits.kmm.shared.config.ConfigV3Response
import mb.android.kits.kmm.shared.config.model.BaseColorTheme
import mb.android.kits.kmm.shared.config.model.MenuStyle
import mb.android.kits.kmm.shared.config.settings.Settings

class ProjectConfigSettingsMapper {
    /**
     * The two parts read disjoint fields of the response, so the order in which they are mapped
     * has no effect on the result.
     */
    fun mapFromV3Response(v3ResponseSettings: ConfigV3Response.Settings): Settings {
        return Settings(
            app = mapApp(v3ResponseSettings.app),
            appearance = mapAppearance(v3ResponseSettings.appearance)
        )
    }

    /**
     * The response field style feeds the style theme. Both menuStyle and style arrive as raw Ints
     * and are converted through the enum fromInt helpers.
     */
    private fun mapAppearance(appearance: ConfigV3Response.Settings.Appearance) =
        Settings.Appearance(
            colorScheme = Settings.Appearance.ColorScheme(
                accent = appearance.colorScheme.accent,
                action = appearance.colorScheme.action
            ),
            menuStyle = mapMenuStyle(appearance.menuStyle),
            textColor = Settings.Appearance.TextColor(
                primaryText = appearance.textColor.primaryText,
                secondaryText = appearance.textColor.secondaryText
            ),
            style = mapBaseColorTheme(appearance.style)
        )

    /**
     * What an Int with no matching style becomes is left to MenuStyle.fromInt; this wrapper adds
     * no check or default of its own.
     */
    private fun mapMenuStyle(menuStyle: Int): Settings.Appearance.MenuStyle =
        Settings.Appearance.MenuStyle(
            style = MenuStyle.fromInt(menuStyle)
        )

    /**
     * Same pattern as mapMenuStyle: BaseColorTheme.fromInt alone decides how an out-of-range theme
     * code is handled.
     */
    private fun mapBaseColorTheme(theme: Int): Settings.Appearance.BaseColorTheme =
        Settings.Appearance.BaseColorTheme(
            theme = BaseColorTheme.fromInt(theme)
        )

    /**
     * Each field is copied one to one and only sccrmSubDomain is renamed to sccrmSubdomain, so a
     * field added to the response App needs a matching line here.
     */
    private fun mapApp(app: ConfigV3Response.Settings.App) =
        Settings.App(
            logoURL = app.logoURL,
            sccrmSubdomain = app.sccrmSubDomain,
            streetAddress = app.streetAddress,
            city = app.city,
            state = app.state,
            zip = app.zip,
            latitude = app.latitude,
            longitude = app.longitude,
            description = app.description,
            fmsUserId = app.fmsUserId,
            fmsClientId = app.fmsClientId,
            organizationId = app.organizationId,
            organizationName = app.organizationName,
            etChurchId = app.etChurchId,
            resellerName = app.resellerName,
            resellerId = app.resellerId,
            versionId = app.versionId,
            projectId = app.projectId,
            livestreamingEnabled = app.livestreamingEnabled,
            livestreamingAccountId = app.livestreamingAccountId,
            chmsCheckInEnabled = app.chmsCheckInEnabled,
            projectName = app.projectName,
            unity = app.unity
        )
}
