package com.norrevex.genesisapp.helpers

import android.content.Context
import android.content.Intent
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity

object NavigationUtil {
    /**
     * Whether leaving a detail screen returns to the menu.
     */
    var GO_BACK_TO_MENU = false

    fun getStartingMenuIntent(context: Context): Intent =
        Intent(context, TabbedNavigationActivity::class.java)
}
