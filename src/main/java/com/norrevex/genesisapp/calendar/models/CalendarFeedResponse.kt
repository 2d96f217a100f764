package com.norrevex.genesisapp.calendar.models

/**
 * One month of the project's calendar feed.
 */
data class CalendarFeedResponse(
    val entireFeedItemCount: Int = 0,
    val hasImages: Boolean = false
)
