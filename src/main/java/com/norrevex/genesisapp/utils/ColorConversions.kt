package com.norrevex.genesisapp.utils

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import kotlin.math.abs
import kotlin.math.roundToInt

/** hue in degrees (0 to 360), saturation and lightness in percent (0 to 100). */
data class Hsl(val hue: Int, val saturation: Int, val lightness: Int)

/** Channels from 0 to 255. */
data class Rgb(val red: Int, val green: Int, val blue: Int)

/**
 * The hue, saturation and lightness of a colour given by its channels, e.g. (51, 102, 153) gives
 * (210, 50, 40).
 */
fun rgbToHsl(red: Int, green: Int, blue: Int): Hsl {
    val r = red / 255f
    val g = green / 255f
    val b = blue / 255f
    val max = maxOf(r, g, b)
    val min = minOf(r, g, b)
    val lightness = (max + min) / 2
    val delta = max - min
    if (delta == 0f) return Hsl(0, 0, (lightness * 100).roundToInt())
    val saturation = delta / (1 - abs(2 * lightness - 1))
    val hue = when (max) {
        r -> 60 * (((g - b) / delta) % 6)
        g -> 60 * ((b - r) / delta + 2)
        else -> 60 * ((r - g) / delta + 4)
    }.let { if (it < 0) it + 360 else it }
    return Hsl(hue.roundToInt(), (saturation * 100).roundToInt(), (lightness * 100).roundToInt())
}

/**
 * The channels of a colour given by hue, saturation and lightness as rgbToHsl gives them; the
 * saturation and lightness are kept within 0 to 100.
 */
fun hslToRgb(hue: Int, saturation: Int, lightness: Int): Rgb {
    val s = saturation.coerceIn(0, 100) / 100f
    val l = lightness.coerceIn(0, 100) / 100f
    val c = (1 - abs(2 * l - 1)) * s
    val h = ((hue % 360) + 360) % 360 / 60f
    val x = c * (1 - abs(h % 2 - 1))
    val (r, g, b) = when (h.toInt()) {
        0 -> Triple(c, x, 0f)
        1 -> Triple(x, c, 0f)
        2 -> Triple(0f, c, x)
        3 -> Triple(0f, x, c)
        4 -> Triple(x, 0f, c)
        else -> Triple(c, 0f, x)
    }
    val m = l - c / 2
    return Rgb(((r + m) * 255).roundToInt(), ((g + m) * 255).roundToInt(), ((b + m) * 255).roundToInt())
}

/** Black or white, whichever reads better on background. */
fun readableTextColor(background: Int): Int =
    if (ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE
