package com.norrevex.genesisapp.calendar.models

/**
 * One month of the project's calendar feed: its events, how many events the whole feed has, and
 * whether any has an image.
 */
data class CalendarFeedResponse(
    val entireFeedItemCount: Int = 0,
    val hasImages: Boolean = false,
    val items: List<CalendarItem> = emptyList()
) {
    /**
     * An event; startDate and endDate are ISO-8601 date-times with an offset. formId names the
     * form to sign up with, if any.
     */
    data class CalendarItem(
        val id: String = "",
        val title: String = "",
        val startDate: String = "",
        val endDate: String = "",
        val location: String = "",
        val imageUrl: String = "",
        val formId: String = ""
    )
}
