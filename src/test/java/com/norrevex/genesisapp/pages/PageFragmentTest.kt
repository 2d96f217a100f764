/*
 * Tests content pages built from the demo config. PageActivity hosts a page by id, and a helper
 * waits for a minimum row count and then lays the list out tall enough to bind every holder. Rows
 * are identified by their view holder class names. Cases cover row order and styling, taps on
 * links, the sermon and the banner with the intents they start, the live-stream row added and
 * removed by StreamStatusUpdate events on EventBus, and share texts.
 */
package com.norrevex.genesisapp.pages

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.forms.FormActivity
import com.norrevex.genesisapp.forms.FormFragment
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.shared.PlayVideoActivity
import com.norrevex.genesisapp.models.Events
import com.norrevex.genesisapp.models.getCurrentMenuId
import com.norrevex.genesisapp.navigation.tabs.TabbedNavigationActivity
import com.norrevex.genesisapp.sermons.SermonsListActivity
import com.norrevex.genesisapp.storeOrgConfig
import com.norrevex.genesisapp.streaming.Stream
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PageFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        storeOrgConfig("demo")
        // Stream's state is global and would otherwise carry over between tests, so it is reset
        // here; the test that turns it on also turns it off at the end.
        Stream.isLive = false
    }

    private fun page(pageId: String): PageActivity {
        val intent = Intent(app, PageActivity::class.java).putExtra("pageId", pageId)
        return Robolectric.buildActivity(PageActivity::class.java, intent).setup().get()
    }

    /**
     * count is a minimum, so extra rows are fine. Exact measure specs of 1000 by 20000 give the
     * list room to bind all rows.
     */
    private fun PageActivity.rows(count: Int): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.pageRecyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) >= count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 20000)
        return list
    }

    private fun RecyclerView.holder(position: Int) = findViewHolderForAdapterPosition(position)!!

    /** A finger's tap in the middle of view, dispatched from the list down. */
    private fun RecyclerView.tapOn(view: View) {
        // Maps the view's bounds into the list's coordinates and dispatches DOWN then UP at their
        // centre, so the tap passes through the list's own touch handling. The idle then runs
        // anything the tap posted.
        val rect = Rect(0, 0, view.width, view.height)
        offsetDescendantRectToMyCoords(view, rect)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            dispatchTouchEvent(MotionEvent.obtain(0, 0, it, rect.exactCenterX(), rect.exactCenterY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Row types are identified by holder class name, so renaming a holder class changes these
     * expectations.
     */
    private fun RecyclerView.kinds() = (0 until adapter!!.itemCount).map { holder(it).javaClass.simpleName }

    @Test
    fun aPageShowsItsRowsInOrderWithTitlesAndDividersBetweenSectionsOnly() {
        // Three sections give two dividers, both between sections and none at either end.
        val list = page("home").rows(15)
        assertEquals(listOf("Banner", "Text", "SectionDivider", "Title", "Sermon", "Event", "Event", "Event", "SectionDivider",
            "Title", "TextWithImage", "PageItemViewHolder", "Video", "Link", "Link"), list.kinds())
        assertEquals("This week", list.holder(3).itemView.findViewById<TextView>(R.id.pageItemTitleText).text.toString())
        assertEquals("The good shepherd", list.holder(4).itemView.findViewById<TextView>(R.id.pageItemSermonTitle).text.toString())
        assertEquals("Latest sermon", list.holder(4).itemView.findViewById<TextView>(R.id.pageItemSermonHeader).text.toString())

        val text = list.holder(1).itemView
        val header = text.findViewById<TextView>(R.id.pageItemTextHeader)
        assertEquals("Sundays at 9 and 11", header.text.toString())
        // The header and subheader colours come from the config's theme colours.
        assertEquals(Color.parseColor("#212121"), header.currentTextColor)
        assertEquals(Color.parseColor("#616161"), text.findViewById<TextView>(R.id.pageItemTextSubheader).currentTextColor)
        // This builds a second home page only to check that pull-to-refresh is enabled there,
        // while the about page below has it disabled.
        assertTrue(page("home").findViewById<SwipeRefreshLayout>(R.id.pageRefreshLayout).isEnabled)

        val about = page("about")
        val aboutRow = about.rows(2).holder(1).itemView
        // The about text row has no subheader, so that view is gone.
        assertEquals(View.GONE, aboutRow.findViewById<TextView>(R.id.pageItemTextSubheader).visibility)
        assertFalse(about.findViewById<SwipeRefreshLayout>(R.id.pageRefreshLayout).isEnabled)

        // Changing the sermon section to featured type 2 with a featured id shows that sermon
        // under the featured header instead of the latest one.
        storeOrgConfig("demo") { it.replace("\"featuredType\": 1},", "\"featuredType\": 2, \"featuredId\": \"hope\"},") }
        val featured = page("home").rows(15).holder(4).itemView
        assertEquals("Hope for the weary", featured.findViewById<TextView>(R.id.pageItemSermonTitle).text.toString())
        assertEquals("Featured sermon", featured.findViewById<TextView>(R.id.pageItemSermonHeader).text.toString())
    }

    @Test
    fun tapsOpenTheirTargets() {
        val activity = page("home")
        val list = activity.rows(15)
        // Rows 13 and 14 are the two Link rows; the second opens a web address with ACTION_VIEW,
        // and the first opens a form.
        val links = listOf(13, 14).map { list.holder(it).itemView.findViewById<View>(R.id.pageItemLinkButton) }
        links[1].performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        links[0].performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(FormActivity::class.java.name, form.component?.className)
        assertEquals("visit-form", form.getStringExtra(FormFragment.ARG_FORM_ID))
        list.tapOn(list.holder(4).itemView.findViewById(R.id.pageItemSermonPlaceholder))
        assertEquals(PlayVideoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Inside PageActivity, the banner at row 0 opens another PageActivity.
        list.holder(0).itemView.performClick()
        assertEquals(PageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // a page of the menu switches the tab in place; a module page opens its module's screen
        val navigation = Robolectric.buildActivity(TabbedNavigationActivity::class.java).setup().get()
        // Inside the tabbed navigation the same banner switches the current menu id to about and
        // starts no activity.
        val navigationRows = navigation.findViewById<RecyclerView>(R.id.pageRecyclerView)
        idleUntil { (navigationRows.adapter?.itemCount ?: 0) >= 15 }
        navigationRows.measure(0, 0)
        navigationRows.layout(0, 0, 1000, 20000)
        navigationRows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("about", getCurrentMenuId())
        assertEquals(null, shadowOf(navigation).nextStartedActivity)

        // replaceFirst changes only the first tapDestination, the banner's; pointing it at the
        // watch module's page starts the sermons list instead.
        storeOrgConfig("demo") { it.replaceFirst("\"tapDestination\": \"about\"", "\"tapDestination\": \"watch\"") }
        val other = page("home")
        other.rows(15).holder(0).itemView.performClick()
        assertEquals(SermonsListActivity::class.java.name, shadowOf(other).nextStartedActivity.component?.className)
    }

    @Test
    fun theLiveRowLeadsADiscoverPageWhileLiveAndStatusUpdatesAddAndRemoveIt() {
        Stream.enabled = true
        Stream.isLive = true
        // Sixteen rows: the live row leads, followed by the 15 usual ones.
        val list = page("home").rows(16)
        assertEquals("LiveStream", list.holder(0).javaClass.simpleName)
        list.holder(0).itemView.findViewById<SwitchCompat>(R.id.pageItemLiveStreamAudioSwitch).performClick()
        // The switch saves audio-only to the app's preferences, and the flag is reset afterwards
        // because Stream's state is global.
        assertTrue((app as GenesisAppApplication).prefs().getBoolean(Stream.audioOnlyKey, false))
        Stream.audioOnly = false

        Stream.isLive = false
        // The count is checked right after posting, with no idling, so the page updates its rows
        // before post returns.
        EventBus.getDefault().post(Events.StreamStatusUpdate())
        assertEquals(15, list.adapter!!.itemCount)
        Stream.isLive = true
        EventBus.getDefault().post(Events.StreamStatusUpdate())
        assertEquals(16, list.adapter!!.itemCount)
        // Left off so that later tests start without the live row.
        Stream.isLive = false
    }

    @Test
    fun shareTexts() {
        val activity = page("home")
        val list = activity.rows(15)
        // The sermon share text is the title, a colon, then the sermon's link.
        list.holder(4).itemView.findViewById<View>(R.id.pageItemSermonShare).performClick()
        assertEquals("The good shepherd: https://grace.example.org/sermons/shepherd",
            shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
        // The event share uses the form page URL with only the form id and source, without the
        // embed or theme-colour parameters.
        list.holder(5).itemView.findViewById<View>(R.id.pageItemEventShare).performClick()
        assertEquals("Church picnic: http://127.0.0.1:8480/fms/viewForm.aspx?formId=picnic&source=1",
            shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT))
    }
}
