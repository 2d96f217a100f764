package com.norrevex.genesisapp.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object KitUtils {
    /**
     * The time in GMT as the API reads it, e.g. 0 gives "1970-01-01T00:00:00Z".
     */
    fun getGMTDate(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }
            .format(Date(timeMillis))

    @JvmStatic
    fun isNullOrEmptyOrWhitespace(text: String?) = text.isNullOrBlank()
}
