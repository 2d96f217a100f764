// Stand-in for the forms kit (fmskit), which can't be had here: its helpers the app calls.
package com.norrevex.fmskit.utils

object KitUtils {
    enum class ThemeStyle(val value: Int) {
        Light(1),
        Dark(2);

        companion object {
            fun fromValue(value: Int) = values().first { it.value == value }
        }
    }
}
