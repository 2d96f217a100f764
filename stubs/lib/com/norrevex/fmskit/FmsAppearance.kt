// Stand-in for the forms kit (fmskit), which can't be had here: the colours the app hands it.
package com.norrevex.fmskit

import android.graphics.Color
import com.norrevex.fmskit.utils.KitUtils

class FmsAppearance(
    val actionColorString: String,
    val accentColorString: String,
    val primaryTextColorString: String,
    val secondaryTextColorString: String,
    val themeStyle: KitUtils.ThemeStyle
) {
    val isLightTheme get() = themeStyle == KitUtils.ThemeStyle.Light
    val backgroundColor get() = if (isLightTheme) Color.WHITE else Color.rgb(18, 18, 18)
    val secondaryButtonBackgroundColor get() = if (isLightTheme) Color.rgb(229, 229, 229) else Color.rgb(44, 44, 44)
}
