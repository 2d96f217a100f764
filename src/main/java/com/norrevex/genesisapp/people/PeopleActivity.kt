/*
 * Hosts the People screens for a page id. It looks up the page's People config and, when a Groups
 * tab has the finder on, pushes GroupsToJoinFragment as the first back-stack entry. A back-stack
 * listener closes the activity when the stack empties.
 */
package com.norrevex.genesisapp.people

import android.content.Context
import android.os.Bundle
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import mb.android.kits.kmm.shared.config.getPeopleFromPageIdOrNull
import mb.android.kits.kmm.shared.config.pages.TabType

/**
 * Shows a page's People content: the group finder when its Groups tab has it on. Leaving the
 * finder closes the activity.
 */
class PeopleActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page)
        supportFragmentManager.addOnBackStackChangedListener {
            // The finder is itself on the back stack, so popping it brings the count to zero and
            // finishes the activity instead of leaving an empty container.
            if (supportFragmentManager.backStackEntryCount == 0) finish()
        }
        val people = Config.projectConfig.getPeopleFromPageIdOrNull(intent.getStringExtra(PAGE_ID_KEY).orEmpty())
        val groupFinder = people?.peopleTabs?.any { it is TabType.PeopleTab.Groups && it.groupFinder } == true
        // The savedInstanceState check stops a recreated activity from adding a second finder on
        // top of the one the fragment manager restores.
        if (savedInstanceState == null && groupFinder) {
            supportFragmentManager.beginTransaction()
                .add(R.id.frameContainer, GroupsToJoinFragment.newInstance(), GroupsToJoinFragment.FRAGMENT_TAG)
                .addToBackStack(GroupsToJoinFragment.FRAGMENT_TAG)
                .commit()
        }
    }

    companion object {
        fun start(context: Context, pageId: String) = startPage(context, PeopleActivity::class.java, pageId)
    }
}
