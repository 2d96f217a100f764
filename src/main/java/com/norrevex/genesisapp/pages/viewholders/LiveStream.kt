/*
 * Hosts the live stream controls in a page: a video surface, a mute toggle and an audio-only
 * switch. All three read and write state held on Stream rather than in the holder. bind syncs the
 * controls to that state, attaches the player view unless audio-only is on, starts the stream and
 * stops the background stream service. onDetach releases the view, then stops the stream if it is
 * muted, or hands playback to the background service if the stream is live and enabled.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Appearance
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.streaming.Stream
import com.norrevex.genesisapp.streaming.StreamingService

class LiveStream(itemView: View) : PageItemViewHolder(itemView) {

    private val appearance: Appearance = Config.appearance

    val initialAspectRatioView: AspectRatioFrameLayout = itemView.findViewById<AspectRatioFrameLayout>(R.id.pageItemLiveStreamInitialAspectRatio)
            .apply {
                // 16:9 reserves space until the player reports the real ratio.
                setAspectRatio(16F/9F)
            }

    val playerView: PlayerView = itemView.findViewById<PlayerView>(R.id.pageItemLiveStreamPlayer)
            .apply {
            hideController()
            setUseController(false)
            // The container follows the ratio the player reports, so a 4:3 stream resizes it to
            // about 1.33.
            setAspectRatioListener { targetAspectRatio, _, _ ->
                initialAspectRatioView.setAspectRatio(targetAspectRatio)
            }
        }

    internal val speakerDrawable = ContextCompat.getDrawable(context, R.drawable.speaker)
    internal val mutedSpeakerDrawable = ContextCompat.getDrawable(context, R.drawable.muted_speaker)
    val muteButton = itemView.findViewById<ImageButton>(R.id.pageItemLiveStreamMute).apply {
        setOnClickListener {
            // The mute flag is global on Stream, so it persists across holders; the icon is chosen
            // from the flag's new value.
            Stream.mute = !Stream.mute
            val newDrawable = if (Stream.mute) mutedSpeakerDrawable else speakerDrawable
            setImageDrawable(newDrawable)
        }
    }

    val audioOnlyLabel = itemView.findViewById<TextView>(R.id.pageItemLiveStreamAudioSwitchLabel).apply {
        setTextColor(appearance.primaryTextColor)
    }

    val audioOnlySwitch: SwitchCompat = itemView.findViewById<SwitchCompat>(R.id.pageItemLiveStreamAudioSwitch).apply {
        trackDrawable = appearance.switchDrawable
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.switch_thumb)
        setOnCheckedChangeListener { _, isChecked ->
            Stream.audioOnly = isChecked
            // Only turning audio-only off reattaches the video surface; turning it on leaves the
            // view attachment to Stream.
            if (!isChecked)
                Stream.setPlayerView(playerView)
        }
    }

    fun bind() {
        // Assigning isChecked can fire the listener above, which writes the same value back to
        // Stream.audioOnly.
        audioOnlySwitch.isChecked = Stream.audioOnly
        muteButton.setImageDrawable(if (Stream.mute) mutedSpeakerDrawable else speakerDrawable)
        if (!Stream.audioOnly) {
            Stream.setPlayerView(playerView)
        }
        Stream.start()
        StreamingService.StopStreamService(context, false)
    }

    override fun onDetach(activity: Activity) {
        super.onDetach(activity)
        // Releases this holder's view so Stream no longer renders into a detached page.
        Stream.setPlayerView(null)
        // A muted stream has nothing to play in the background, so it is stopped instead of being
        // handed to the service.
        if (Stream.mute)
            Stream.stop()
        else if (Stream.liveAndEnabled) {
            //for background audio
            StreamingService.StartSteamService(activity)
        }
    }
}
