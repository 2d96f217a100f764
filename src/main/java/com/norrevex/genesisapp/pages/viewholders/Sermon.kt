/*
 * Shows one sermon card in a page list: a header picked by the item's featured type, the title, a
 * date string and an optional 16:9 image loaded with Picasso. The constructor looks up the views,
 * colours them from Config.appearance and wires three click listeners. Each listener reads
 * currentSermon, which bind sets, so taps before the first bind do nothing. A tap on the card body
 * opens the details screen, a tap on the image logs an analytics event and then plays the media by
 * content type, and the share icon sends a plain-text intent. Each navigation uses the activity
 * held weakly by GenesisBaseActivity and is dropped when that reference or its activity is null.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.analytics.AnalyticsEvent
import com.norrevex.genesisapp.analytics.MbaTypes
import com.norrevex.genesisapp.analytics.MetaDataTypes
import com.norrevex.genesisapp.helpers.Constants
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.helpers.NavigationUtil
import com.norrevex.genesisapp.media.PlayerActivity
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.models.MediaItem
import com.norrevex.genesisapp.pages.PageItem
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.sermons.SermonDetailsActivity
import com.norrevex.genesisapp.shared.GenesisBaseActivity
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import mb.android.kits.kmm.shared.config.model.FeaturedType

class Sermon(itemView: View) : PageItemViewHolder(itemView) {

    private val imageContainer: RoundedCornerFrameLayout
    private val imageView: ImageView
    private val placeholderView: AspectRatioFrameLayout
    private val headerView: TextView
    private val titleView: TextView
    private val dateView: TextView
    private val latestHeader: String
    private val featuredHeader: String

    /**
     * Set by bind and read by every click listener; it is null until the first bind.
     */
    private var currentSermon: PageItem.Sermon? = null

    init {
        // setup views
        imageContainer = itemView.findViewById(R.id.pageItemSermonRoundedCorner)
        imageView = itemView.findViewById(R.id.pageItemSermonImage)
        placeholderView = itemView.findViewById<AspectRatioFrameLayout>(R.id.pageItemSermonPlaceholder).apply {
            // The placeholder keeps a 16:9 box in place while the image loads; picassoTarget hides
            // it once a bitmap arrives.
            setAspectRatio(16f / 9f)
        }

        headerView = itemView.findViewById<TextView>(R.id.pageItemSermonHeader).apply {
            setTextColor(Config.appearance.actionColor)
        }

        titleView = itemView.findViewById<TextView>(R.id.pageItemSermonTitle).apply {
            setTextColor(Config.appearance.primaryTextColor)
        }

        dateView = itemView.findViewById<TextView>(R.id.pageItemSermonDate).apply {
            setTextColor(Config.appearance.secondaryTextColor)
        }

        latestHeader = context.getString(R.string.discover_latest_sermon)
        featuredHeader = context.getString(R.string.discover_featured_sermon)

        //setup click listeners
        itemView.setOnClickListener {
            currentSermon?.let {
                openSermonDetails(it)
            }
        }

        // The image container has its own listener, so a tap on the image plays the media instead
        // of reaching itemView's details listener.
        imageContainer.setOnClickListener {
            currentSermon?.mediaItem?.let {
                playSermon(it)
            }
        }

        itemView.findViewById<ImageView>(R.id.pageItemSermonShare).apply {
            setImageDrawable(Config.appearance.shareButtonDrawable)
            setOnClickListener {
                currentSermon?.let {
                    shareSermon(it)
                }
            }
        }
    }

    fun bind(sermon: PageItem.Sermon) {
        currentSermon = sermon

        // This `when` is an expression with no else branch, so it must cover every FeaturedType
        // value.
        headerView.text = when(sermon.type) {
            FeaturedType.Latest -> latestHeader
            FeaturedType.Featured -> featuredHeader
        }
        titleView.text = sermon.mediaItem.title
        dateView.text = sermon.mediaItem.getSinceDateString()

        // load image with picasso
        picasso.cancelRequest(picassoTarget)
        // The cancel above stops a load started for a previously bound sermon from delivering its
        // bitmap into this reused holder.
        if(sermon.mediaItem.hasImage()) {
            imageContainer.visibility = View.VISIBLE
            // bind sets the placeholder back to visible every time because an earlier successful
            // load hid it.
            placeholderView.visibility = View.VISIBLE
            picasso
                .load(sermon.mediaItem.imageUrl)
                .into(picassoTarget)
        } else {
            // Without an image the whole container is gone, which also removes the only way to
            // start playback from this card.
            imageContainer.visibility = View.GONE
        }
    }

    /**
     * Kept in a field so bind can cancel the same instance on rebind. It is declared after init,
     * which works because only bind uses it. A failed load leaves the placeholder showing.
     */
    private val picassoTarget = object: Target {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // do nothing
        }
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            imageView.setImageBitmap(bitmap)
            placeholderView.visibility = View.GONE
        }
        override fun onBitmapFailed(errorDrawable: Drawable?) {
            // do nothing
        }
    }

    /**
     * The play event is logged before dispatch, so it is recorded even when no branch opens
     * anything. Unknown and Video both go to the in-app player with only the URL. HTML picks a
     * player by videoPlayerType, and a null type does nothing.
     */
    private fun playSermon(resourceItem: MediaItem) {
        logPlayAnalytics(resourceItem)
        when (resourceItem.contentType) {
            KitUtils.MediaContentType.Unknown -> showInAppVideo(resourceItem.url)
            KitUtils.MediaContentType.Video -> showInAppVideo(resourceItem.url)
            KitUtils.MediaContentType.Audio -> playAudioSermon(resourceItem)
            KitUtils.MediaContentType.HTML -> {
                resourceItem.videoPlayerType?.let {
                    when (it) {
                        KitUtils.VideoPlayerType.Youtube -> showYoutubeVideo(resourceItem.url)
                        KitUtils.VideoPlayerType.Vimeo -> showVimeoVideo(resourceItem.url)
                        KitUtils.VideoPlayerType.InApp -> showInAppVideo(
                            resourceItem.url,
                            resourceItem.title
                        )
                        else -> {
                            //do nothing
                        }
                    }
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Both checks are needed: the shared reference can be null, and so can the activity it points
     * to. In either case the audio player is not started.
     */
    private fun playAudioSermon(resourceItem: MediaItem) {
        val weakActivity = GenesisBaseActivity.currentActivityReference
        if (weakActivity != null) {
            val currentActivity = weakActivity.get()
            if (currentActivity != null) {
                currentActivity.startActivity(
                    PlayerActivity.getStartIntent(currentActivity, resourceItem)
                )
            }
        }
    }

    private fun openSermonDetails(sermon: PageItem.Sermon) {
        // This flag is cleared before the activity check, so it is reset even when no details
        // screen can be started.
        NavigationUtil.GO_BACK_TO_MENU = false
        val weakActivity = GenesisBaseActivity.currentActivityReference

        if (weakActivity != null) {
            val currentActivity = weakActivity.get() ?: return
            val intent = Intent(currentActivity, SermonDetailsActivity::class.java)
            // The whole media item is passed under Constants.argTappedItem for the details screen
            // to read.
            intent.putExtra(Constants.argTappedItem, sermon.mediaItem)
            currentActivity.startActivity(intent)
        }
    }

    private fun logPlayAnalytics(resourceItem: MediaItem) {
        // The URL stands in as the resource id; the name and date come from the title and
        // dateString.
        val metaData = hashMapOf(
            MetaDataTypes.RESOURCE_ID to resourceItem.url,
            MetaDataTypes.RESOURCE_NAME to resourceItem.title,
            MetaDataTypes.RESOURCE_DATE to resourceItem.dateString
        )
        AnalyticsEvent.logWithMetaData(MbaTypes.EventType.SERMON, MbaTypes.EventNames.PLAY, metaData)
    }

    private fun shareSermon(sermon: PageItem.Sermon) {
        // The format string receives the title first and the share URL second.
        val resourceString = context.getString(
            R.string.share_sermon_format_string,
            sermon.mediaItem.title,
            sermon.mediaItem.shareUrl
        )

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, resourceString)
        sendIntent.type = "text/plain"

        val weakActivity = GenesisBaseActivity.currentActivityReference
        if (weakActivity != null) {
            // The intent is built before the check, and nothing is sent if the weak reference no
            // longer holds an activity.
            val currentActivity = weakActivity.get() ?: return
            currentActivity.startActivity(sendIntent)
        }
    }
}
