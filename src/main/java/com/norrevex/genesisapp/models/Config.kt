/*
 * Keeps the app's parsed ProjectConfig and the appearance objects built from it, loading them
 * lazily from the raw config in shared preferences. loadProjectConfig parses the stored string
 * and, only on success, rebuilds the Appearance and FmsAppearance caches together; each getter
 * calls it while its own field is still null. When nothing parses, projectConfig resets the app,
 * logs the failure and caches the result of parsing an empty string. The menu functions build the
 * navigation list from the config's items and append fixed entries.
 */
package com.norrevex.genesisapp.models

import com.norrevex.fmskit.FmsAppearance
import com.norrevex.fmskit.FmsAppearanceHolder
import com.norrevex.fmskit.utils.KitUtils
import com.norrevex.genesisapp.helpers.Logging
import com.norrevex.genesisapp.navigation.MenuHelper
import com.norrevex.genesisapp.shared.FlavorSpecific
import mb.android.kits.kmm.shared.config.ConfigHelper
import mb.android.kits.kmm.shared.config.ProjectConfig
import mb.android.kits.kmm.shared.config.getMenuItemByPageIdOrNull
import mb.android.kits.kmm.shared.config.getModuleTypeByPageIdOrNull
import mb.android.kits.kmm.shared.config.menu.Menu.MenuItem
import mb.android.kits.kmm.shared.config.menu.Menu.MenuItemType
import mb.android.kits.kmm.shared.config.pages.ContentType

object Config {

    val fmsAppearanceHolder: FmsAppearanceHolder

    init {
        // Calls loadProjectConfig only while no FmsAppearance has been built, so it reflects the
        // last config that parsed successfully.
        fmsAppearanceHolder = object : FmsAppearanceHolder {
            override fun getAppearance(): FmsAppearance {
                if (fmsAppearance == null) loadProjectConfig()
                return fmsAppearance!!
            }
        }
    }

    private var _projectConfig: ProjectConfig? = null
    val projectConfig: ProjectConfig
        get() {
            if (_projectConfig == null) loadProjectConfig()
            if (_projectConfig == null) {
                exitOutOfLoadedChurchConfig()
                return ConfigHelper().getConfig("")!!.also { _projectConfig = it }
            }
            return _projectConfig!!
        }

    private var appearanceBackingProperty: Appearance? = null
    val appearance: Appearance
        get() {
            if (appearanceBackingProperty == null) {
                appearanceBackingProperty = Appearance(projectConfig.settings.appearance)
            }
            return appearanceBackingProperty!!
        }

    private var fmsAppearance: FmsAppearance? = null

    val FORM_CATEGORY_ID = "00000003-b1e5-4001-8f82-e56bda04af82"

    val currentMenuItem: MenuItem
        get() = getSortedMenuWithoutUnknownItems(MenuHelper.shouldShowPeopleModule())
            .let { sortedMenu ->
                projectConfig.getMenuItemByPageIdOrNull(getCurrentMenuId()) ?: sortedMenu[0]
            }

    /**
     * Sorts ascending by displayOrder; when keepPeople is false, drops items whose page module is
     * People, while items whose page has no known module type stay, since null is not People.
     */
    fun getSortedMenuWithoutUnknownItems(keepPeople: Boolean): List<MenuItem> {
        return projectConfig.menu.menuItems
            .sortedBy { it.displayOrder }
            .filter { menuItem ->
                keepPeople || projectConfig.getModuleTypeByPageIdOrNull(menuItem.pageId) !is ContentType.People
            }
    }

    fun getSortedMenuWithModules(keepPeople: Boolean): List<MenuItem> {
        val navList: MutableList<MenuItem> = getSortedMenuWithoutUnknownItems(keepPeople).toMutableList()

        navList.lastOrNull()?.let { lastMenuItem ->
            var lastDisplayOrder = lastMenuItem.displayOrder + 1

            if (projectConfig.settings.app.chmsCheckInEnabled) {
                navList.add(MenuItem(
                    displayOrder = lastDisplayOrder++,
                    title = "Check-in",
                    pageId = "",
                    menuItemType = MenuItemType.Checkin,
                    iconName = "map_marker_alt"
                ))
            }
            navList.add(MenuItem(
                displayOrder = lastDisplayOrder++,
                title = "Profile",
                pageId = "",
                menuItemType = MenuItemType.Profile,
                iconName = "user_circle"
            ))
            navList.add(MenuItem(
                displayOrder = lastDisplayOrder,
                title = "Messages",
                pageId = "",
                menuItemType = MenuItemType.Messages,
                iconName = "envelope"
            ))
        }

        return navList
    }

    fun loadProjectConfig() {
        val rawConfig = getSharedPrefsConfigString()
        _projectConfig = ConfigHelper().getConfig(rawConfig)
        // A stored config that can't be read is left to the projectConfig getter's fallback.
        if (_projectConfig == null) return

        // _projectConfig is non-null at this point, so the projectConfig getter returns the
        // just-parsed config without reloading.
        appearanceBackingProperty = Appearance(projectConfig.settings.appearance)
        fmsAppearance = FmsAppearance(
            projectConfig.settings.appearance.colorScheme.action,
            projectConfig.settings.appearance.colorScheme.accent,
            projectConfig.settings.appearance.textColor.primaryText,
            projectConfig.settings.appearance.textColor.secondaryText,
            KitUtils.ThemeStyle.fromValue(projectConfig.settings.appearance.style.theme.value)
        )
    }

    private fun exitOutOfLoadedChurchConfig() {
        FlavorSpecific.clearAndResetAppFromNonActivityContext()

        Logging.logException(Exception("Failure to load project config from sharedpreferences."))
    }
}
