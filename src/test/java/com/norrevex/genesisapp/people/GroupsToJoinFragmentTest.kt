/*
 * Drives the groups page of PeopleActivity under Robolectric against StubServer with the demo org
 * config. It checks the group list, its count line, search and meeting-day filters, the details
 * header, and what happens when the finder is cancelled mid-load. finder() builds the activity
 * with pageId "groups" and waits until the list adapter holds items, so each test starts from a
 * loaded list; names() then lays out the list so every row has a view holder to read.
 * GroupDetailsHeaderViewHolder is also tested on its own, through its static day/time helper and
 * on a freshly inflated header view.
 */
package com.norrevex.genesisapp.people

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.storeOrgConfig
import mb.android.kits.sccrm.checkin.entities.Group
import mb.android.kits.sccrm.directory.net.response.PeopleGroupsMuxResponse.Data.Groups.DataGroup
import mb.android.kits.sccrm.groups.GroupItem
import mb.android.kits.sccrm.groups.viewModels.GroupsToJoinViewModel
import mb.android.kits.sccrm.groups.viewState.GroupsToJoinViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class GroupsToJoinFragmentTest {

    /**
     * Runs before each test, so StubServer is up and the "demo" org config is stored before any
     * activity is built.
     */
    @Before
    fun startServer() {
        StubServer.ensureStarted()
        storeOrgConfig("demo")
    }

    /**
     * Returns the controller rather than the activity, so tests can drive lifecycle changes
     * afterwards.
     */
    private fun finder(): ActivityController<PeopleActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), PeopleActivity::class.java).putExtra("pageId", "groups")
        val controller = Robolectric.buildActivity(PeopleActivity::class.java, intent).setup()
        // Blocks until the RecyclerView exists and its adapter reports at least one item; a
        // missing view or adapter counts as zero, so the wait keeps going instead of throwing.
        idleUntil { (controller.get().findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount ?: 0) > 0 }
        return controller
    }

    private fun PeopleActivity.names(): List<String> {
        val list = findViewById<RecyclerView>(R.id.recyclerview)
        // Robolectric gives views no size by default, so measuring and laying out at 1000x3000
        // makes the RecyclerView bind holders for its rows. Without this,
        // findViewHolderForAdapterPosition returns null and the !! below throws. The height must
        // be large enough to hold every row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        // Reads the groupName text at each adapter position in order, so the result reflects the
        // adapter's sort order.
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.groupName).text.toString()
        }
    }

    private fun PeopleActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun listAndCountShowTheOpenGroupsNearestFirstAndSearchNarrowsThem() {
        val activity = finder().get()
        // The nearest group comes first, and with several groups the count line uses the plural
        // noun.
        assertEquals(listOf("Morning prayer", "Young adults", "Parents of teens", "Online Bible study"), activity.names())
        assertEquals("4 groups", activity.text(R.id.groupsCountText))
        // Only valid after names() has laid out the list; before that, position 0 has no holder.
        val first = activity.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Fridays at 6:30am", first.findViewById<TextView>(R.id.groupDayTime).text.toString())
        assertEquals("0.0 mi from Grace Community Church", first.findViewById<TextView>(R.id.groupDistance).text.toString())

        // The query has spaces around it and submit is false. A single match therefore shows that
        // the query is trimmed and that filtering runs as the text changes. The count line then
        // switches to the "matches" wording with a singular noun.
        activity.findViewById<SearchView>(R.id.groupsSearchView).setQuery(" prayer ", false)
        assertEquals(listOf("Morning prayer"), activity.names())
        assertEquals("1 group matches", activity.text(R.id.groupsCountText))
    }

    @Test
    fun aMeetingDayFilterNarrowsTheListAndTheButtonReadsEditFilters() {
        val controller = finder()
        val activity = controller.get()
        assertEquals("Filters", activity.text(R.id.filters))
        activity.findViewById<Button>(R.id.filters).performClick()
        // Idling the main looper lets the work posted by the click run before the filter views are
        // looked up.
        shadowOf(activity.mainLooper).idle()

        val days = activity.findViewById<LinearLayout>(R.id.filterDays)
        // The day checkboxes are the children of filterDays; the two expected days, in this order,
        // come from the groups the server returns.
        assertEquals(listOf("Friday", "Tuesday"), (0 until days.childCount).map { (days.getChildAt(it) as CheckBox).text.toString() })
        (days.getChildAt(1) as CheckBox).isChecked = true
        activity.findViewById<Button>(R.id.applyFilters).performClick()
        shadowOf(activity.mainLooper).idle()

        // Only the groups that meet on Tuesday remain, and the count line uses the plural "match"
        // wording.
        assertEquals(listOf("Young adults", "Parents of teens"), activity.names())
        assertEquals("2 groups match", activity.text(R.id.groupsCountText))
        // Cycling through the lifecycle checks that the button label for an active filter survives
        // stop and start.
        controller.pause().stop().start().resume()
        assertEquals("Edit Filters", activity.text(R.id.filters))
    }

    @Test
    fun anAnswerArrivingAfterTheFinderIsCancelledChangesNothing() {
        val controller = finder()
        val activity = controller.get()
        // Looks up the fragment by its tag and takes its ViewModel, so the test can still watch
        // the load state after the screen is cancelled.
        val finder = activity.supportFragmentManager.findFragmentByTag(GroupsToJoinFragment.FRAGMENT_TAG)!!
        val viewModel = ViewModelProviders.of(finder).get(GroupsToJoinViewModel::class.java)
        // The activity is left started but not resumed when cancel is clicked.
        controller.pause().stop().start()
        activity.findViewById<Button>(R.id.cancelButton).performClick()
        // Runs the fragment transaction triggered by cancel now rather than on a later loop turn.
        activity.supportFragmentManager.executePendingTransactions()
        // Waits for the load to succeed after the cancel. The activity must still be finishing, so
        // the late answer must not bring the screen back.
        idleUntil { viewModel.viewState.value is GroupsToJoinViewState.GroupsToJoinCallSuccess }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun groupDayTimeTextCases() {
        val view = TextView(RuntimeEnvironment.getApplication())
        // The day is made plural and joined to the time with "at"; if one part is empty, only the
        // other part is shown.
        assertEquals("Mondays at 7pm", GroupDetailsHeaderViewHolder.getGroupDayTimeText("Monday", "7pm", view))
        assertEquals("Mondays", GroupDetailsHeaderViewHolder.getGroupDayTimeText("Monday", "", view))
        assertEquals("7pm", GroupDetailsHeaderViewHolder.getGroupDayTimeText("", "7pm", view))
        assertEquals(View.VISIBLE, view.visibility)
        // With both parts empty the text is empty and the view is hidden, so the helper sets the
        // view's visibility as well as returning text.
        assertEquals("", GroupDetailsHeaderViewHolder.getGroupDayTimeText("", "", view))
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun headerShowsLeadersForAGroupToJoinAndTheMemberCountOtherwise() {
        val activity = finder().get()
        // Called only to lay out the list, so the row at position 1 has a view holder to click.
        activity.names()
        activity.findViewById<RecyclerView>(R.id.recyclerview).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(activity.mainLooper).idle()
        // requireView throws if the details fragment has no view, so a missing details screen
        // fails here.
        val details = activity.supportFragmentManager.findFragmentByTag(MyGroupsDetailsFragment.FRAGMENT_TAG)!!.requireView()
        assertEquals("Young adults", details.findViewById<TextView>(R.id.groupTitle).text.toString())
        assertEquals("Dinner and a study for ages 18 to 30.", details.findViewById<TextView>(R.id.groupDescription).text.toString().trim())
        assertEquals("40 Elm Street, Springfield, IL 62702", details.findViewById<TextView>(R.id.groupLocation).text.toString())
        // For a group to join, the member-count line reads "Leaders" instead of a number.
        assertEquals("Leaders", details.findViewById<TextView>(R.id.groupMemberCount).text.toString())

        val view = LayoutInflater.from(activity).inflate(R.layout.group_details_header, null)
        // Builds the header holder directly on an inflated layout, outside any fragment, so
        // setGroup can be checked with minimal groups.
        val holder = GroupDetailsHeaderViewHolder(activity, view, Config.appearance, true, false, null)
        holder.setGroup(GroupItem(DataGroup(Group(name = "Choir", peopleCount = 1))))
        // A count of one uses the singular noun, and a group with no address hides the location
        // line.
        assertEquals("1 member", view.findViewById<TextView>(R.id.groupMemberCount).text.toString())
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.groupLocation).visibility)
        // Calling setGroup again on the same holder makes both description and location visible
        // once they have values, so a line hidden earlier is shown again.
        holder.setGroup(GroupItem(DataGroup(Group(name = "Choir", description = "We sing.", address = "1 Main St"))))
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.groupDescription).visibility)
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.groupLocation).visibility)
    }
}
