/*
 * Fragment that shows the project's calendar as one growing list of month headings and event rows.
 * The rows come page by page from a CalendarPagingSource that it calls directly, without a Pager.
 * onViewCreated builds the source around the current month, wires the scroll listener and asks for
 * the first page. load then keeps prevKey and nextKey from each page, adds rows at the front or
 * back and notifies the adapter. Only one load runs at a time, guarded by loading, and each
 * finished load posts a check that appends another month while the list is still too short to
 * scroll.
 */
package com.norrevex.genesisapp.calendar.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.forms.FormActivity
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.net.providers.CalendarKey
import com.norrevex.genesisapp.net.providers.CalendarPagingSource
import com.norrevex.genesisapp.shared.GenesisBaseFragment
import com.squareup.picasso.Picasso
import java.util.Locale
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The project's calendar month by month, starting with the months around now. The months before
 * and after load as the list is dragged at its top or reaches its end.
 */
class CalendarListFragment : GenesisBaseFragment() {

    /**
     * Every row shown, earliest first. The list only grows: earlier months go in at index 0 and
     * later ones at the end.
     */
    private val rows = mutableListOf<CalendarUIModel>()
    /**
     * These are the keys of the next months to fetch before and after the loaded range. A key
     * becomes null when a page returns none, and that stops loading in that direction.
     */
    private var prevKey: ZonedDateTime? = null
    private var nextKey: ZonedDateTime? = null
    /**
     * True while a load is in flight; a request made meanwhile is dropped, not queued.
     */
    private var loading = false
    private lateinit var source: CalendarPagingSource
    private lateinit var list: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_calendar_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The source gets the key that CalendarKey.startOfCurrentMonth gives for now, plus that
        // key moved MONTHS_AROUND (12) months forward and back.
        val start = CalendarKey.startOfCurrentMonth(ZonedDateTime.now())
        source = CalendarPagingSource(start, start.plusMonths(MONTHS_AROUND), start.minusMonths(MONTHS_AROUND))
        layoutManager = LinearLayoutManager(context)
        list = view.findViewById(R.id.calendarList)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Earlier months load only when a drag starts while the list already sits at its
                // top.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !list.canScrollVertically(-1)) prevKey?.let { load(LoadParams.Prepend(it, 1, false)) }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This runs on every scroll movement. Once the list can no longer scroll down, the
                // next month is requested, and repeated calls are absorbed by the loading guard.
                if (!list.canScrollVertically(1)) nextKey?.let { load(LoadParams.Append(it, 1, false)) }
            }
        })
        // The refresh has no key, so the source picks the starting month; every request passes a
        // load size of 1.
        load(LoadParams.Refresh(null, 1, false))
    }

    /**
     * Loads a month and adds its rows; after the first, the month before is loaded too, and later
     * months until the list fills its height.
     */
    private fun load(params: LoadParams<ZonedDateTime>) {
        if (loading) return
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            // Any result that is not a Page, such as LoadResult.Error, becomes null and leaves
            // rows and keys unchanged. loading is cleared before that check so that a later scroll
            // can retry.
            val page = source.load(params) as? LoadResult.Page
            loading = false
            if (page == null) return@launch
            when (params) {
                is LoadParams.Prepend -> {
                    // The first visible position is read before inserting and then shifted by the
                    // number of new rows, so the same row stays on screen. For example, first
                    // visible 3 with 4 new rows scrolls to position 7 at offset 0.
                    val first = layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
                    rows.addAll(0, page.data)
                    prevKey = page.prevKey
                    adapter.notifyDataSetChanged()
                    layoutManager.scrollToPositionWithOffset(first + page.data.size, 0)
                }
                is LoadParams.Append -> {
                    rows.addAll(page.data)
                    nextKey = page.nextKey
                    adapter.notifyDataSetChanged()
                }
                is LoadParams.Refresh -> {
                    rows.addAll(page.data)
                    prevKey = page.prevKey
                    nextKey = page.nextKey
                    adapter.notifyDataSetChanged()
                    // After the first page, the month before is fetched straight away so there is
                    // content above the starting month.
                    prevKey?.let { load(LoadParams.Prepend(it, 1, false)) }
                }
            }
            // This is posted so that it runs after the new rows are laid out. If they still don't
            // fill the list, the next month is appended. When another load is still in flight the
            // request is dropped, and that load's own posted check tries again.
            list.post { if (!list.canScrollVertically(1)) nextKey?.let { load(LoadParams.Append(it, 1, false)) } }
        }
    }

    /**
     * The adapter is created with the fragment, before onViewCreated attaches it. It reads rows
     * directly, so every change to rows is followed by notifyDataSetChanged.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        // The layout id doubles as the view type, so onCreateViewHolder inflates it as it is.
        // Month headings and error rows share the month layout.
        override fun getItemViewType(position: Int) =
            if (rows[position] is CalendarUIModel.Item) R.layout.calendar_event_item else R.layout.calendar_month_item

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            val appearance = Config.appearance
            when (val row = rows[position]) {
                is CalendarUIModel.SeparatorMonth -> {
                    view.findViewById<TextView>(R.id.calendarMonth).apply {
                        // The heading reads, e.g., "March 2025" in an English locale.
                        text = MONTH.format(row.sortableTime)
                        setTextColor(appearance.primaryTextColor)
                    }
                    view.findViewById<TextView>(R.id.calendarNoEvents).apply {
                        visibility = if (row.hasNoContentForTheMonth) View.VISIBLE else View.GONE
                        setTextColor(appearance.secondaryTextColor)
                    }
                }
                is CalendarUIModel.Error -> {
                    // An error row puts its message in the heading text and hides the no-events
                    // line.
                    view.findViewById<TextView>(R.id.calendarMonth).text = row.message
                    view.findViewById<TextView>(R.id.calendarNoEvents).visibility = View.GONE
                }
                is CalendarUIModel.Item -> {
                    view.findViewById<TextView>(R.id.calendarEventTitle).apply {
                        text = row.item.title
                        setTextColor(appearance.primaryTextColor)
                    }
                    view.findViewById<TextView>(R.id.calendarEventTime).apply {
                        // Start time and location are joined by a middle dot, and an empty
                        // location is dropped. This gives, e.g., "Sat, Mar 1, 9:00 AM · Main
                        // Hall", or the time alone.
                        text = listOf(TIME.format(row.sortableTime), row.item.location).filter { it.isNotEmpty() }.joinToString(" · ")
                        setTextColor(appearance.secondaryTextColor)
                    }
                    val image = view.findViewById<ImageView>(R.id.calendarEventImage)
                    image.visibility = if (row.showImage) View.VISIBLE else View.GONE
                    image.setBackgroundColor(appearance.backgroundColorForPlaceholder)
                    // The drawable is cleared first because a recycled view would otherwise keep
                    // the previous row's image. Without a URL, only the placeholder colour shows.
                    image.setImageDrawable(null)
                    if (row.showImage && row.item.imageUrl.isNotBlank()) Picasso.with(context).load(row.item.imageUrl).into(image)
                    view.setOnClickListener {
                        // Rows with an empty formId take the tap but do nothing.
                        if (row.item.formId.isNotEmpty()) FormActivity.start(requireContext(), row.item.formId, false, true, true, false, false)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * How far, in months, the source's outer keys lie from the starting month.
         */
        private const val MONTHS_AROUND = 12L
        /**
         * Both formatters capture the default locale once, when the companion is first
         * initialised.
         */
        private val MONTH = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())
        private val TIME = DateTimeFormatter.ofPattern("EEE, MMM d, h:mm a", Locale.getDefault())
    }
}
