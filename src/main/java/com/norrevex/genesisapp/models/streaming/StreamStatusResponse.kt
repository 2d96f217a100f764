package com.norrevex.genesisapp.models.streaming

/**
 * Whether a church's stream is live.
 */
data class StreamStatusResponse(val isLive: Boolean = false)
