package com.norrevex.genesisapp.helpers

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object KitUtils {
    /**
     * The time in GMT as the API reads it and messages are stored, e.g. 0 gives
     * "1970-01-01T00:00:00Z".
     */
    @JvmStatic
    fun getGMTDate(timeMillis: Long): String = gmtFormat().format(Date(timeMillis))

    private fun gmtFormat() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }

    /**
     * A time as getGMTDate gives it, such as "2026-12-17T15:30:00Z", as the device shows dates, e.g.
     * "Dec 17, 2026 3:30 PM" in UTC; anything else is given as it is.
     */
    fun prettifyDate(time: String?): String = try {
        SimpleDateFormat("MMM d, yyyy h:mm a", Locale.getDefault()).format(gmtFormat().parse(time.orEmpty())!!)
    } catch (e: java.text.ParseException) {
        time.orEmpty()
    }

    @JvmStatic
    fun isNullOrEmptyOrWhitespace(text: String?) = text.isNullOrBlank()

    enum class MediaContentType(val value: String) {
        Unknown(""),
        Video("video"),
        Audio("audio"),
        HTML("html");

        companion object {
            fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: Unknown
        }
    }

    /**
     * Where a video plays: YouTube and Vimeo videos in their own pages, others in the app.
     */
    enum class VideoPlayerType {
        Youtube,
        Vimeo,
        InApp;

        companion object {
            fun fromUrl(url: String?): VideoPlayerType {
                val host = url?.let { Uri.parse(it).host }.orEmpty().lowercase(Locale.US)
                return when {
                    host == "youtu.be" || host.endsWith("youtube.com") -> Youtube
                    host.endsWith("vimeo.com") -> Vimeo
                    else -> InApp
                }
            }
        }
    }
}
