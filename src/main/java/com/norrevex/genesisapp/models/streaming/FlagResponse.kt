package com.norrevex.genesisapp.models.streaming

/**
 * The feature flags of an organisation: live streaming and CRM check-in.
 */
data class FlagResponse(
    val liveStreaming: Boolean = false,
    val chMSCheckIn: Boolean = false
)
