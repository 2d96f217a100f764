/*
 * Tests the main tabbed navigation. A config with an empty menu raises an error dialog whose
 * positive button opens ProjectsActivity, and Config's menu builders place the built-in module
 * items after the config pages. The bottom bar shows four items plus More, whose list holds the
 * rest, and the current menu id read by getCurrentMenuId follows what was opened. The Groups item
 * opens PeopleActivity for a CRM session.
 */
package com.norrevex.genesisapp.navigation

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.demo.activities.ProjectsActivity
import com.norrevex.genesisapp.events.FormsListFragment
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.getCurrentMenuId
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.people.PeopleActivity
import com.norrevex.genesisapp.shared.TabbedFormsFragment
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.storeOrgConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import mb.android.kits.sccrm.session.entities.Settings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class TabbedNavigationActivityTest {

    @Test
    fun configWithEmptyMenuShowsTheOopsDialog() {
        storeOrgConfig("empty")
        val activity = Robolectric.buildActivity(TabbedNavigationActivity::class.java).setup().get()

        // The dialog is shown during setup, so the latest dialog is that one.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.oops), dialog.titleView.text.toString())
        // An empty menu adds nothing to the bottom bar.
        assertEquals(0, activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.size())
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        assertEquals(ProjectsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun menuEndsWithTheBuiltInItems() {
        storeOrgConfig("demo")
        val pages = listOf("Home", "Watch", "Events", "Give", "Calendar", "Contact", "About")
        assertEquals(pages + listOf("Check-in", "Profile", "Messages"), Config.getSortedMenuWithModules(false).map { it.title })
        // the People item stays only when asked for
        assertEquals(pages.take(6) + "Groups" + "About", Config.getSortedMenuWithoutUnknownItems(true).map { it.title })

        // Turning check-in off drops only the Check-in item; the order of the remaining items
        // stays the same.
        storeOrgConfig("demo") { it.replace("\"chmsCheckInEnabled\": true", "\"chmsCheckInEnabled\": false") }
        assertEquals(pages + listOf("Profile", "Messages"), Config.getSortedMenuWithModules(false).map { it.title })
        assertEquals(listOf(9, 10), Config.getSortedMenuWithModules(false).takeLast(2).map { it.displayOrder })
    }

    @Test
    fun tabsShowTheFirstFourItemsAndMoreListsTheRest() {
        // This test loads page content, so the server must be running.
        StubServer.ensureStarted()
        storeOrgConfig("demo")
        val activity = Robolectric.buildActivity(TabbedNavigationActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Ten menu items do not fit, so the bar shows the first four and then More.
        assertEquals(listOf("Home", "Watch", "Events", "Give", "More"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        assertEquals("home", getCurrentMenuId())

        // Item id 2 is Events, so its forms list becomes the current fragment and is waited on.
        tabs.selectedItemId = 2
        assertTrue(activity.currentFragment is FormsListFragment)
        idleUntil { (activity.findViewById<RecyclerView>(R.id.fmsFormsListRecyclerView)?.adapter?.itemCount ?: 0) > 0 }

        // Item id 4 is More.
        tabs.selectedItemId = 4
        shadowOf(activity.mainLooper).idle()
        val list = activity.findViewById<RecyclerView>(R.id.moreRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The ten menu items minus the four tabs leave six rows.
        assertEquals(6, list.adapter!!.itemCount)

        // the second row of More is the sixth item of the menu
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(activity.mainLooper).idle()
        // Opening a page from More sets the current menu id and the toolbar title, while the bar
        // stays on More.
        assertEquals("contact", getCurrentMenuId())
        assertEquals("Contact", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(4, tabs.selectedItemId)
        assertTrue(activity.currentFragment is TabbedFormsFragment)
    }

    @Test
    fun groupsItemOpensTheGroupFinderForACrmSession() {
        storeOrgConfig("demo")
        Settings().apply { sessionID = "crm-session-anna" }.save(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(TabbedNavigationActivity::class.java).setup().get()

        // Calls the More handler directly with the index of Groups in the activity's menu items.
        activity.onItemClickedOnMore(activity.menuItems.indexOfFirst { it.title == "Groups" })
        assertEquals(PeopleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
