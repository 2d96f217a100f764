/*
 * Displays a video entry in a page list as a thumbnail card and starts playback when tapped. bind
 * stores the item, picks a full-width or inset layout, cancels any earlier thumbnail load and
 * starts a Picasso load into a target that hides the placeholder once the bitmap arrives. The
 * click listener set up in init reads the stored item, stops the streaming service, then sends the
 * source URL to a Vimeo, YouTube or in-app player according to the type KitUtils derives from that
 * URL.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.helpers.KitUtils
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.streaming.StreamingService
import com.norrevex.genesisapp.widgets.ExposedSizeImageView
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import mb.android.kits.kmm.shared.config.pages.ContentType

class Video(itemView: View) : PageItemViewHolder(itemView) {
    private val imageView: ExposedSizeImageView = itemView.findViewById(R.id.pageItemVideoImage)
    private val placeholderView: AspectRatioFrameLayout =
        itemView.findViewById<AspectRatioFrameLayout>(R.id.pageItemVideoPlaceholder).apply {
            // Fixed width-to-height ratio, so the placeholder reserves its height before any
            // thumbnail is loaded.
            setAspectRatio(1.777778f)
        }

    private val roundedCorners = itemView.findViewById<RoundedCornerFrameLayout>(R.id.pageItemVideoRoundedCorner).apply {
        // Corners are painted in the app background color so the rounded mask blends into the page
        // behind it.
        cornerColor = Config.appearance.backgroundColor
    }

    private val noMarginLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private val marginLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        val margin = GenesisAppApplication.getInstance().resources.getDimensionPixelSize(R.dimen.grid2)
        setMargins(margin, margin, margin, margin)
    }

    private var currentItem: ContentType.Video? = null

    init {
        // OnClick to play the video
        itemView.setOnClickListener {
            // Taps before the first bind have no item to play and are ignored.
            currentItem ?: return@setOnClickListener

            // stop streaming service
            StreamingService.StopStreamService(itemView.context, true)

            // show video
            when (KitUtils.VideoPlayerType.fromUrl(currentItem?.sourceUrl)) {
                KitUtils.VideoPlayerType.Vimeo -> showVimeoVideo(currentItem?.sourceUrl)
                KitUtils.VideoPlayerType.Youtube -> showYoutubeVideo(currentItem?.sourceUrl)
                KitUtils.VideoPlayerType.InApp -> showInAppVideo(currentItem?.sourceUrl)
            }
        }
    }

    /**
     * Binds the given Video item to the view.
     *
     * @param item The Video model object containing the thumbnail and source URL.
     * @see ContentType.Video
     */
    fun bind(item: ContentType.Video) {
        currentItem = item
        roundedCorners.layoutParams = if (item.isFullWidth) {
            noMarginLayoutParams
        } else {
            marginLayoutParams
        }
        roundedCorners.isEnabled = !item.isFullWidth

        // Cancel first: on a recycled holder, a load started for the previous item could otherwise
        // finish later and show the wrong thumbnail.
        picasso.cancelRequest(picassoTarget)

        placeholderView.visibility = View.VISIBLE
        // With an empty thumbnail URL no load starts and the placeholder simply stays shown.
        if (item.thumbnailImage.isNotEmpty()) {
            picasso.load(item.thumbnailImage)
                .into(picassoTarget)
        }
    }

    /**
     * Held in a field because Picasso keeps only a weak reference to its targets; a failed load
     * leaves the placeholder visible.
     */
    private val picassoTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            imageView.setImageBitmap(bitmap)
            placeholderView.visibility = View.GONE
        }

        override fun onBitmapFailed(errorDrawable: Drawable?) {}
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
