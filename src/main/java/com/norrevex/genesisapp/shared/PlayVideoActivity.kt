/*
 * Streams one video in the layout's player view as soon as the screen is created, and uses the
 * passed title as the screen title when one is given. The player is built in onCreate and released
 * in onDestroy, so it lives as long as the activity.
 */
package com.norrevex.genesisapp.shared

import android.os.Bundle
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants

/**
 * Plays the video at the URL under Constants.argMediaItemURL, titled with Constants.argTitle.
 */
class PlayVideoActivity : GenesisBaseActivity() {

    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)
        intent.getStringExtra(Constants.argTitle)?.let { title = it }
        player = SimpleExoPlayer.Builder(this).build().apply {
            // A missing URL extra becomes an empty string here, so fromUri is never handed null.
            setMediaItem(MediaItem.fromUri(intent.getStringExtra(Constants.argMediaItemURL).orEmpty()))
            prepare()
            playWhenReady = true
        }
        findViewById<PlayerView>(R.id.videoPlayerView).player = player
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
