/*
 * Gives tabbed screens a hook for notification events. The activity is registered with the default
 * EventBus while started, and subclasses override onNotificationReceived, which runs on the main
 * thread.
 */
package com.norrevex.genesisapp.shared

import com.norrevex.genesisapp.helpers.AnalyticsUtils
import com.norrevex.genesisapp.models.Events
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the tabbed screens: told of each message that arrives while it is started.
 */
open class TabbedFormsActivity : GenesisBaseActivity() {

    override fun onStart() {
        super.onStart()
        // The check matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNotificationReceived(notificationReceived: Events.NotificationReceived) {
    }

    fun trackScreenView(screenName: String) = AnalyticsUtils.trackScreenView(this, screenName)
}
