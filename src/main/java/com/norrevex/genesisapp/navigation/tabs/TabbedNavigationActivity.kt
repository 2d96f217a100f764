package com.norrevex.genesisapp.navigation.tabs

import android.content.res.ColorStateList
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.view.CalendarListFragment
import com.norrevex.genesisapp.events.EventsActivity
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.models.setCurrentMenuId
import com.norrevex.genesisapp.navigation.GenesisNavigationActivityKt
import com.norrevex.genesisapp.messages.MessageListActivity
import com.norrevex.genesisapp.navigation.MenuHelper
import com.norrevex.genesisapp.pages.PageFragment
import com.norrevex.genesisapp.people.PeopleActivity
import com.norrevex.genesisapp.profile.ProfileActivity
import com.norrevex.genesisapp.sermons.SermonsListFragment
import com.norrevex.genesisapp.shared.FlavorSpecific
import com.norrevex.genesisapp.shared.TabbedFormsFragment
import com.norrevex.genesisapp.streaming.Stream
import com.norrevex.genesisapp.streaming.StreamingHandler
import mb.android.kits.kmm.shared.config.getModuleTypeByPageIdOrNull
import mb.android.kits.kmm.shared.config.menu.Menu
import mb.android.kits.kmm.shared.config.pages.ContentType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The menu as bottom tabs: the first TAB_COUNT items, and a More tab listing the rest.
 */
class TabbedNavigationActivity : GenesisNavigationActivityKt() {

    var menuItems: List<Menu.MenuItem> = emptyList()
        private set

    private lateinit var bottomNavigation: BottomNavigationView

    /**
     * The page id of the selected item; setting it checks its tab, or More for an item without one.
     */
    var selectedTab: String = ""
        set(value) {
            field = value
            checkTab(menuItems.indexOfFirst { it.pageId == value })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigation = findViewById(R.id.bottomNavigation)
        if (!FlavorSpecific.verifyAppConigState(this, true)) return

        val appearance = Config.appearance
        findViewById<View>(R.id.tabbedNavigationParent).setBackgroundColor(appearance.backgroundColor)
        findViewById<View>(R.id.tabbedToolbarWrapper).setBackgroundColor(appearance.toolbarBackgroundColor)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(appearance.primaryTextColor)
        bottomNavigation.setBackgroundColor(appearance.toolbarBackgroundColor)
        bottomNavigation.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        ColorStateList(states, intArrayOf(appearance.actionColor, appearance.secondaryTextColor)).let {
            bottomNavigation.itemIconTintList = it
            bottomNavigation.itemTextColor = it
        }

        // With live streaming on, the flags and then the stream's status are asked for.
        Config.projectConfig.settings.app.takeIf { it.livestreamingEnabled }?.let { app ->
            Stream.churchId = app.organizationId
            Stream.liveStreamAccountId = app.livestreamingAccountId.toString()
            StreamingHandler.getInstance().checkFeatureFlags()
        }

        buildMenu()
        bottomNavigation.setOnItemSelectedListener { tab ->
            if (tab.itemId == MORE_TAB_ID) showMore() else selectMenuItem(menuItems[tab.itemId])
            true
        }
        selectMenuItem(Config.currentMenuItem)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Signing in or out changes which items the menu holds (People), so the tabs and the More list
     * are built again, also while another screen is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateUpdate(update: Events.LoginStateUpdate) {
        buildMenu()
        if (currentFragment is MoreFragment) bottomNavigation.selectedItemId = MORE_TAB_ID else selectedTab = selectedTab
    }

    /**
     * The tabs of the menu's first TAB_COUNT items, and More when there are more.
     */
    private fun buildMenu() {
        bottomNavigation.menu.clear()
        menuItems = Config.getSortedMenuWithModules(MenuHelper.shouldShowPeopleModule())
        menuItems.take(TAB_COUNT).forEachIndexed { index, item ->
            bottomNavigation.menu.add(0, index, index, item.title).setIcon(R.drawable.menu_icon)
        }
        if (menuItems.size > TAB_COUNT) {
            bottomNavigation.menu.add(0, MORE_TAB_ID, TAB_COUNT, R.string.more).setIcon(R.drawable.menu_icon)
        }
    }

    /**
     * Selects the item at index of the whole menu from the More list.
     */
    fun onItemClickedOnMore(index: Int) {
        selectMenuItem(menuItems[index])
    }

    /**
     * Shows the current menu item: its title in the toolbar and the tabs, with the screens of its
     * module taking the place of whatever was shown before.
     */
    fun showFragmentForCurrentModule(arguments: Bundle?, addToBackstack: Boolean) {
        val item = Config.currentMenuItem
        supportActionBar?.title = item.title
        configureToolbar(true, false)
        bottomNavigation.visibility = View.VISIBLE
        if (!addToBackstack) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        removeCurrentFragment()
        moduleFragment(item.pageId)?.let {
            setCurrentFragment(it)
            supportFragmentManager.beginTransaction().add(R.id.frameContainer, it, item.pageId).commit()
        }
    }

    /**
     * The screen of the page's module, as its own activity shows it.
     */
    private fun moduleFragment(pageId: String): Fragment? =
        when (Config.projectConfig.getModuleTypeByPageIdOrNull(pageId)) {
            is ContentType.Events -> EventsActivity.newFragment(pageId)
            is ContentType.Contact, is ContentType.Giving -> TabbedFormsFragment.newInstance(pageId)
            is ContentType.Sermons -> SermonsListFragment()
            is ContentType.Calendar -> CalendarListFragment()
            null -> PageFragment.newInstance(pageId)
            else -> null
        }

    fun hideBottomNavigation() {
        bottomNavigation.visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) super.onBackPressed() else showExitConfirmation()
    }

    private fun selectMenuItem(item: Menu.MenuItem) {
        when (item.menuItemType) {
            // The built-in items have no page; Check-in has no screen in the app, Profile and
            // Messages open their own.
            Menu.MenuItemType.Checkin -> checkTab(menuItems.indexOf(item))
            Menu.MenuItemType.Profile -> startActivity(Intent(this, ProfileActivity::class.java))
            Menu.MenuItemType.Messages -> startActivity(Intent(this, MessageListActivity::class.java))
            // The group finder is a screen of its own, over the menu.
            else -> if (Config.projectConfig.getModuleTypeByPageIdOrNull(item.pageId) is ContentType.People) {
                PeopleActivity.start(this, item.pageId)
            } else {
                setCurrentMenuId(item.pageId)
                showFragmentForCurrentModule(null, false)
                selectedTab = item.pageId
            }
        }
    }

    /**
     * Checks the tab of the menu item at index, or More for an item without a tab of its own.
     */
    private fun checkTab(index: Int) {
        bottomNavigation.menu.findItem(if (index in 0 until TAB_COUNT) index else MORE_TAB_ID)?.isChecked = true
    }

    private fun showMore() {
        removeCurrentFragment()
        supportActionBar?.setTitle(R.string.more)
        navigateToFragment(MoreFragment(), MORE_TAG, false)
    }

    private fun removeCurrentFragment() {
        currentFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
            setCurrentFragment(null)
        }
    }

    companion object {
        const val TAB_COUNT = 4
        private const val MORE_TAB_ID = TAB_COUNT
        private const val MORE_TAG = "more"
    }
}
