// Stand-in for the forms kit (fmskit), which can't be had here: the colours the app hands it.
package com.norrevex.fmskit

import com.norrevex.fmskit.utils.KitUtils

class FmsAppearance(
    val actionColorString: String,
    val accentColorString: String,
    val primaryTextColorString: String,
    val secondaryTextColorString: String,
    val themeStyle: KitUtils.ThemeStyle
)
