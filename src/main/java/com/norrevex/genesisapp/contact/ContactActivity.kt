package com.norrevex.genesisapp.contact

import android.content.Context
import android.os.Bundle
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.TabbedFormsFragment

/**
 * Shows a page's Contact content: a tab per contact tab, each with its form.
 */
class ContactActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPage(TabbedFormsFragment::newInstance)
    }

    companion object {
        fun start(context: Context, pageId: String) = startPage(context, ContactActivity::class.java, pageId)
    }
}
