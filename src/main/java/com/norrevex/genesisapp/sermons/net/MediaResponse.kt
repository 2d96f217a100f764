package com.norrevex.genesisapp.sermons.net

import com.norrevex.genesisapp.models.MediaItem

/**
 * The project's media, newest first.
 */
data class MediaResponse(
    val items: List<MediaItem> = emptyList()
)
