/*
 * Binds one banner content item into a card that shows an image, optional overlay text and an
 * optional darkening layer. bind stores the item so the click listener can pass its tap action to
 * handleContentTap, then picks a placeholder background from the text color's lightness and swaps
 * between two cached layout params for full-width or inset banners. It then starts a Picasso load
 * into a target that hides the placeholder only once a bitmap arrives, and sets the overlay color.
 * The picasso instance, context and handleContentTap come from PageItemViewHolder.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.utils.rgbToHsl
import com.norrevex.genesisapp.widgets.ExposedSizeImageView
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import mb.android.kits.kmm.shared.config.model.content.DarkenLevel
import mb.android.kits.kmm.shared.config.pages.ContentType
import mb.android.kits.kmm.shared.config.pages.Layout

class Banner(itemView: View) : PageItemViewHolder(itemView) {

    private val imageView = itemView.findViewById<ExposedSizeImageView>(R.id.pageItemBannerImage)
    private val textView = itemView.findViewById<TextView>(R.id.pageItemBannerText)
    private val placeholderView =
        itemView.findViewById<AspectRatioFrameLayout>(R.id.pageItemSermonPlaceholder).apply {
            setAspectRatio(1.777778f) // 16:9 aspect ratio.
        }
    private val roundedCorners =
        itemView.findViewById<RoundedCornerFrameLayout>(R.id.pageItemBannerRoundedCorner).apply {
            // Painting the corners with the page background color lets the rounded frame blend
            // into the surrounding page.
            setCornerColor(Config.appearance.backgroundColor)
        }
    private val darkeningView = itemView.findViewById<View>(R.id.pageItemBannerDarkening)

    /**
     * Both parameter sets are built once per holder and reused on every bind rather than allocated
     * each time.
     */
    private val noMarginLayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    )
    private val marginLayoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        // The grid2 dimension is applied as an equal margin on all four sides of inset banners.
        val margin =
            GenesisAppApplication.getInstance().resources.getDimensionPixelSize(R.dimen.grid2)
        setMargins(margin, margin, margin, margin)
    }

    /**
     * Null until the first bind, so a tap before binding does nothing.
     */
    private var currentItem: ContentType.Banner? = null

    init {

        with(itemView) {

            setOnClickListener {
                currentItem?.let {
                    handleContentTap(it.tap)
                }
            }
        }
    }

    fun bind(
        item: ContentType.Banner
    ) {

        currentItem = item

        val bannerLayout = item.bannerLayout

        if (bannerLayout is Layout.Banner.BannerWithText) {
            val displayText = bannerLayout.bannerText
            textView.setTextFromDetails(displayText)

            // Determine if the color of the text is light or dark.
            val textColor = Color.parseColor(displayText.color)
            // The channels are unpacked from the packed ARGB int, so 0xFF336699 gives r = 0x33, g
            // = 0x66 and b = 0x99, and the alpha byte is dropped.
            val r = textColor shr 16 and 0xFF
            val g = textColor shr 8 and 0xFF
            val b = textColor and 0xFF
            val hsl = rgbToHsl(r, g, b)
            if (hsl.lightness >= 50) {
                // This is a light color and will need a dark background.
                placeholderView.setBackgroundColor(Config.appearance.backgroundColorForImageDark)
            } else {
                placeholderView.setBackgroundColor(Config.appearance.backgroundColorForImageLight)
            }

        } else {
            textView.visibility = View.GONE

            // Any transparency in the image shows black.
            placeholderView.setBackgroundColor(Color.BLACK)
        }

        // Full-width banners get no margins and have the rounded frame disabled; any other layout
        // counts as inset.
        val isFullWidth = when (bannerLayout) {
            is Layout.Banner.SimpleBanner -> bannerLayout.isFullWidth
            is Layout.Banner.BannerWithText -> bannerLayout.isFullWidth
            else -> false
        }
        roundedCorners.layoutParams = if (isFullWidth) {
            noMarginLayoutParams
        } else {
            marginLayoutParams
        }
        roundedCorners.isEnabled = !isFullWidth

        val imageUrl = when (bannerLayout) {
            is Layout.Banner.SimpleBanner -> {
                bannerLayout.imageUrl
            }

            is Layout.Banner.BannerWithText -> {
                bannerLayout.imageUrl
            }

            else -> null
        }

        // Cancel any existing image load request.
        picasso.cancelRequest(picassoTarget)
        // The placeholder is shown at the start of every bind; when there is no URL or the load
        // fails, it stays visible.
        placeholderView.visibility = View.VISIBLE
        if (imageUrl != null) {
            picasso.load(imageUrl).into(picassoTarget)
        }

        darkenImage(item)
    }

    /**
     * Chooses the overlay color from the layout's DarkenLevel, and hides the overlay entirely for
     * None.
     */
    private fun darkenImage(item: ContentType.Banner) {

        val bannerLayout = item.bannerLayout

        val overlayLevel = when (bannerLayout) {
            is Layout.Banner.SimpleBanner -> bannerLayout.bannerOverlayLevel.level
            is Layout.Banner.BannerWithText -> bannerLayout.bannerOverlayLevel.level
        }

        // This reset is needed because a recycled holder may have hidden the overlay while showing
        // a None banner earlier.
        darkeningView.visibility = View.VISIBLE

        when (overlayLevel) {
            DarkenLevel.None -> {
                darkeningView.visibility = View.GONE
            }

            DarkenLevel.Light -> {
                darkeningView.setBackgroundColor(context.resources.getColor(R.color.bannerDarkening1))
            }

            DarkenLevel.Medium -> {
                darkeningView.setBackgroundColor(context.resources.getColor(R.color.bannerDarkening2))
            }

            DarkenLevel.Dark -> {
                darkeningView.setBackgroundColor(context.resources.getColor(R.color.bannerDarkening3))
            }
        }
    }

    /**
     * Kept as a field because Picasso holds targets weakly, and cancelRequest has to be given this
     * same instance to stop a load still in flight for a previous item.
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
