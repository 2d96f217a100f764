package com.norrevex.genesisapp.models

/**
 * Events posted on the EventBus.
 */
class Events {
    /** The live stream's flags or status changed. */
    class StreamStatusUpdate

    /** A push message arrived. */
    class NotificationReceived

    /** Someone signed in or out. */
    class LoginStateUpdate
}
