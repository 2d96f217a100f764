/*
 * Reads the MediaItem from the intent and paints its image, title and date in Config.appearance
 * colors. Play hands the item to play, which picks a screen by content type and player type, using
 * videoIntent and youtubeIntent to build the intent. Share formats the title and share URL into
 * one text and sends it through the base class's chooser.
 */
package com.norrevex.genesisapp.sermons

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.youtube.player.YouTubeIntents
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils.MediaContentType
import com.norrevex.genesisapp.helpers.KitUtils.VideoPlayerType
import com.norrevex.genesisapp.media.PlayerActivity
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.shared.PlayVideoActivity
import com.squareup.picasso.Picasso

/**
 * The tapped media item under Constants.argTappedItem: its image, title and date, to play or
 * share.
 */
class SermonDetailsActivity : GenesisBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sermon_details)
        // The launcher must put a MediaItem under argTappedItem. A missing or different extra
        // makes this cast throw.
        val item = intent.getSerializableExtra(Constants.argTappedItem) as MediaItem
        val appearance = Config.appearance
        title = item.title
        findViewById<View>(R.id.sermonDetails).setBackgroundColor(appearance.backgroundColor)
        findViewById<TextView>(R.id.sermonTitle).apply {
            text = item.title
            setTextColor(appearance.primaryTextColor)
        }
        findViewById<TextView>(R.id.sermonDate).apply {
            text = item.getSinceDateString()
            setTextColor(appearance.secondaryTextColor)
        }
        val image = findViewById<ImageView>(R.id.sermonImage)
        image.setBackgroundColor(appearance.backgroundColorForPlaceholder)
        // Without an image, only the placeholder background color shows.
        if (item.hasImage()) Picasso.with(this).load(item.imageUrl).into(image)
        findViewById<View>(R.id.sermonPlay).setOnClickListener { play(item) }
        findViewById<View>(R.id.sermonShare).setOnClickListener {
            shareMessage(getString(R.string.share_sermon_format_string, item.title, item.shareUrl))
        }
    }

    /**
     * Video and unknown content play in the app, audio in PlayerActivity, and an HTML item in the
     * player of its URL.
     */
    private fun play(item: MediaItem) {
        val intent = when (item.contentType) {
            // These pass no title, unlike the HTML fallback below, which passes the item's title.
            MediaContentType.Unknown, MediaContentType.Video -> videoIntent(item.url, null)
            MediaContentType.Audio -> PlayerActivity.getStartIntent(this, item)
            // For HTML items the player type decides. YouTube gets only the video id, Vimeo opens
            // the URL in WebViewVideoActivity, and any other type plays the URL in
            // PlayVideoActivity.
            MediaContentType.HTML -> when (item.videoPlayerType) {
                VideoPlayerType.Youtube -> youtubeIntent(item.url)
                VideoPlayerType.Vimeo -> Intent(this, WebViewVideoActivity::class.java).putExtra(Constants.argMediaItemURL, item.url)
                else -> videoIntent(item.url, item.title)
            }
        }
        startActivity(intent)
    }

    /**
     * Both extras go under the keys PlayVideoActivity is started with. The title extra is null for
     * plain video and unknown content.
     */
    private fun videoIntent(url: String, title: String?) = Intent(this, PlayVideoActivity::class.java)
        .putExtra(Constants.argMediaItemURL, url)
        .putExtra(Constants.argTitle, title)

    /**
     * The YouTube player for the video id, the URL's last segment; without the YouTube app, the
     * watch page for any viewer.
     */
    private fun youtubeIntent(url: String): Intent {
        val videoId = url.substring(url.lastIndexOf('/') + 1)
        return if (YouTubeIntents.isYouTubeInstalled(this)) {
            Intent(this, YoutubePlayerActivity::class.java).putExtra(Constants.youtubeUrlComponentParam, videoId)
        } else {
            // Any app that handles the watch URL, including a browser, can open it.
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId"))
        }
    }
}
