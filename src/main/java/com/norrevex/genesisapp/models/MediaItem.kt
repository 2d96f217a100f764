package com.norrevex.genesisapp.models

/**
 * A sermon or other media resource of the project.
 */
data class MediaItem(
    val title: String = "",
    val url: String = "",
    val dateString: String = ""
)
