/*
 * Enums that pair each analytics event type and name with the label that AnalyticsEvent writes
 * into its log line. logPageView always uses PAGE_VIEW, and the other types are passed in by
 * callers.
 */
package com.norrevex.genesisapp.analytics

/**
 * The kinds and names of analytics events.
 */
object MbaTypes {
    /**
     * The eventType string is what is printed, e.g. "Page View".
     */
    enum class EventType(val eventType: String) {
        PAGE_VIEW("Page View"),
        MESSAGE("Message"),
        SERMON("Sermon"),
        EVENT_FORM("Event Form"),
        CONTACT_FORM("Contact Form"),
        CALENDAR_FORM("Calendar Form")
    }

    /**
     * A null name prints as "null" in the log line.
     */
    enum class EventNames(val eventName: String) {
        PAGES("Pages"),
        DISCOVER("Discover"),
        MESSAGES("Messages"),
        READ("Read"),
        PLAY("Play"),
        SUBMIT("Submit"),
        GROUP_FINDER("Group Finder"),
        PROFILE("Profile"),
        SIGN_IN("Sign In"),
        EVENT_DETAIL("Event Detail"),
        CALENDAR_EVENT_FORM("Calendar Event Form"),
        GIVING_SPECIAL_DETAIL("Giving Special Detail")
    }
}
