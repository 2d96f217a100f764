package com.norrevex.genesisapp.models

import com.norrevex.genesisapp.helpers.KitUtils
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A sermon or other media resource of the project, known by its id. dateString is its day, as
 * yyyy-MM-dd; mediaType is "video", "audio" or "html".
 */
data class MediaItem(
    val id: String = "",
    val title: String = "",
    val url: String = "",
    val dateString: String = "",
    val imageUrl: String = "",
    val shareUrl: String = "",
    val mediaType: String = ""
) : Serializable {
    val contentType: KitUtils.MediaContentType
        get() = KitUtils.MediaContentType.fromValue(mediaType)

    /** The player of an HTML item; null for other content. */
    val videoPlayerType: KitUtils.VideoPlayerType?
        get() = if (contentType == KitUtils.MediaContentType.HTML) KitUtils.VideoPlayerType.fromUrl(url) else null

    fun hasImage() = imageUrl.isNotBlank()

    /**
     * How long ago the item's day was: "Today", "Yesterday", "3 days ago" within a week, else the
     * date, e.g. "Nov 29, 2026"; a date that doesn't parse is given as it is.
     */
    fun getSinceDateString(): String {
        val date = try {
            SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateString) ?: return dateString
        } catch (e: ParseException) {
            return dateString
        }
        val today = SimpleDateFormat(DATE_FORMAT, Locale.US).run { parse(format(Calendar.getInstance().time)) }!!
        return when (val days = TimeUnit.MILLISECONDS.toDays(today.time - date.time + TimeUnit.HOURS.toMillis(12))) {
            0L -> "Today"
            1L -> "Yesterday"
            in 2L..6L -> "$days days ago"
            else -> SimpleDateFormat("MMM d, yyyy", Locale.US).format(date)
        }
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
