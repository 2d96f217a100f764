/*
 * Tests the messages feature on its Room database. Before each test four messages are upserted
 * with scheduled times relative to now: one read and three unread, one of which lies a day ahead.
 * Tests open MessageListActivity, find the All tab's fragment by its unread-only argument, and
 * read subjects from the laid-out rows. Other cases cover the detail screen marking a message
 * read, a message id in the intent forwarding to the detail once, the back button's two outcomes,
 * and a pushed message passing through MessageHandler into the list.
 */
package com.norrevex.genesisapp.messages

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.messages.MessageDetailActivity.Companion.MESSAGE_ID_ARG
import com.norrevex.genesisapp.messages.db.Message
import com.norrevex.genesisapp.messages.db.MessagesDatabase
import com.norrevex.genesisapp.models.setCurrentMenuId
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.storeOrgConfig
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao by lazy { MessagesDatabase.getDatabase(app).messagesDao() }

    @Before
    fun storeMessages() {
        storeOrgConfig("demo")
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        // Turns an offset from now into the GMT date form that Message takes.
        fun at(offset: Long) = KitUtils.getGMTDate(System.currentTimeMillis() + offset)
        // The upserts run on a worker thread, and join blocks until all four are stored, before
        // any activity is built.
        thread {
            // Only this message is stored as read. With the future one hidden, two unread messages
            // remain, which gives the tab's count of 2.
            dao.upsert(Message("old", "Welcome", "Glad you are here.", at(-3 * day), true))
            dao.upsert(Message("new", "Picnic moved", "It is on Sunday now.", at(-day), false))
            dao.upsert(Message("newest", "Prayer night", "Join us tonight.", at(-60_000), false))
            dao.upsert(Message("future", "Christmas", "See you soon.", at(day), false))
        }.join()
    }

    private fun list(intent: Intent = Intent(app, MessageListActivity::class.java)) =
        Robolectric.buildActivity(MessageListActivity::class.java, intent).setup().get()

    /** The subjects the All tab lists. */
    private fun MessageListActivity.allSubjects(): List<String> {
        // The All tab is the fragment whose unread-only argument is false; a fragment with no
        // arguments yields null and is skipped.
        val all = supportFragmentManager.fragments.first { it.arguments?.getBoolean(MessagesViewModel.ARG_UNREAD_ONLY) == false }
        val rows = all.requireView().findViewById<RecyclerView>(R.id.messages_recyclerview)
        idleUntil { rows.adapter!!.itemCount > 0 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 2000)
        // Reads every row, so all rows must fit within the 2000-pixel layout.
        return (0 until rows.adapter!!.itemCount).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.textView).text.toString()
        }
    }

    @Test
    fun storedMessagesListNewestFirstWithoutFutureOnesAndTheUnreadCountInTheTab() {
        val activity = list()
        // The future message is left out, and the rest come newest first.
        assertEquals(listOf("Prayer night", "Picnic moved", "Welcome"), activity.allSubjects())
        val tabs = activity.findViewById<TabLayout>(R.id.tabs_main)
        // The tab title changes once the unread count arrives, so it is polled.
        idleUntil { tabs.getTabAt(0)!!.text == "Unread (2)" }
        assertEquals("Unread (2)", tabs.getTabAt(0)!!.text)
    }

    @Test
    fun aTapOpensTheDetailWhichMarksTheMessageRead() {
        val activity = list()
        activity.allSubjects()
        val all = activity.supportFragmentManager.fragments.first { it.arguments?.getBoolean(MessagesViewModel.ARG_UNREAD_ONLY) == false }
        // Position 1 of the All list is Picnic moved, whose id is "new".
        all.requireView().findViewById<RecyclerView>(R.id.messages_recyclerview).findViewHolderForAdapterPosition(1)!!
            .itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("new", intent.getStringExtra(MESSAGE_ID_ARG))

        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, intent).setup().get()
        val body = detail.findViewById<TextView>(R.id.messageDetailBody)
        idleUntil { body.text.isNotEmpty() }
        assertEquals("It is on Sunday now.", body.text.toString())
        var read = false
        // observeForever needs no lifecycle owner. The flag turns true once the detail screen's
        // read update is stored.
        dao.getSingleMessage(com.norrevex.genesisapp.messages.repository.MessageRepository.time, "new").observeForever { read = it.isRead }
        idleUntil { read }
        assertTrue(read)
    }

    @Test
    fun aMessageIdInTheIntentForwardsToTheDetailOnce() {
        val intent = Intent(app, MessageListActivity::class.java).putExtra(MESSAGE_ID_ARG, "new")
        val activity = list(intent)
        val forwarded = shadowOf(activity).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, forwarded.component?.className)
        assertEquals("new", forwarded.getStringExtra(MESSAGE_ID_ARG))
        // The extra is removed after forwarding, so recreating the activity does not forward
        // again, as the null below confirms.
        assertFalse(activity.intent.hasExtra(MESSAGE_ID_ARG))
        activity.recreate()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun backOpensTheStartingMenuWithoutAMenuIdAndFinishesOtherwise() {
        // With no current menu id, back starts the tabbed navigation screen; with one set, it only
        // finishes the list.
        setCurrentMenuId("")
        val first = list()
        first.findViewById<View>(R.id.backButton).performClick()
        assertEquals(TabbedNavigationActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        setCurrentMenuId("home")
        val second = list()
        second.findViewById<View>(R.id.backButton).performClick()
        assertTrue(second.isFinishing)
    }

    @Test
    fun aPushedMessageIsStoredAndListed() {
        // The map carries the push payload's keys, and a scheduled time one second in the past
        // makes the message visible now.
        MessageHandler.onMessageReceived(mapOf("id" to "pushed", "subject" to "Snow day", "body" to "No service today.",
            "scheduledTime" to KitUtils.getGMTDate(System.currentTimeMillis() - 1000)))
        val activity = list()
        // allSubjects only waits for a non-empty list, so the count of four is polled until the
        // pushed message is stored.
        idleUntil { activity.allSubjects().size == 4 }
        assertEquals("Snow day", activity.allSubjects().first())
    }
}
