/*
 * Activity opened for a page id that shows a CalendarListFragment through the base class's
 * showPage. start passes the page id on through startPage.
 */
package com.norrevex.genesisapp.calendar.view

import android.content.Context
import android.os.Bundle
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * The calendar of a Calendar page.
 */
class CalendarListActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPage { CalendarListFragment() }
    }

    companion object {
        fun start(context: Context, pageId: String) = startPage(context, CalendarListActivity::class.java, pageId)
    }
}
