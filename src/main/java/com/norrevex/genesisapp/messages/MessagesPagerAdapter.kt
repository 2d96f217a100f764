/*
 * Builds the two pages of the messages pager, each a MessagesFragment. getItem sets unreadOnly
 * only for position 0, which MessagesViewModel reads to choose its query. When page 0 is
 * instantiated inside a MessageListActivity, the unread messages are observed so the activity can
 * show their count.
 */
package com.norrevex.genesisapp.messages

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.messages.repository.MessageRepository

/**
 * The Unread and All tabs of the messages, each a MessagesFragment. The unread count is kept in
 * the Unread tab's title.
 */
class MessagesPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    /**
     * These titles follow getItem's order: page 0 lists unread messages and page 1 lists all.
     */
    override fun getPageTitle(position: Int) = if (position == 0) "Unread" else "All"

    override fun getItem(position: Int): Fragment = MessagesFragment().apply {
        arguments = Bundle().apply { putBoolean(MessagesViewModel.ARG_UNREAD_ONLY, position == 0) }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // The safe cast means that under any other host the count is not observed and the title is
        // not updated.
        val activity = container.context as? MessageListActivity
        if (position == 0 && activity != null) {
            MessageRepository(MessagesDatabase.getDatabase(activity).messagesDao()).unreadMessages()
                .observe(activity, Observer { activity.setUnreadTitle(it.size) })
        }
        return fragment
    }
}
