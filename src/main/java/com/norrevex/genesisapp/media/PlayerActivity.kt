/*
 * Plays the media item passed in its intent with ExoPlayer. getStartIntent puts the item under
 * argTappedItem, and onCreate reads it back, shows its title, starts playback and wires a
 * pause/play toggle. onDestroy releases the player.
 */
package com.norrevex.genesisapp.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.shared.GenesisBaseActivity

/**
 * Plays an audio item, with a button to pause and play it again.
 */
class PlayerActivity : GenesisBaseActivity() {

    private lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // The cast fails if the extra is missing or of another type, so the activity must be
        // started with getStartIntent's intent.
        val item = intent.getSerializableExtra(Constants.argTappedItem) as MediaItem
        title = item.title
        findViewById<TextView>(R.id.playerTitle).text = item.title

        // prepare followed by playWhenReady = true starts playback as soon as enough is buffered,
        // without waiting for a tap.
        player = SimpleExoPlayer.Builder(this).build().apply {
            setMediaItem(com.google.android.exoplayer2.MediaItem.fromUri(item.url))
            prepare()
            playWhenReady = true
        }
        val playPause = findViewById<Button>(R.id.playerPlayPause)
        playPause.setText(R.string.pause)
        playPause.setOnClickListener {
            // Flipping playWhenReady pauses or resumes without releasing the player. The label
            // then names the action the next tap will take.
            player.playWhenReady = !player.playWhenReady
            playPause.setText(if (player.playWhenReady) R.string.pause else R.string.play)
        }
    }

    /**
     * The player is released before super.onDestroy. It is always set by then, because onCreate
     * assigns it.
     */
    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    companion object {
        fun getStartIntent(context: Context, item: MediaItem) =
            Intent(context, PlayerActivity::class.java).putExtra(Constants.argTappedItem, item)
    }
}
