/*
 * Shows a content item with one image and three text fields. The image is shaped by the item's
 * crop style: a circle transform for Circle, or the rounded-corner frame for Rectangle. A tap goes
 * to handleContentTap with the item's tap action. One CircleTransform is created per holder and
 * reused on every bind, and the click listener reads currentItem, which bind sets.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.widgets.CircleTransform
import com.norrevex.genesisapp.widgets.RoundedCornerFrameLayout

import mb.android.kits.kmm.shared.config.model.content.CropStyle
import mb.android.kits.kmm.shared.config.pages.ContentType

class TextWithImage(itemView: View) : PageItemViewHolder(itemView) {

    private val circleTransform = CircleTransform()

    private val roundedCornerView: RoundedCornerFrameLayout
    private val imageView: ImageView
    private val headerView: TextView
    private val subheaderView: TextView
    private val textView: TextView

    private var currentItem: ContentType.TextWithImage? = null

    init {
        roundedCornerView = itemView.findViewById<RoundedCornerFrameLayout>(R.id.pageItemTextWithImageRoundedCorner).apply {
            setCornerColor(Config.appearance.backgroundColor)
        }

        imageView = itemView.findViewById(R.id.pageItemTextWithImageImage)

        headerView = itemView.findViewById(R.id.pageItemTextWithImageHeader)

        subheaderView = itemView.findViewById(R.id.pageItemTextWithImageSubheader)

        textView = itemView.findViewById(R.id.pageItemTextWithImageText)

        itemView.setOnClickListener {
            val item = currentItem
            if(item != null) {
                handleContentTap(item.tap)
            }
        }
    }

    fun bind(item: ContentType.TextWithImage) {
        currentItem = item

        picasso.load(item.imageLayout.imageUrl).apply {
            // The circle transform is added only for Circle; for any other style the image loads
            // without a transform.
            if (item.imageLayout.cropStyle.cropStyle == CropStyle.Circle) {
                transform(circleTransform)
            }
        }.into(imageView)
        // The two crop checks together give these cases: Circle gets the transform with the frame
        // disabled, Rectangle gets no transform with the frame enabled, and any other style gets
        // neither.
        roundedCornerView.isEnabled = item.imageLayout.cropStyle.cropStyle == CropStyle.Rectangle

        // Unlike Text, the header here uses setTextFromDetails rather than the WithSize variant.
        headerView.setTextFromDetails(item.header)
        subheaderView.setTextFromDetails(item.subHeader)
        textView.setTextFromDetails(item.text)
    }
}
