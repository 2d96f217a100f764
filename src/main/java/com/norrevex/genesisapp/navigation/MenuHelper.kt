package com.norrevex.genesisapp.navigation

import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.features.FeatureFlag
import com.norrevex.genesisapp.features.RuntimeBehavior
import com.norrevex.genesisapp.models.Config
import mb.android.kits.kmm.shared.config.getContentTypeOrNull
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.TabType
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

object MenuHelper {

    /**
     * @return true if menu item is available and should be visible
     */
    fun shouldShowDirectory(): Boolean {

        val directoryId = Settings.load(GenesisAppApplication.getInstance()).directoryID

        val settings = Settings.load(GenesisAppApplication.getInstance())
        val personResponse = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.getSharedPreferences(), GetPersonResult())
        // Null when no person is cached or none of their groups has the directory's gid.
        val groupFilters = personResponse?.groups?.filter { group -> group.gid == directoryId }
        // Because && binds tighter than ||, an admin passes even when directoryEnabled is false;
        // others need an mgActive directory group and directoryEnabled.
        val groupFilter = groupFilters?.firstOrNull()

        if (RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_PEOPLE)) {
            if (directoryId != 0) { // A directory id of 0 means no directory is set.
                // If person is an admin or has permission for directory, show the feature.
                if (settings.isAdmin || groupFilter?.mgActive == true && settings.directoryEnabled) {
                    // If Directory exists in BE config
                    return directoryTab() != null
                }
            }
        }
        // Reached when the feature flag is off, no directory is set, permission fails, or config
        // has no Directory tab.
        return false
    }


    /**
     * @return true if menu item is available and should be visible
     */
    fun shouldShowGroups(): Boolean {
        groupsTab()?.let {

            val personResponse = SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.getSharedPreferences(), GetPersonResult())

            // The directory's own group is excluded, so belonging to it alone never makes Groups
            // visible. Settings is reloaded for each group.
            val filterGroups = personResponse?.groups?.filter { group ->
                group.active == true
                        && group.mgActive == true
                        && group.visibleMembership == true
                        && group.gid != Settings.load(GenesisAppApplication.getInstance()).directoryID
            }

            // Groups module should be visible if there are existing groups
            // assigned to the person, or if the group finder is enabled
            return RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_GROUPS) && (!filterGroups.isNullOrEmpty() || it.groupFinder)
        }
        return false
    }

    /**
     * @return true if menu item is available and should be visible
     */
    fun shouldShowGroupFinder(): Boolean {
        groupsTab()?.let {
            // Unlike shouldShowGroups, only the groupFinder flag counts here, not group
            // membership.
            return RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_GROUPS) && it.groupFinder
        }
        return false
    }

    /**
     * @return true if any menu item is available and should be visible
     */
    fun shouldShowPeopleModule(): Boolean {
        val settings = Settings.load(GenesisAppApplication.getInstance())
        // && short-circuits, so the group and directory checks, which read stored settings and the
        // cached person, only run once all the earlier conditions hold.
        return settings.isLoggedIn
                // We need to know that the CHMS Integration feature is active to communicate with CHMS.
                && RuntimeBehavior.isFeatureEnabled(FeatureFlag.CHMS_INTEGRATION)
                // We need to have a subdomain to communicate with CHMS.
                && Config.projectConfig.settings.app.sccrmSubdomain.isNotEmpty()
                // If all of the above are true, show the People module button if the person may see groups or the directory.
                && (shouldShowGroups() || shouldShowDirectory())
    }

    /**
     * @return true if groups module is available to people that aren't logged in
     */
    fun groupsModuleAvailableWhileLoggedOut() : Boolean {
        // Only checks that the config has a Groups tab; unlike shouldShowGroups, no feature flag
        // or membership is checked.
        return groupsTab() != null
    }

    /**
     * @return true if directory module is available to people that aren't logged in
     */
    fun directoryModuleAvailableWhileLoggedOut() : Boolean {
        if (RuntimeBehavior.isFeatureEnabled(FeatureFlag.SC_PEOPLE)) {
            if(Settings.load(GenesisAppApplication.getInstance()).directoryEnabled) {
                return directoryTab() != null
            }
        }
        return false
    }

    /**
     * Uses the first matching tab; null when the config has no People content or no such tab.
     */
    private fun directoryTab() =
        peopleModule()?.peopleTabs?.filterIsInstance<TabType.PeopleTab.Directory>()?.firstOrNull()

    private fun groupsTab() =
        peopleModule()?.peopleTabs?.filterIsInstance<TabType.PeopleTab.Groups>()?.firstOrNull()

    private fun peopleModule() = Config.projectConfig.getContentTypeOrNull(ContentType.People::class) as ContentType.People?
}
