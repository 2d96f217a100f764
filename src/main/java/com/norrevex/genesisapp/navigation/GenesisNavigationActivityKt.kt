/*
 * Extends the base navigation activity so the tabbed app bar, tab strip and their two spacer views
 * follow the toolbar and tab flags. It also stacks fragments in the frame container and asks the
 * user before exiting. The views are looked up in onPostCreate, and configureToolbar only has an
 * effect after that, because the view fields start null and the safe calls skip them.
 */
package com.norrevex.genesisapp.navigation

import android.os.Bundle
import android.view.View
import android.widget.Space
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisBaseFragment

open class GenesisNavigationActivityKt : GenesisNavigationActivity() {

    private var appBarLayout: AppBarLayout? = null
    private var tabsLayout: TabLayout? = null

    private var toolbarMargin: Space? = null
    private var tabsMargin: Space? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Lookups run after onCreate has finished; any id missing from the layout leaves its field
        // null, and later updates then skip that view.
        appBarLayout = findViewById(R.id.tabbedToolbarWrapper)
        tabsLayout = findViewById(R.id.customTabLayout)

        toolbarMargin = findViewById(R.id.tiledNavigationToolbarMargin)
        tabsMargin = findViewById(R.id.tiledNavigationToolbarTabsMargin)
    }

    /**
     * Sets the visibility state for the toolbar, the tabs and their margin layouts
     * @param showToolbar - true if the toolbar should be visible
     * @param showTabs - true if the tabs should be visible
     */
    override fun configureToolbar(showToolbar: Boolean, showTabs: Boolean) {
        super.configureToolbar(showToolbar, showTabs)

        // GONE rather than INVISIBLE frees the bar's space, and each spacer follows its bar so no
        // empty gap is left.
        appBarLayout?.visibility = if (showToolbar) View.VISIBLE else View.GONE

        tabsLayout?.visibility = if (showTabs) View.VISIBLE else View.GONE

        toolbarMargin?.visibility = if (showToolbar) View.VISIBLE else View.GONE
        tabsMargin?.visibility = if (showTabs) View.VISIBLE else View.GONE
    }

    fun navigateToFragment(fragment: GenesisBaseFragment, tag: String, addToBackstack: Boolean = true) {
        // The previous fragment is read before setCurrentFragment replaces it, so the transaction
        // hides the old fragment, not the new one.
        val currentFragment = currentFragment
        setCurrentFragment(fragment)
        supportFragmentManager.beginTransaction().apply {
            currentFragment?.let { hide(it) }
            add(R.id.frameContainer, fragment, tag)
            // Popping this entry reverses the add and the hide, which shows the previous fragment
            // again; without it the old fragment stays hidden.
            if (addToBackstack) addToBackStack(tag)
        }.commit()
    }

    fun showExitConfirmation() {
        MaterialDialog.Builder(this)
                .apply {
                    backgroundColor(Config.appearance.backgroundColor)
                    titleColor(Config.appearance.primaryTextColor)
                    contentColor(Config.appearance.primaryTextColorMDSecondaryText)
                    positiveColor(Config.appearance.actionColor)
                    title(R.string.exit_app)
                    content(R.string.exit_confirmation)
                    positiveText(R.string.cancel)
                    negativeColor(Config.appearance.actionColor)
                    negativeText(R.string.ok_button)
                    onPositive { _, _ -> } // cancel only dismisses the dialog
                    // Cancel sits on the positive button and OK on the negative one, so only OK
                    // runs finishAffinity, which closes this activity and those below it in the
                    // task.
                    onNegative { _, _ -> finishAffinity() }
                    canceledOnTouchOutside(true)
                }
                .show()
    }
}
