package com.norrevex.genesisapp.models

/**
 * The channel the project's media come from.
 */
data class MediaChannel(val title: String = "")
