package com.norrevex.genesisapp.utils

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.norrevex.genesisapp.helpers.ImageUtils
import com.squareup.picasso.Picasso

object ImageLoaderUtil {
    /**
     * Loads the image at url into imageView, showing the circle of name's first letter until it
     * arrives, or instead when there is no url.
     */
    fun loadImageIntoView(url: String?, imageView: ImageView, name: String) {
        val placeholder = BitmapDrawable(imageView.resources, ImageUtils.getElevatedCircleLogo(imageView.context, name))
        if (url.isNullOrBlank()) {
            imageView.setImageDrawable(placeholder)
        } else {
            Picasso.with(imageView.context).load(url).placeholder(placeholder).into(imageView)
        }
    }
}
