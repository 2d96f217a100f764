/*
 * Turns analytics events into a single info log line. log and logPageView fill in defaults and
 * pass everything to logWithMetaData, which prints the user's analytics id, type, name, optional
 * title and meta data.
 */
package com.norrevex.genesisapp.analytics

import com.norrevex.genesisapp.helpers.Logging
import mb.android.kits.analytics.types.UserAnalytics

/**
 * Records analytics events under the user's analytics id; they go to the log.
 */
object AnalyticsEvent {
    fun log(eventType: MbaTypes.EventType, eventName: MbaTypes.EventNames) =
        logWithMetaData(eventType, eventName, emptyMap())

    fun logPageView(eventName: MbaTypes.EventNames, title: String? = null) =
        logWithMetaData(MbaTypes.EventType.PAGE_VIEW, eventName, emptyMap(), title)

    fun logWithMetaData(
        eventType: MbaTypes.EventType,
        eventName: MbaTypes.EventNames?,
        metaData: Map<out MetaDataTypes?, String?>,
        title: String? = null
    ) {
        // Entries become "key=value" pairs joined by ", ", e.g. RESOURCE_ID to "7" gives
        // "resourceId=7"; a null key prints "null".
        val meta = metaData.entries.joinToString { "${it.key?.key}=${it.value}" }
        Logging.i("${UserAnalytics.id} ${eventType.eventType}: ${eventName?.eventName}${title?.let { " ($it)" } ?: ""} [$meta]")
    }
}
