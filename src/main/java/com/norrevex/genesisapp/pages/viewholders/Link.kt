/*
 * Shows one page item either as a text link or as a filled button, depending on the appearance
 * type of the bound item. Both views are styled once from Config.appearance when the holder is
 * built. bind then shows one view, sets its text and gives it one of three shared layout params
 * chosen by alignment. Taps go to handleContentTap with the item's tap. The whole row reacts only
 * in link mode, while the button reacts whenever an item is bound. Nothing happens on a tap until
 * bind has set currentItem.
 */
package com.norrevex.genesisapp.pages.viewholders

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.models.Config
import com.norrevex.genesisapp.pages.PageItemViewHolder
import com.norrevex.genesisapp.utils.RoundedColorDrawable
import com.norrevex.genesisapp.utils.hslToRgb
import com.norrevex.genesisapp.utils.rgbToHsl
import mb.android.kits.kmm.shared.config.model.AppearanceType
import mb.android.kits.kmm.shared.config.model.content.ContentAlign
import mb.android.kits.kmm.shared.config.pages.ContentType.LinkButton

class Link(itemView: View) : PageItemViewHolder(itemView) {

    private val linkView: TextView = itemView.findViewById<TextView>(R.id.pageItemLinkText).apply {
        setTextColor(Config.appearance.actionColor)
    }

    private val buttonView: AppCompatButton = itemView.findViewById<AppCompatButton>(R.id.pageItemLinkButton).apply {

        setTextColor(Config.appearance.mainButtonTextColor)

        val buttonDrawable = StateListDrawable().apply {
            // Use a higher value to add more delay when clearing pressed state.
            setExitFadeDuration(100)
        }

        // Pressed-state color: the action color made lighter or darker by 15 lightness points
        val actionColorForHSL = Config.appearance.actionColor
        // Channels come out of the packed ARGB int by shifting and masking, and alpha is dropped;
        // for example, 0xFF3366CC gives red 51, green 102 and blue 204.
        val hsl = rgbToHsl(
            (actionColorForHSL shr 16) and 255,
            (actionColorForHSL shr 8) and 255,
            actionColorForHSL and 255
        )
        // Very dark colors are lightened, since darkening them would barely change them; lightness
        // 10 becomes 25, while 60 becomes 45.
        val newLightness = if (hsl.lightness < 25) hsl.lightness + 15 else hsl.lightness - 15
        val rgb = hslToRgb(hsl.hue, hsl.saturation, newLightness)
        // Color.rgb returns a fully opaque color, so any alpha in the action color is not carried
        // into the pressed state.
        val highlightButtonColor = Color.rgb(rgb.red, rgb.green, rgb.blue)

        val pressedButtonDrawable: Drawable =
            RoundedColorDrawable(highlightButtonColor).apply {
                setCornerColor(Config.appearance.backgroundColor)
            }


        val actionButtonDrawable: Drawable =
            RoundedColorDrawable(Config.appearance.actionColor).apply {
                setCornerColor(Config.appearance.backgroundColor)
            }

        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state, so the pressed entry must be added first or it would never show.
        buttonDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedButtonDrawable)
        buttonDrawable.addState(intArrayOf(), actionButtonDrawable)
        background = buttonDrawable
    }

    /**
     * The params objects are created once per holder and reused on every bind, so changing one of
     * them affects every view it has been assigned to.
     */
    private val leftAlignedParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.LEFT
    }
    private val centerAlignedParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.CENTER_HORIZONTAL
    }
    private val rightAlignedParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.RIGHT
    }

    /**
     * Stays null until the first bind, so taps before then are ignored.
     */
    private var currentItem: LinkButton? = null

    init {
        itemView.setOnClickListener {
            val item = currentItem
            // In button mode the row itself ignores taps, so only the button triggers the action.
            if (item != null && item.appearance.appearance == AppearanceType.Link)
                handleContentTap(item.tap)
        }

        buttonView.setOnClickListener {
            currentItem?.also {
                handleContentTap(it.tap)
            }
        }
    }

    fun bind(item: LinkButton) {
        currentItem = item

        // Any appearance other than Button falls through to the link branch.
        if (item.appearance.appearance == AppearanceType.Button) {
            linkView.visibility = View.GONE
            buttonView.visibility = View.VISIBLE

            buttonView.layoutParams = mapAlignment(item.contentAlign.contentAlign)
            buttonView.text = item.text
        } else {
            linkView.visibility = View.VISIBLE
            buttonView.visibility = View.GONE

            linkView.layoutParams = mapAlignment(item.contentAlign.contentAlign)
            linkView.text = item.text
        }
    }

    /**
     * Because this when is used as an expression, a new ContentAlign value would need its own
     * branch here before the code compiles.
     */
    private fun mapAlignment(contentAlign: ContentAlign): FrameLayout.LayoutParams =
        when (contentAlign) {
            ContentAlign.Left -> leftAlignedParams
            ContentAlign.Center -> centerAlignedParams
            ContentAlign.Right -> rightAlignedParams
        }
}
