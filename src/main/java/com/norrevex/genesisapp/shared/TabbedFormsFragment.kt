/*
 * Shows a row of tabs over a container. Each tab holds a factory for its screen, and selecting a
 * tab puts a newly built fragment into the container. The tabs come from the page id in the
 * arguments: first the page's contact tabs, then its giving tabs, both looked up in the project
 * config. onViewCreated styles the row from the app appearance and adds the selection listener
 * before it builds the tabs. That order matters because TabLayout selects the first tab added, and
 * that selection must reach the listener to show a screen.
 */
package com.norrevex.genesisapp.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.events.FormsListFragment
import com.norrevex.genesisapp.forms.FormFragment
import com.norrevex.genesisapp.giving.GiftsHistoryFragment
import com.norrevex.genesisapp.models.Config
import mb.android.kits.kmm.shared.config.getContactFromPageIdOrNull
import mb.android.kits.kmm.shared.config.getGivingFromPageIdOrNull
import mb.android.kits.kmm.shared.config.pages.TabType

/**
 * A row of tabs over the screen of the selected one: the tabs of a page's Contact content, each
 * with its form, or of its Giving content: the giving form, the history and the special forms.
 */
class TabbedFormsFragment : GenesisBaseFragment() {

    /**
     * This stays null until the view exists, so setupFragments does nothing when called before
     * then.
     */
    private var tabs: TabLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tabbed_forms, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appearance = Config.appearance
        tabs = view.findViewById<TabLayout>(R.id.formTabs).apply {
            setBackgroundColor(appearance.toolbarBackgroundColor)
            setSelectedTabIndicatorColor(appearance.actionColor)
            setTabTextColors(appearance.secondaryTextColor, appearance.actionColor)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    @Suppress("UNCHECKED_CAST")
                    val newFragment = tab.tag as () -> Fragment
                    // replace drops the previous tab's screen, so returning to a tab builds a
                    // fresh fragment without its earlier state.
                    childFragmentManager.beginTransaction().replace(R.id.tabbedFormsContainer, newFragment()).commit()
                }

                // Reselecting a tab keeps the current screen as it is.
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
        setupFragments()
    }

    /**
     * Builds the tabs anew, each with a new screen, and shows the first.
     */
    fun setupFragments() {
        val tabs = tabs ?: return
        // Clearing first lets the tabs be rebuilt by calling this again without duplicating them.
        tabs.removeAllTabs()
        val pageId = requireArguments().getString(ARG_PAGE_ID).orEmpty()
        // The factory is stored in place of a fragment, so a screen is created only when its tab
        // is selected.
        fun addTab(title: Int, newFragment: () -> Fragment) = tabs.addTab(tabs.newTab().setText(title).setTag(newFragment))
        // A page without contact content adds no tabs here. When a page has both kinds, the
        // contact tabs come before the giving tabs.
        Config.projectConfig.getContactFromPageIdOrNull(pageId)?.contactTabs?.forEach { tab ->
            addTab(if (tab is TabType.ContactTab.Prayer) R.string.prayer_tab else R.string.contact_tab) {
                // Contact and Prayer tabs differ only in their title. Both build the form with the
                // same flags, which differ from the Give form's flags only in the fifth.
                FormFragment.newInstance(tab.formId, false, false, false, true, false)
            }
        }
        Config.projectConfig.getGivingFromPageIdOrNull(pageId)?.givingTabs?.forEach { tab ->
            when (tab) {
                is TabType.GivingTab.Give -> addTab(R.string.give_tab) {
                    FormFragment.newInstance(tab.formId, false, false, false, false, false)
                }
                // History is an object, so it is matched by equality rather than with is.
                TabType.GivingTab.History -> addTab(R.string.history_tab) { GiftsHistoryFragment.newInstance() }
                is TabType.GivingTab.Special -> addTab(R.string.special_tab) {
                    FormsListFragment.newSpecialInstance(tab.specialDonationCategoryId, null)
                }
            }
        }
    }

    companion object {
        private const val ARG_PAGE_ID = "pageId"

        @JvmStatic
        fun newInstance(pageId: String) = TabbedFormsFragment().apply {
            arguments = Bundle().apply { putString(ARG_PAGE_ID, pageId) }
        }
    }
}
