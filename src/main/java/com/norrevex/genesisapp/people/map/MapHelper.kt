/*
 * Turns a drawable resource, vector drawables included, into a Maps BitmapDescriptor by drawing it
 * into a bitmap of its intrinsic size.
 */
package com.norrevex.genesisapp.people.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MapHelper {
    /**
     * A map pin drawn from the drawable, tinted when tint is given.
     */
    fun bitmapDescriptorFromVector(context: Context, drawableId: Int, tint: Int?): BitmapDescriptor {
        // mutate() lets the tint change this instance only, not other users of the same drawable;
        // the !! throws if getDrawable returns null.
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId)!!.mutate())
        tint?.let { DrawableCompat.setTint(drawable, it) }
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
