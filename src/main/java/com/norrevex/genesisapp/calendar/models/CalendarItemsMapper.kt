package com.norrevex.genesisapp.calendar.models

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException

/**
 * The events of the month of key as rows, in time order; an event whose start doesn't parse is
 * left out.
 */
class CalendarItemsMapper(
    private val items: List<CalendarFeedResponse.CalendarItem>,
    private val key: ZonedDateTime,
    private val hasImages: Boolean
) {
    fun mapCalendarItemsToUIItems(): List<CalendarUIModel.Item> = items.mapNotNull { item ->
        try {
            val start = ZonedDateTime.parse(item.startDate).withZoneSameInstant(key.zone)
            if (start.year == key.year && start.month == key.month) CalendarUIModel.Item(item, start, hasImages) else null
        } catch (e: DateTimeParseException) {
            null
        }
    }.sortedBy { it.sortableTime }
}
