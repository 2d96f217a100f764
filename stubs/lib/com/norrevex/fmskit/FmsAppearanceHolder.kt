// Stand-in for the forms kit (fmskit), which can't be had here: where the kit gets its colours.
package com.norrevex.fmskit

interface FmsAppearanceHolder {
    fun getAppearance(): FmsAppearance
}
