/*
 * Tests the gift history list across two sign-in routes: a CRM session saved in Settings, and a
 * giving login saved in UserSession when the config's CRM subdomain is blank. Each test hosts
 * GiftsHistoryFragment in a bare activity and waits for either rows or the no-items text, then
 * reads the fund, amount and date of each row. Other cases cover an empty history, failed calls
 * with their toasts, answers that arrive after the fragment is removed, no request when signed
 * out, and the giving page's three tabs.
 */
package com.norrevex.genesisapp.giving

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.services.UserSession
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.storeOrgConfig
import mb.android.kits.sccrm.session.entities.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class GiftsHistoryFragmentTest {
    /**
     * The Robolectric application, used to save sessions and to resolve string resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        storeOrgConfig("demo")
    }

    /**
     * Saves a fresh Settings with only the session id set, replacing the one saved by any earlier
     * call.
     */
    private fun signInToCrm(sessionId: String) = Settings().apply { sessionID = sessionId }.save(app)

    private fun useGivingLogin(sessionId: String) {
        // Blanking the subdomain is what routes the fragment to the giving login; a CRM session
        // saved earlier remains stored but goes unused.
        storeOrgConfig("demo") { it.replace("\"sccrmSubDomain\": \"grace\"", "\"sccrmSubDomain\": \"\"") }
        UserSession().apply { this.sessionId = sessionId }.save(app)
    }

    /** The history's list and no-items text, once the list has rows or the text shows. */
    private fun history(): Pair<RecyclerView, TextView> {
        val activity = Robolectric.buildActivity(GenesisBaseActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GiftsHistoryFragment.newInstance()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.giftsList)
        val noItems = activity.findViewById<TextView>(R.id.noItemsTextView)
        // Either condition ends the wait, so this one helper serves the success, empty and failure
        // cases. The !! assumes the adapter is set when the view is created.
        idleUntil { list.adapter!!.itemCount > 0 || noItems.visibility == View.VISIBLE }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list to noItems
    }

    /**
     * Returns fund, amount and date in that order, matching the expected lists below.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.let { row ->
        listOf(R.id.giftFund, R.id.giftAmount, R.id.giftDate).map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun crmSessionListsThePersonsGifts() {
        signInToCrm("crm-session-anna")
        val (list, _) = history()
        assertEquals(listOf("General fund", "$50.00", "2026-11-29"), list.row(0))
        assertEquals(listOf("Building fund", "$125.50", "2026-10-04"), list.row(1))
    }

    @Test
    fun withoutCrmSubdomainTheGivingLoginListsTheGifts() {
        signInToCrm("crm-session-ben")
        // The CRM session set here lists no gifts in the empty-history test, so two rows here show
        // that the giving login was used.
        useGivingLogin("login-session-anna")
        val (list, _) = history()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("General fund", "$50.00", "2026-11-29"), list.row(0))
    }

    @Test
    fun emptyHistoryShowsTheNoGiftsText() {
        signInToCrm("crm-session-ben")
        assertEquals(app.getString(R.string.no_gifts), history().second.text.toString())
    }

    @Test
    fun failedCallsShowThePlaceholderAndAToast() {
        // The two routes report failure differently: the CRM route shows a fixed string resource,
        // while the giving-login route shows the message text the server returned.
        signInToCrm("expired")
        assertEquals(app.getString(R.string.no_items_placeholder), history().second.text.toString())
        assertEquals(app.getString(R.string.failed_to_retrieve_history), ShadowToast.getTextOfLatestToast())

        useGivingLogin("expired")
        assertEquals(app.getString(R.string.no_items_placeholder), history().second.text.toString())
        assertEquals("Your session has expired. Sign in again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun answersPostedBeforeTheFragmentIsRemovedRunWithoutIt() {
        // The loop runs once with a session that answers with an empty list and once with one that
        // fails, covering both outcomes.
        listOf("crm-session-ben", "expired").forEach { session ->
            signInToCrm(session)
            val activity = Robolectric.buildActivity(GenesisBaseActivity::class.java).setup().get()
            val fragment = GiftsHistoryFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            // The sleep lets the answer arrive and be posted to the main looper before the
            // fragment is removed. Idling afterwards runs those posted callbacks with no fragment
            // attached, and the test passes if nothing throws.
            Thread.sleep(1000)
            activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            shadowOf(activity.mainLooper).idle()
        }
    }

    @Test
    fun notSignedInRequestsNothing() {
        // The first fragment is added with no session saved at all; the second is added after a
        // blank giving-login session is saved.
        val activity = Robolectric.buildActivity(GenesisBaseActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GiftsHistoryFragment.newInstance()).commitNow()
        useGivingLogin("")
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GiftsHistoryFragment.newInstance()).commitNow()
        // Twenty rounds of idling and 20 ms sleeps, about 400 ms in total, give any request time
        // to come back. No toast and a hidden no-items text then show that neither fragment
        // reported a result.
        repeat(20) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertNull(ShadowToast.getLatestToast())
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.noItemsTextView).visibility)
    }

    @Test
    fun givingPageHasGiveHistoryAndSpecialTabs() {
        val intent = Intent(app, GivingActivity::class.java).putExtra("pageId", "give")
        val activity = Robolectric.buildActivity(GivingActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.formTabs)
        assertEquals(listOf("Give", "History", "Special"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The third tab lists the forms of the special category, and the demo config yields one.
        tabs.getTabAt(2)!!.select()
        // The list view only exists once the tab's fragment is attached, hence the safe calls and
        // the default of 0.
        idleUntil { (activity.findViewById<RecyclerView>(R.id.fmsFormsListRecyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val special = activity.findViewById<RecyclerView>(R.id.fmsFormsListRecyclerView)
        special.measure(0, 0)
        special.layout(0, 0, 1000, 2000)
        assertEquals(1, special.adapter!!.itemCount)
        assertEquals("Building fund gift",
            special.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.formName).text.toString())
    }
}
