package com.norrevex.genesisapp.net.providers

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The keys of the calendar's pages: the start of a month, in the device's zone.
 */
object CalendarKey {
    /** As the app API reads it, e.g. "2026-12-01T00:00:00-06:00". */
    fun formatDateTime(dateTime: ZonedDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(dateTime)

    fun startOfCurrentMonth(dateTime: ZonedDateTime): ZonedDateTime =
        dateTime.withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS)

    /** The last second of the month of dateTime. */
    fun endOfCurrentMonth(dateTime: ZonedDateTime): ZonedDateTime = startOfNextMonth(dateTime).minusSeconds(1)

    fun startOfPreviousMonth(dateTime: ZonedDateTime): ZonedDateTime = startOfCurrentMonth(dateTime).minusMonths(1)

    fun startOfNextMonth(dateTime: ZonedDateTime): ZonedDateTime = startOfCurrentMonth(dateTime).plusMonths(1)
}
