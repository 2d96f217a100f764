package com.norrevex.genesisapp.models

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.norrevex.genesisapp.GenesisAppApplication
import com.norrevex.genesisapp.R
import com.norrevex.genesisapp.utils.readableTextColor
import mb.android.kits.kmm.shared.config.model.BaseColorTheme
import mb.android.kits.kmm.shared.config.settings.Settings

/**
 * The colours and drawables of the app, from the config's colour scheme and text colours. The
 * theme chooses light or dark backgrounds, and a colour string that is empty or doesn't parse
 * falls back to the theme's colour.
 */
class Appearance(val settings: Settings.Appearance) {
    private val context = GenesisAppApplication.getInstance()

    val isLightTheme = settings.style.theme == BaseColorTheme.Light

    val backgroundColor = themeColor(R.color.backgroundLight, R.color.backgroundDark)
    val toolbarBackgroundColor = themeColor(R.color.toolbarBackgroundLight, R.color.toolbarBackgroundDark)
    val backgroundColorForPlaceholder = themeColor(R.color.placeholderLight, R.color.placeholderDark)
    val backgroundColorForImageLight = ContextCompat.getColor(context, R.color.backgroundColorForImageLight)
    val backgroundColorForImageDark = ContextCompat.getColor(context, R.color.backgroundColorForImageDark)

    /** The theme's own text colour, readable on backgroundColor. */
    val textColor = themeColor(R.color.textLight, R.color.textDark)
    val primaryTextColor = parse(settings.textColor.primaryText, textColor)
    val secondaryTextColor =
        parse(settings.textColor.secondaryText, themeColor(R.color.secondaryTextLight, R.color.secondaryTextDark))

    /** primaryTextColor at the opacity of Material's secondary text (54%). */
    val primaryTextColorMDSecondaryText = ColorUtils.setAlphaComponent(primaryTextColor, 138)
    val tintColor = primaryTextColor

    val actionColor = parse(settings.colorScheme.action, themeColor(R.color.actionLight, R.color.actionDark))
    val accentColor = parse(settings.colorScheme.accent, themeColor(R.color.accentLight, R.color.accentDark))

    /** Black or white, whichever reads better on actionColor. */
    val mainButtonTextColor = readableTextColor(actionColor)

    val shareButtonDrawable: Drawable
        get() = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.ic_share)!!.mutate())
            .apply { DrawableCompat.setTint(this, actionColor) }

    /** The track of a switch, in actionColor. */
    val switchDrawable: Drawable
        get() = GradientDrawable().apply {
            cornerRadius = context.resources.displayMetrics.density * 12
            setColor(actionColor)
        }

    private fun themeColor(light: Int, dark: Int) = ContextCompat.getColor(context, if (isLightTheme) light else dark)

    private fun parse(color: String, fallback: Int) = try {
        if (color.isBlank()) fallback else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        fallback
    }
}
