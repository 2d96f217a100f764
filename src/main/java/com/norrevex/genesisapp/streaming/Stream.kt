/*
 * Holds one shared ExoPlayer for an HLS live stream plus the flags that drive it, with enabled and
 * audioOnly saved to shared preferences. start prepares the video URI only once until stop clears
 * started, while pause and resume only toggle playWhenReady. Clearing isLive stops playback, and
 * when playback reaches its end, isLive is cleared and a status event is posted on EventBus. When
 * the stream falls behind the live window, the player is rebuilt and reattached to the last view,
 * which setPlayerView tracks through a weak reference.
 */
package com.norrevex.genesisapp.streaming

import android.net.Uri
import com.crashlytics.android.Crashlytics
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.models.Events
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

object Stream {

    /**
     * Replaced only by the error handler, so read it from here each time instead of keeping a
     * copy.
     */
    var exoPlayer: SimpleExoPlayer = initializeExoPlayer()
        private set
    /**
     * Weak so that a destroyed view can be collected; get() may then return null.
     */
    var lastPlayerView: WeakReference<PlayerView?>? = null

    const val audioOnlyKey = "StreamingAudioOnly"
    const val streamingEnabledKey = "StreamingEnabledFlag"

    /**
     * Inserted into both stream URIs; if left null, the word null ends up in the path.
     */
    var liveStreamAccountId: String? = null
    var churchId: String? = null
    const val serviceDomain = "https://stream-host.example"

    var started: Boolean = false
    var paused: Boolean = false

    private fun setLiveAndEnabled(value: Boolean) {
    }

    var enabled: Boolean = GenesisAppApplication.getInstance().prefs().getBoolean(streamingEnabledKey, false)
        set(value) {
            field = value
            GenesisAppApplication.getInstance().prefsEditor().putBoolean(streamingEnabledKey, value).apply()
        }

    val liveAndEnabled: Boolean
        get() = isLive && enabled

    /**
     * Setting true does not start playback; setting false always calls stop.
     */
    var isLive: Boolean = false
        set(value) {
            field = value
            if (!value) stop()
        }

    /**
     * Enabling detaches the video view; disabling does not reattach it.
     */
    var audioOnly: Boolean = GenesisAppApplication.getInstance().prefs().getBoolean(audioOnlyKey, false)
        set(value) {
            field = value
            GenesisAppApplication.getInstance().prefsEditor().putBoolean(audioOnlyKey, value).apply()

            // Detach the player from the current video view
            if (value) {
                setPlayerView(null)
            }
        }

    /**
     * Mute or unmute the player volume
     */
    var mute: Boolean = true
        set(value) {
            field = value
            exoPlayer.volume = if (field) 0F else 1F
        }

    private fun initializeExoPlayer(): SimpleExoPlayer {
        val player = ExoPlayerFactory.newSimpleInstance(GenesisAppApplication.getInstance())
        player.playWhenReady = true
        player.addListener(object : Player.EventListener {
            private fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {

                if (e.type != ExoPlaybackException.TYPE_SOURCE) {
                    return false
                }

                // Walks the whole cause chain, since the BehindLiveWindowException may be wrapped
                // in other exceptions.
                var cause: Throwable? = e.sourceException
                while (cause != null) {
                    if (cause is BehindLiveWindowException) {
                        return true
                    }
                    cause = cause.cause
                }
                return false
            }


            override fun onPlayerError(error: ExoPlaybackException) {
                Crashlytics.logException(error)
                if (isBehindLiveWindow(error)) {
                   // Swaps the shared player for a fresh instance with this same listener
                   // attached, on the same view and volume, and starts it. Other errors are only
                   // logged.
                   exoPlayer.release()
                   exoPlayer = initializeExoPlayer()
                   lastPlayerView?.get()?.player = exoPlayer
                   // Reassigning runs the setter, which applies the current volume to the new
                   // player.
                   mute = mute
                   // Cleared first because start returns early while started is true.
                   started = false
                   start()

                }
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)

                if (playbackState == Player.STATE_ENDED) {
                    // Goes through the isLive setter, which stops the player before the event is
                    // posted.
                    isLive = false
                    EventBus.getDefault().post(Events.StreamStatusUpdate())
                }
            }
        })

        return player
    }

    /**
     * Prepares the live stream and starts playback, unless it has already been started.
     */
    fun start() {
        // A paused stream still counts as started, so use resume rather than calling this again.
        if (started) return

        exoPlayer.playWhenReady = true
        exoPlayer.prepare(mediaSource(videoUri()))
        started = true
        paused = false
    }

    fun stop() {
        exoPlayer.stop()
        started = false
    }

    fun pause() {
        exoPlayer.playWhenReady = false
        paused = true
    }

    fun resume() {
        exoPlayer.playWhenReady = true
        paused = false
    }

    fun audioUri(): Uri {
        return Uri.parse("$serviceDomain/audio/$liveStreamAccountId/hls")
    }

    fun videoUri(): Uri {
        return Uri.parse("$serviceDomain/live/$liveStreamAccountId/hls")
    }

    /**
     * Sets the PlayerView on the ExoPlayer and maintains a reference to
     * the last set player view so that it can be switched later.
     */
    @JvmOverloads
    fun setPlayerView(playerView: PlayerView?, mute: Boolean = Stream.mute) {
        // Moves the player from the previous view to the new one; a null view detaches it.
        PlayerView.switchTargetView(exoPlayer, lastPlayerView?.get(), playerView)
        lastPlayerView = WeakReference(playerView)


        // Apply the requested mute state to the player volume
        Stream.mute = mute
    }

    private fun mediaSource(uri: Uri): MediaSource {

        return HlsMediaSource.Factory(DefaultHttpDataSourceFactory("Live-Player"))
            .createMediaSource(uri)

    }

}
