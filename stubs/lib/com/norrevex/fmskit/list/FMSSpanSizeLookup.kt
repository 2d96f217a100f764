// Stand-in for the forms kit (fmskit), which can't be had here: the grid's span sizes.
package com.norrevex.fmskit.list

import androidx.recyclerview.widget.GridLayoutManager

/**
 * With a featured row, the first row spans all columns; every other row takes one.
 */
class FMSSpanSizeLookup(private val hasFeatured: Boolean, private val columnCount: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (hasFeatured && position == 0) columnCount else 1
}
