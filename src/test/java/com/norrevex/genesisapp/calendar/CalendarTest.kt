package com.norrevex.genesisapp.calendar

import android.content.Intent
import android.widget.TextView
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarFeedContainsImagesState
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.calendar.view.CalendarListActivity
import com.norrevex.genesisapp.idleUntil
import com.norrevex.genesisapp.net.providers.CalendarKey
import com.norrevex.genesisapp.net.providers.CalendarPagingSource
import com.norrevex.genesisapp.services.MinistryOneService
import com.norrevex.genesisapp.storeOrgConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private val december = ZonedDateTime.of(2026, 12, 1, 0, 0, 0, 0, ZoneId.of("America/Chicago"))

    @Before
    fun startServer() {
        StubServer.ensureStarted()
        storeOrgConfig("demo")
    }

    /** Runs block, whose calls answer on the main looper, to its end. */
    private fun <T : Any> await(block: suspend () -> T): T {
        var result: T? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = block() }
        idleUntil { result != null }
        return result!!
    }

    private fun loadDecember(min: ZonedDateTime = december.minusMonths(1), max: ZonedDateTime = december.plusMonths(1)) =
        await { CalendarPagingSource(december, max, min).load(LoadParams.Refresh(null, 1, false)) } as LoadResult.Page

    private fun useProject(projectId: String) = storeOrgConfig("demo") { it.replace("\"demo-project\"", "\"$projectId\"") }

    @Test
    fun monthWithEventsGivesItsSeparatorAndItemsInTimeOrder() {
        val page = loadDecember()
        val separator = page.data[0] as CalendarUIModel.SeparatorMonth
        assertFalse(separator.hasNoContentForTheMonth)
        assertEquals(listOf("Church picnic planning", "Carol sing", "Christmas Eve service"),
            page.data.drop(1).map { (it as CalendarUIModel.Item).item.title })
        assertEquals(page.data[1].sortableTime, separator.sortableTime)
        assertTrue(CalendarFeedContainsImagesState.hasImages)
        assertEquals(CalendarKey.startOfPreviousMonth(december), page.prevKey)
        assertEquals(CalendarKey.startOfNextMonth(december), page.nextKey)
        assertEquals("2026-12-31T23:59:59-06:00", CalendarKey.formatDateTime(CalendarKey.endOfCurrentMonth(december)))
    }

    @Test
    fun theMinAndMaxKeysEndPaging() {
        val page = loadDecember(december, december)
        assertNull(page.prevKey)
        assertNull(page.nextKey)
    }

    @Test
    fun emptyFeedGivesAnEmptyPageWithNoKeys() {
        useProject("quiet-project")
        val page = loadDecember()
        assertTrue(page.data.isEmpty())
        assertNull(page.prevKey)
        assertNull(page.nextKey)
    }

    @Test
    fun unsuccessfulStatusGivesTheErrorItem() {
        useProject("closed-project")
        val page = loadDecember()
        assertTrue((page.data[0] as CalendarUIModel.SeparatorMonth).hasNoContentForTheMonth)
        assertEquals("The calendar feed is unavailable.", (page.data[1] as CalendarUIModel.Error).message)
    }

    @Test
    fun repeatedRangeIsAnsweredFromTheCacheUntilTheSettingsChange() {
        val start = CalendarKey.formatDateTime(december)
        val end = CalendarKey.formatDateTime(CalendarKey.endOfCurrentMonth(december))
        val first = await { MinistryOneService.getCalendarFeed(start, end) }
        assertSame(first, await { MinistryOneService.getCalendarFeed(start, end) })
        useProject("quiet-project")
        val changed = await { MinistryOneService.getCalendarFeed(start, end) }
        assertNotSame(first, changed)
        assertEquals(0, changed.data.entireFeedItemCount)
    }

    @Test
    fun calendarPageListsTheMonthsAroundNow() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CalendarListActivity::class.java).putExtra("pageId", "calendar")
        val activity = Robolectric.buildActivity(CalendarListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.calendarList)
        val thisMonth = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(ZonedDateTime.now())
        val lastMonth = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(ZonedDateTime.now().minusMonths(1))
        fun months(): List<String> {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.calendarMonth)?.text?.toString() }
        }
        idleUntil { list.adapter!!.itemCount > 0 && months().contains(thisMonth) }
        assertTrue(months().contains(thisMonth))
        list.scrollToPosition(0)
        idleUntil { months().contains(lastMonth) }
        assertTrue(months().contains(lastMonth))
    }
}
