package com.norrevex.genesisapp.calendar.models

import org.threeten.bp.ZonedDateTime

/**
 * A row of the calendar list, placed by sortableTime.
 */
sealed class CalendarUIModel {
    abstract val sortableTime: ZonedDateTime

    class Item(val item: CalendarFeedResponse.CalendarItem, override val sortableTime: ZonedDateTime, val showImage: Boolean) :
        CalendarUIModel()

    class Error(val message: String, override val sortableTime: ZonedDateTime) : CalendarUIModel()

    /** The heading of a month; hasNoContentForTheMonth when no event follows it. */
    class SeparatorMonth(override val sortableTime: ZonedDateTime, val hasNoContentForTheMonth: Boolean) : CalendarUIModel()
}

/**
 * Whether the calendar feed last loaded has images, so that rows keep room for them.
 */
object CalendarFeedContainsImagesState {
    var hasImages = false
}
