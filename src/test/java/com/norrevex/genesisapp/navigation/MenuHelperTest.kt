/*
 * Checks MenuHelper's visibility rules for the People, Groups, group finder and Directory items.
 * The inputs are the org config, the saved CRM Settings and the person's saved groups. The helpers
 * sign in with a fixed directory id, save a person with chosen groups, and turn off the config's
 * group finder by text replacement, so each step changes one input.
 */
package com.norrevex.genesisapp.navigation

import com.norrevex.genesisapp.storeOrgConfig
import mb.android.kits.sccrm.directory.entities.GetPersonResult
import mb.android.kits.sccrm.session.entities.Settings
import mb.android.kits.sccrm.utils.SharedPreferencesUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MenuHelperTest {
    /**
     * The directory id written into Settings; a group with this id counts as the directory's group
     * rather than an ordinary one.
     */
    private val directoryId = 5

    /**
     * Each call saves a new Settings, replacing the admin and directory flags set by earlier
     * calls.
     */
    private fun signIn(admin: Boolean = false, directoryEnabled: Boolean = true) = Settings().apply {
        sessionID = "session"
        isAdmin = admin
        directoryID = directoryId
        this.directoryEnabled = directoryEnabled
    }.save(RuntimeEnvironment.getApplication())

    private fun person(vararg groups: GetPersonResult.Group) = SharedPreferencesUtil.saveToSharedPreferences(
        SharedPreferencesUtil.getSharedPreferences(), GetPersonResult(groups = groups.toList())
    )

    /**
     * Only the id and the last flag vary; the two middle flags are always true here.
     */
    private fun group(gid: Int, visible: Boolean = true) = GetPersonResult.Group(gid, true, true, visible)

    /**
     * Changes nothing if the config lacks this exact text.
     */
    private fun noGroupFinder(raw: String) = raw.replace("\"groupFinder\": true", "\"groupFinder\": false")

    @Test
    fun peopleNeedsSignInAndCrmSubdomain() {
        storeOrgConfig("demo")
        assertFalse(MenuHelper.shouldShowPeopleModule())
        signIn()
        // the config's group finder is enough
        assertTrue(MenuHelper.shouldShowGroups())
        assertTrue(MenuHelper.shouldShowPeopleModule())
        // A blank CRM subdomain hides People even while signed in.
        storeOrgConfig("demo") { it.replace("\"sccrmSubDomain\": \"grace\"", "\"sccrmSubDomain\": \"\"") }
        assertFalse(MenuHelper.shouldShowPeopleModule())
    }

    @Test
    fun groupsNeedAVisibleGroupOtherThanTheDirectoryWithoutGroupFinder() {
        storeOrgConfig("demo", ::noGroupFinder)
        signIn()
        // The only group other than the directory's is hidden, so Groups stays off, while the
        // logged-out check still holds.
        person(group(directoryId), group(8, visible = false))
        assertFalse(MenuHelper.shouldShowGroups())
        assertFalse(MenuHelper.shouldShowGroupFinder())
        assertTrue(MenuHelper.groupsModuleAvailableWhileLoggedOut())
        person(group(directoryId), group(8))
        assertTrue(MenuHelper.shouldShowGroups())
    }

    @Test
    fun directoryNeedsAdminOrAnActiveDirectoryGroup() {
        storeOrgConfig("demo", ::noGroupFinder)
        signIn(directoryEnabled = true)
        // An enabled directory alone is not enough without the person holding the directory's
        // group.
        assertFalse(MenuHelper.shouldShowDirectory())
        person(group(directoryId))
        assertTrue(MenuHelper.shouldShowDirectory())
        assertTrue(MenuHelper.shouldShowPeopleModule())
        signIn(directoryEnabled = false)
        assertFalse(MenuHelper.shouldShowDirectory())
        assertFalse(MenuHelper.directoryModuleAvailableWhileLoggedOut())
        // Being an admin shows the directory even when it is disabled.
        signIn(admin = true, directoryEnabled = false)
        assertTrue(MenuHelper.shouldShowDirectory())
    }
}
