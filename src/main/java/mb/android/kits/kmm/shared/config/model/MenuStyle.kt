/*
 * Maps menu style codes 1 to 3 to Bottom, SlideOut and Tiled.
 */
package mb.android.kits.kmm.shared.config.model

enum class MenuStyle(val style: Int) {
    Bottom(1),
    SlideOut(2),
    Tiled(3)
    ;

    companion object {
        /**
         * Codes outside 1 to 3 throw NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.style == value }
    }
}
