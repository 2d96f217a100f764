/*
 * Draws a letter avatar into a bitmap: a filled circle in the action colour, with a drop shadow,
 * and the name's first letter centred on it.
 */
package com.norrevex.genesisapp.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.norrevex.genesisapp.models.Config

object ImageUtils {
    /**
     * A circle in the action colour with the first letter of name, over a soft shadow.
     */
    fun getElevatedCircleLogo(context: Context, name: String): Bitmap {
        // This converts 48dp to pixels; density 2.0 gives 96 px. coerceAtLeast(1) keeps
        // createBitmap from being asked for a zero size, which it rejects.
        val size = (48 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Sizes scale with the bitmap. At 96 px the radius is 43.2, leaving room for the shadow's
        // 3.84 blur and 1.92 downward offset inside the square.
        val radius = size * 0.45f
        val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Config.appearance.actionColor
            setShadowLayer(size * 0.04f, 0f, size * 0.02f, Color.argb(96, 0, 0, 0))
        }
        canvas.drawCircle(size / 2f, size / 2f, radius, circle)
        val letter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Config.appearance.mainButtonTextColor
            textSize = radius
            textAlign = Paint.Align.CENTER
        }
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyph box is centred vertically. An empty name draws no letter.
        canvas.drawText(name.take(1).uppercase(), size / 2f, size / 2f - (letter.descent() + letter.ascent()) / 2, letter)
        return bitmap
    }
}
