package com.norrevex.genesisapp.services

import android.content.Context
import mb.android.kits.sccrm.utils.SharedPreferencesUtil

/**
 * The giving login's session and the forms token fetched for the person signed in, kept in shared
 * preferences.
 */
class UserSession {
    var sessionId: String = ""
    var personID: Int = 0
    var etToken: String = ""

    /** The person signed in to the giving login; null when nobody is. */
    var user: User? = null

    val isLoggedIn: Boolean
        get() = sessionId.isNotEmpty()

    /**
     * Forgets the stored session.
     */
    fun logout(context: Context) = UserSession().save(context)

    fun save(context: Context) {
        SharedPreferencesUtil.saveToSharedPreferences(SharedPreferencesUtil.getSharedPreferences(context), this)
    }

    class User(var preferredName: String = "")

    companion object {
        /**
         * The stored session, or a signed-out one when none is stored.
         */
        @JvmStatic
        fun load(context: Context): UserSession =
            SharedPreferencesUtil.getFromSharedPreferences(SharedPreferencesUtil.getSharedPreferences(context), UserSession())
                ?: UserSession()

        /**
         * The session as stored now, after another screen changed it.
         */
        @JvmStatic
        fun sync(context: Context): UserSession = load(context)
    }
}
