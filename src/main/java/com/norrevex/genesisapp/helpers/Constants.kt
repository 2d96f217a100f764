/*
 * Holds string keys shared across screens: the user preference file name, and names under which
 * values are stored or passed. For example, argTappedItem carries the media item that
 * PlayerActivity reads.
 */
package com.norrevex.genesisapp.helpers

object Constants {
    const val userPrefsId = "com.norrevex.genesisapp.userprefs"
    const val configDownloadTimeParam = "configDownloadTime"
    const val argTappedItem = "tappedItem"
    const val argIsSignUpView = "isSignUpView"
    const val argMediaItemURL = "mediaItemURL"
    const val argTitle = "title"
    const val youtubeUrlComponentParam = "youtubeUrlComponent"
    const val STREAMING_PLAYING_SWIPE_NOTIFICAITON = "streamingPlayingSwipeNotification"
}
