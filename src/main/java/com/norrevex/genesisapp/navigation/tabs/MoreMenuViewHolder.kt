/*
 * One row of the More list: the appearance's colours are applied once when the holder is made, and
 * the title follows whichever menu item is assigned, so a recycled row only needs menuItem set
 * again.
 */
package com.norrevex.genesisapp.navigation.tabs

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Appearance
import mb.android.kits.kmm.shared.config.menu.Menu

/**
 * A row of the More list: the menu item's icon and title in the appearance's colours.
 */
class MoreMenuViewHolder(val view: View, appearance: Appearance) : RecyclerView.ViewHolder(view) {
    private val titleView: TextView = view.findViewById(R.id.moreCellTitle)
    private val iconView: ImageView = view.findViewById(R.id.moreCellIcon)

    /**
     * A null item leaves the title empty; only the title changes here, and the icon keeps the tint
     * set in init.
     */
    var menuItem: Menu.MenuItem? = null
        set(value) {
            field = value
            titleView.text = value?.title
        }

    init {
        view.setBackgroundColor(appearance.backgroundColor)
        titleView.setTextColor(appearance.primaryTextColor)
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(appearance.actionColor))
    }
}
