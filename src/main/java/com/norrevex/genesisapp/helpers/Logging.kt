package com.norrevex.genesisapp.helpers

import android.util.Log

/**
 * Writes to the Android log.
 */
object Logging {
    private const val TAG = "GenesisApp"

    @JvmStatic
    fun i(message: String) {
        Log.i(TAG, message)
    }

    /**
     * level is an android.util.Log priority; anything below VERBOSE logs as INFO.
     */
    @JvmStatic
    fun log(level: Int, tag: String, message: String) {
        Log.println(if (level < Log.VERBOSE) Log.INFO else level, tag, message)
    }

    @JvmStatic
    fun logException(exception: Exception) {
        Log.e(TAG, exception.message, exception)
    }
}
