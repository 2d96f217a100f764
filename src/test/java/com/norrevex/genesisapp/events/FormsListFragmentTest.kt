/*
 * Tests the forms list under Robolectric against a stub server. Each test stores an org config,
 * sometimes rewritten by string replacement, and builds a host activity. It then waits until the
 * list's adapter has rows and lays the list out so that view holders exist to be read. The checks
 * cover the listed names and date, a tap that starts FormActivity with the form id, the featured
 * row moved to the front with a wider grid span, and the no-items text, placeholder and toast for
 * an empty or failing category.
 */
package com.norrevex.genesisapp.events

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.forms.FormActivity
import com.norrevex.genesisapp.forms.FormFragment
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.storeOrgConfig
import org.junit.Assert.assertEquals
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
class FormsListFragmentTest {

    @Before
    fun startServer() {
        // Every test loads its forms from this server, so it has to be up before any activity or
        // fragment is built.
        StubServer.ensureStarted()
    }

    /**
     * setup() drives the activity through create, start and resume, so the page's fragment begins
     * loading as soon as this returns.
     */
    private fun eventsPage(): EventsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EventsActivity::class.java).putExtra("pageId", "events")
        return Robolectric.buildActivity(EventsActivity::class.java, intent).setup().get()
    }

    /**
     * The helper waits for at least one row and then measures and lays out at a fixed 1000 by 3000
     * size. Without the layout pass, findViewHolderForAdapterPosition finds no bound holders and
     * returns null.
     */
    private fun GenesisBaseActivity.rows(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.fmsFormsListRecyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        return list
    }

    /**
     * The !! fails the test if the row at that position was not laid out, for example if it falls
     * below the 3000-pixel height.
     */
    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)

    @Test
    fun eventsPageListsTheActiveFormsOfTheCategoryAndATapOpensTheForm() {
        storeOrgConfig("demo")
        val activity = eventsPage()
        val list = activity.rows()

        assertEquals("Events", activity.title)
        // With featuring off, the rows follow the config's category order, which is three forms
        // here.
        assertEquals(listOf("Church picnic", "Vacation Bible School", "Men's retreat"),
            (0 until list.adapter!!.itemCount).map { list.text(it, R.id.formName).text.toString() })
        assertEquals("Saturday, June 6", list.text(0, R.id.formDate).text.toString())

        // Tapping the second row must put that form's id into the started FormActivity intent.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // nextStartedActivity pops the intent the shadow recorded, so a second call would return
        // the next intent or null.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FormActivity::class.java.name, started.component?.className)
        assertEquals("vbs", started.getStringExtra(FormFragment.ARG_FORM_ID))
    }

    @Test
    fun featuredFormIsLiftedOutByIdOrElseTheFirst() {
        // The replacement has to match the demo config's text exactly. If it does not match,
        // replace changes nothing and the test runs with featuring off.
        val featured = "\"showFeatured\": true, \"featuredType\": 2, \"featuredId\": \"retreat\", \"layoutType\": 2"
        storeOrgConfig("demo") { it.replace("\"showFeatured\": false, \"featuredType\": 1, \"layoutType\": 1", featured) }
        var list = eventsPage().rows()
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Men's retreat", list.text(0, R.id.formName).text.toString())
        assertEquals("Featured", list.text(0, R.id.formFeaturedLabel).text.toString())
        assertEquals(View.GONE, list.text(1, R.id.formFeaturedLabel).visibility)
        // With layoutType 2 the featured row spans 2 and the others span 1, so the three rows give
        // 2, 1, 1.
        assertEquals(listOf(2, 1, 1), (0..2).map { (list.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup.getSpanSize(it) })

        // With featuredType 1 and no featured id, the order stays as it is and only the first row,
        // Church picnic, gets the featured label.
        storeOrgConfig("demo") { it.replace("\"showFeatured\": false, \"featuredType\": 1", "\"showFeatured\": true, \"featuredType\": 1") }
        list = eventsPage().rows()
        assertEquals(listOf("Church picnic", "Vacation Bible School", "Men's retreat"),
            (0..2).map { list.text(it, R.id.formName).text.toString() })
        assertEquals(View.VISIBLE, list.text(0, R.id.formFeaturedLabel).visibility)
    }

    @Test
    fun emptyCategoryShowsNoItemsAndFailedCallShowsToastAndPlaceholder() {
        storeOrgConfig("demo")
        // Hosts the fragment directly in a bare base activity with the given category id. It waits
        // until the no-items text becomes visible, which this test expects both for an empty
        // result and for a failure.
        fun show(categoryId: String): TextView {
            val activity = Robolectric.buildActivity(GenesisBaseActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, FormsListFragment.newInstance(1, categoryId, false, null, null, null)).commitNow()
            val noItems = activity.findViewById<TextView>(R.id.noItemsTextView)
            idleUntil { noItems.visibility == View.VISIBLE }
            return noItems
        }

        // An empty category shows the no-items text and raises no toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_items), show("announcements").text.toString())
        assertEquals(null, ShadowToast.getLatestToast())

        // A category the server cannot serve shows the placeholder text plus the download-failure
        // toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_items_placeholder), show("unknown").text.toString())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.alert_form_download_failure), ShadowToast.getTextOfLatestToast())
    }
}
