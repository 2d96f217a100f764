/*
 * start puts the page id in the intent. showPage reads it back to title the screen with the page's
 * name, then hosts a SermonsListFragment.
 */
package com.norrevex.genesisapp.sermons

import android.content.Context
import android.os.Bundle
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * Lists the project's media for a Sermons page.
 */
class SermonsListActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showPage adds the fragment only when the container is empty, so a recreated activity
        // keeps its restored fragment.
        showPage { SermonsListFragment() }
    }

    companion object {
        fun start(context: Context, pageId: String) = startPage(context, SermonsListActivity::class.java, pageId)
    }
}
