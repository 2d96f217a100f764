/*
 * Stores the raw project config and the selected menu page id in two private SharedPreferences
 * files on the application instance. Storing a config commits the raw string and then makes Config
 * re-parse it, while clearing writes an empty string that hasSavedProjectConfig reads as no saved
 * config. The saved page id feeds Config.currentMenuItem, menuItemWithoutTabLayout and the
 * currentMenuId property.
 */
@file:JvmName("ConfigKt")

package com.norrevex.genesisapp.models

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.helpers.NetworkUtils
import mb.android.kits.kmm.shared.config.ProjectConfig
import mb.android.kits.kmm.shared.config.hasContentTypeByPageId
import mb.android.kits.kmm.shared.config.pages.ContentType
import java.util.Locale

private const val PREF_PROJECT_CONFIG = "com.norrevex.ministryone_preview.projectconfig"
private const val KEY_RAW_CONFIG = "RAW_CONFIG"
private const val PREF_MENU_STATE = "com.norrevex.ministryone_preview.menustate"
private const val KEY_CURRENT_MENU_ITEM = "KEY_CURRENT_MENU_ITEM"
private const val KEY_CURRENT_MODULE = "KEY_CURRENT_MODULE"

/**
 * A missing key and a stored empty string both yield an empty string.
 */
internal fun getSharedPrefsConfigString() = GenesisAppApplication.getInstance()
    .getSharedPreferences(PREF_PROJECT_CONFIG, MODE_PRIVATE)
    .getString(KEY_RAW_CONFIG, "") ?: ""

fun hasSavedProjectConfig() = getSharedPrefsConfigString().isNotEmpty()

/**
 * edit(true) writes through commit(), so this blocks until the id is saved, the same as
 * setCurrentMenuId.
 */
fun setCurrentMenuIdAsync(pageId: String) {
    GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_MENU_STATE, MODE_PRIVATE)
        ?.edit(true) {
            putString(
                KEY_CURRENT_MENU_ITEM,
                pageId
            )
        }
}

fun setCurrentMenuId(pageId: String) {
    GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_MENU_STATE, MODE_PRIVATE)
        ?.edit(true) {
            putString(
                KEY_CURRENT_MENU_ITEM,
                pageId
            )
        }
}

fun getCurrentMenuId() = GenesisAppApplication.getInstance()
    .getSharedPreferences(PREF_MENU_STATE, MODE_PRIVATE)
    .getString(KEY_CURRENT_MENU_ITEM, "") ?: ""

fun ProjectConfig.store() {
    GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_PROJECT_CONFIG, MODE_PRIVATE)
        ?.run {
            // The commit must finish before loadProjectConfig runs, because that call reads the
            // raw string back from these preferences.
            edit(true) {
                putString(
                    KEY_RAW_CONFIG,
                    this@store.raw
                )
            }
            Config.loadProjectConfig()
        }
}

fun clearSharedPrefsProjectConfig() {
    GenesisAppApplication.getInstance()
        .getSharedPreferences(PREF_PROJECT_CONFIG, MODE_PRIVATE)
        ?.edit(true) { putString(KEY_RAW_CONFIG, "") }
}

fun ProjectConfig.menuItemWithoutTabLayout(): Boolean {
    val currentId = getCurrentMenuId()

    // No saved page means false; otherwise the result is true only when the page is a Sermons,
    // DiscoverEvents, DiscoverSermons or Calendar page.
    if (currentId.isEmpty()) return false

    return hasContentTypeByPageId(listOf(
        ContentType.Sermons::class,
        ContentType.DiscoverEvents::class,
        ContentType.DiscoverSermons::class,
        ContentType.Calendar::class
    ), currentId)
}

fun getAuthTokenForFMS(): String {
    // Produces "mb2 <application id>:<fmsUserId>"; reading Config.projectConfig may load the
    // config, or reset the app if none parses.
    return String.format(
        Locale.US,
        "mb2 %s:%s",
        NetworkUtils.getFMSApplicationId(),
        Config.projectConfig.settings.app.fmsUserId
    )
}

/**
 * Property forms of getCurrentMenuId and getAuthTokenForFMS, for the callers that read them so.
 */
val currentMenuId: String
    /**
     * Without these JvmName values the getters would compile to getCurrentMenuId and
     * getAuthTokenForFMS, clashing with the functions of the same JVM names in this file class.
     */
    @JvmName("currentMenuId") get() = getCurrentMenuId()

val authTokenForFMS: String
    @JvmName("authTokenForFMS") get() = getAuthTokenForFMS()
