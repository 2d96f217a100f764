/*
 * Loads the calendar one month per page for a Paging list, using a date as the page key. Each load
 * fetches the feed for the key's month from MinistryOneService and maps it into UI models. It then
 * puts a month separator in front and derives the neighbouring month keys, bounded by minKey and
 * maxKey. It also writes the feed's image flag into the shared CalendarFeedContainsImagesState
 * before mapping.
 */
package com.norrevex.genesisapp.net.providers

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.norrevex.genesisapp.calendar.models.CalendarFeedContainsImagesState
import com.norrevex.genesisapp.calendar.models.CalendarItemsMapper
import com.norrevex.genesisapp.calendar.models.CalendarUIModel
import com.norrevex.genesisapp.services.MinistryOneService
import java.io.IOException
import org.threeten.bp.ZonedDateTime
import retrofit2.HttpException

/**
 * ein key ist in dem fall immer ein datum
 */
class CalendarPagingSource(
    private val initialKey: ZonedDateTime,
    private val maxKey: ZonedDateTime,
    private val minKey: ZonedDateTime
): PagingSource<ZonedDateTime, CalendarUIModel>() {

    /**
     * Refresh ignores the scroll state and always restarts at initialKey.
     */
    override fun getRefreshKey(state: PagingState<ZonedDateTime, CalendarUIModel>): ZonedDateTime? = initialKey

    override suspend fun load(params: LoadParams<ZonedDateTime>): LoadResult<ZonedDateTime, CalendarUIModel> {
        // The first load has no key, so it starts at initialKey.
        val key = params.key ?: initialKey

        return try {
            val startOfMonth = CalendarKey.formatDateTime(key)
            val endOfMonth = CalendarKey.formatDateTime(CalendarKey.endOfCurrentMonth(key))

            val calendarResponse = MinistryOneService.getCalendarFeed(startOfMonth, endOfMonth)
            val feedData = calendarResponse.data

            // wenn es keine einträge gibt, dann gibt es keine events hier
            if (feedData.entireFeedItemCount == 0) {
                return LoadResult.Page(emptyList(), null, null)
            }

            //let's check if there are images on a calendar feed
            CalendarFeedContainsImagesState.hasImages = feedData.hasImages

            val calendarItems = ArrayList<CalendarUIModel>().apply {
                if (calendarResponse.status.success) {
                    addAll(CalendarItemsMapper(feedData.items, key, feedData.hasImages).mapCalendarItemsToUIItems())
                } else {
                    add(CalendarUIModel.Error(calendarResponse.status.errorMessage, params.key ?: initialKey))
                }
            }

            // True when the list is empty or starts with an Error, so the separator can mark the
            // month as having no content.
            val hasNoContentForTheMonth = calendarItems.firstOrNull() !is CalendarUIModel.Item

            val timeForSeparator = calendarItems.firstOrNull()?.sortableTime ?: params.key ?: initialKey

            //add separator to the list
            calendarItems.add(0, CalendarUIModel.SeparatorMonth(timeForSeparator, hasNoContentForTheMonth))

            // wir brauchen einen zukünftigen monat und vergangenen monat
            val prevKey = if (key <= minKey) {
                null
            } else {
                CalendarKey.startOfPreviousMonth(key)
            }
            // Example: with key equal to maxKey, nextKey is null and no later month loads; with
            // key equal to minKey, prevKey is null and no earlier month loads.
            val nextKey = if (key < maxKey) {
                CalendarKey.startOfNextMonth(key)
            } else {
                null
            }

            LoadResult.Page(
                calendarItems,
                prevKey,
                nextKey
            )
        } catch (e: IOException) {
            // Only IO and HTTP failures become LoadResult.Error; any other exception escapes load.
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        }
    }
}
