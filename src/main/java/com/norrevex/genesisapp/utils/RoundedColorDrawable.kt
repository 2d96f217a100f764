package com.norrevex.genesisapp.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.norrevex.genesisapp.GenesisAppApplication

/**
 * A rectangle of color with rounded corners, the corners outside the curve painted in the corner
 * color (transparent until set), so that the shape blends into the background behind it.
 */
class RoundedColorDrawable(color: Int) : Drawable() {
    private val radius = 4 * GenesisAppApplication.getInstance().resources.displayMetrics.density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val corners = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = 0 }

    fun setCornerColor(color: Int) {
        corners.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        val outside = Path().apply {
            addRect(rect, Path.Direction.CW)
            addRoundRect(rect, radius, radius, Path.Direction.CCW)
        }
        canvas.drawPath(outside, corners)
        canvas.drawRoundRect(rect, radius, radius, fill)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
