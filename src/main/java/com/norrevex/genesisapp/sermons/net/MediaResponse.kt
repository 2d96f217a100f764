package com.norrevex.genesisapp.sermons.net

import com.norrevex.genesisapp.models.MediaChannel
import com.norrevex.genesisapp.models.MediaItem

/**
 * The project's media and their channel.
 */
data class MediaResponse(
    val channel: MediaChannel = MediaChannel(),
    val items: List<MediaItem> = emptyList()
)
